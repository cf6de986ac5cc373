/*
 * Reports the initial and target states of transition's current segment, and whether a given pair
 * equals both. It also holds a measured size that starts at 0 and an empty size map.
 */
package unnamed

class ValueTracker(
    @JvmField val transition: SegmentSource,
    @JvmField var placement: ContentPlacement
) : StateSegment {
    @JvmField val measuredSize = createMutableState(PackedSize(0L))
    @JvmField val sizeEntries: SizeEntryMap

    init {
        @Suppress("UNUSED_VARIABLE")
        val emptyKeys = SharedArrays.emptyLongs
        sizeEntries = SizeEntryMap()
    }

    override fun initialState(): Any? {
        return transition.segment().initialState()
    }

    override fun isTransitioningTo(initial: Any?, target: Any?): Boolean {
        return initial == initialState() && target == targetState()
    }

    override fun targetState(): Any? {
        return transition.segment().targetState()
    }
}
