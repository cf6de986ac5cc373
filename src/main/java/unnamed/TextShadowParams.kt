/*
 * Value object for a text shadow, holding a radius, a packed color and a packed offset. equals and
 * hashCode combine these with a fixed alpha, blend mode and spread, comparing through the wz1 and
 * fd8 helpers. toString formats the fields with the wz1, yz1, dv4 and uy0 helpers.
 */
package unnamed

class TextShadowParams(val radius: Float, color: Long, val offset: Long) {
    // 16L is the packed value of an unspecified color, which falls back to the default color
    val color: Long = if (color == 16L) uy0.b else color
    val alpha: Float = 1.0f.coerceIn(0.0f, 1.0f)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextShadowParams) return false
        return wz1.a(radius, other.radius) && wz1.a(0.0f, 0.0f) && offset == other.offset &&
            alpha == other.alpha && fd8.a(color, other.color)
    }

    override fun hashCode(): Int {
        var result = radius.hashCode()
        result = result * 31 + 0.0f.hashCode()
        result = result * 31 + offset.hashCode()
        result = result * 31 + alpha.hashCode()
        result = result * 31 + 3
        result = result * 31 + color.hashCode()
        return result * 31
    }

    /**
     * The output is labelled ShadowParams and prints spread 0, blend mode 3 through dv4.d0 and a
     * null brush, none of which are stored fields.
     */
    override fun toString(): String =
        "ShadowParams(radius=" + wz1.b(radius) + ", spread=" + wz1.b(0.0f) + ", offset=" + yz1.a(offset) +
            ", alpha=" + alpha + ", blendMode=" + dv4.d0(3) + ", color=" + uy0.h(color) + ", brush=null)"
}
