/*
 * Bundles optional fade, slide, size-change and scale specs with a hold flag and an effects map,
 * all empty or false by default.
 */
package unnamed

data class TransitionData(
    @JvmField val fade: FadeSpec? = null,
    @JvmField val slide: SlideSpec? = null,
    @JvmField val changeSize: ChangeSizeSpec? = null,
    @JvmField val scale: ScaleSpec? = null,
    @JvmField val hold: Boolean = false,
    @JvmField val effectsMap: Map<*, *> = emptyMap<Any?, Any?>(),
)
