/*
 * Draw node that paints a renderer built from style, theme and the owner's font cache, then draws
 * the node's own content over it. The renderer is cached between draws until reset clears it.
 */
package unnamed

class StatefulNodeModifier : BaseLayoutModifier(), DrawNode, ObserverNode {
    lateinit var style: StyleSpec
    lateinit var theme: TextShadowParams
    /**
     * Null until the first draw, and again after reset until the next draw rebuilds it.
     */
    var cache: NodeRenderer? = null

    override fun reset() {
        // Dropping the cache makes the next draw rebuild with the current style and theme.
        cache = null
        ContextResolver.invalidate(this)
    }

    override fun drawContent(scope: FlowChannel) {
        // Needs an attached owner for its font cache, so drawing a detached node fails here.
        val renderer = cache ?: NodeRenderer(
            style,
            theme,
            AnchorProvider.requireOwner(this).fontCache()
        ).also { cache = it }
        LocationSubscriber.render(renderer, scope, scope.drawScope.drawContext.canvas(), null, 6)
        scope.drawContent()
    }

    override fun onInit() = Unit

    /**
     * Compares style and theme only, ignoring cache. Both are lateinit, so equals or hashCode
     * throws if either is unset.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val node = other as StatefulNodeModifier
        return style == node.style && theme == node.theme
    }

    override fun hashCode(): Int = 31 * style.hashCode() + theme.hashCode()
}
