/*
 * Holds a blur's two radii and builds the matching RenderEffect through RenderEffectFactory on
 * first request, caching it in renderEffect. Equality and hashing use only the radii, so two
 * instances with equal radii compare equal whether or not either has built its effect.
 */
package unnamed

import android.graphics.RenderEffect

class BlurEffect constructor(
    val radiusX: Float,
    val radiusY: Float,
) {
    /**
     * The [RenderEffect] that will perform this blur effect
     */
    @JvmField
    var renderEffect: RenderEffect? = null

    /**
     * Returns the [RenderEffect] for this blur, creating it on first use.
     */
    fun getRenderEffect(): RenderEffect {
        // Built on the first call and reused afterwards; a value assigned directly to the public
        // field is returned as is.
        if (renderEffect == null) {
            renderEffect = RenderEffectFactory.createBlur(radiusX, radiusY)
        }
        return renderEffect!!
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlurEffect) return false

        return radiusX == other.radiusX &&
                radiusY == other.radiusY
    }

    /**
     * Mixes both radii with multiplier 31, so it agrees with equals, which compares only radiusX
     * and radiusY.
     */
    override fun hashCode(): Int {
        val result = 31 * radiusX.hashCode()
        return HashUtils.combine(radiusY, result, 31)
    }

    override fun toString(): String {
        return "BlurEffect(" +
                "renderEffect=null, " +
                "radiusX=$radiusX, " +
                "radiusY=$radiusY, " +
                "edgeTreatment=Clamp" +
                ")"
    }
}
