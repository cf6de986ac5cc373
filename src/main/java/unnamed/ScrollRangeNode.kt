/*
 * Publishes scroll semantics for a node: the axis range under the vertical or horizontal key
 * according to orientation, an optional scroll action, a bounds action, a key lookup listener and
 * the source's collection info. initScrollState builds the cached range and action, and
 * applySemantics reads them. A change to reverseScroll therefore takes effect only after
 * initScrollState runs again.
 */
package unnamed

class ScrollRangeNode(
    var sizeProvider: Function0<*>,
    var scrollSource: ScrollSourceProvider,
    var orientation: Orientation,
    var reverseScroll: Boolean
) : ModifierNode(), SemanticsModifierNode {

    var scrollRange: ScrollRange? = null
        private set

    var rangeRule: ScrollCallback? = null

    val keyListener = ScrollCallback(this, 0)

    /**
     * This block comes after the property initializers, so it replaces the nulls assigned above;
     * if it came earlier, those initializers would overwrite what initScrollState set.
     */
    init {
        initScrollState()
    }

    override fun shouldClearDescendantSemantics(): Boolean = false

    // Rebuilds the cached scroll range and, when enabled, the scroll action.
    fun initScrollState() {
        scrollRange = ScrollRange(ScrollBoundsCallback(this, 0), ScrollBoundsCallback(this, 1), false)
        // The scroll action is built only when reverseScroll is true.
        rangeRule = if (reverseScroll) ScrollCallback(this, 1) else null
    }

    override fun shouldMergeDescendantSemantics(): Boolean = true

    override fun applySemantics(semanticsPropertyReceiver: PropertyWriter) {
        SemanticsUtils.applyDefaults(semanticsPropertyReceiver)
        val config = semanticsPropertyReceiver as SemanticsConfig
        config.set(SemanticsKeys.KEY_LOOKUP, keyListener)
        // Throws if the range was never built.
        val range = scrollRange
            ?: throw UninitializedPropertyAccessException("lateinit property scrollAxisRange has not been initialized")
        if (orientation == Orientation.Vertical) {
            config.set(SemanticsKeys.VERTICAL_SCROLL_RANGE, range)
        } else {
            config.set(SemanticsKeys.HORIZONTAL_SCROLL_RANGE, range)
        }

        val rule = rangeRule
        if (rule != null) {
            config.set(SemanticsActionKeys.SCROLL_ACTION, LabeledAction(null, rule))
        }
        val boundsCallback = ScrollBoundsCallback(this, 2)
        config.set(SemanticsActionKeys.SCROLL_BOUNDS_ACTION, LabeledAction(null, ActionAdapter(boundsCallback, 4)))
        config.set(SemanticsKeys.COLLECTION_INFO, scrollSource.collectionInfo())
    }

    override fun requiresLayoutRemeasure(): Boolean = false

    override fun usesPointerInput(): Boolean = false
}
