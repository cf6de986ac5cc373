/*
 * Wraps a packed Long color as a text foreground style. Construction rejects the unspecified
 * packed form, alpha and color are read from the value, there is no draw style, and equality and
 * hashing depend only on the packed value.
 */
package unnamed

class ColorStyle(@JvmField val value: Long) : TextForegroundStyle {
    init {
        // 16L is the packed form of an unspecified color
        if (value == 16L) {
            InlineChecks.fail("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.")
        }
    }

    override val alpha: Float
        get() = ColorValues.alpha(value)

    override val color: Long
        get() = value

    override val drawStyle: ForegroundDrawStyle?
        get() = null

    override fun takeOrElse(block: () -> TextForegroundStyle): TextForegroundStyle =
        if (this != TextForegroundStyle.Unspecified) this else block()

    override fun merge(other: TextForegroundStyle): TextForegroundStyle =
        ForegroundStyles.merge(this, other)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ColorStyle) {
            return false
        }
        // Two instances with the same packed value are equal even when they are distinct objects.
        if (!PackedValues.areEqual(value, other.value)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return Hashing.hashLong(value)
    }

    override fun toString(): String {
        return "ColorStyle(value=${ColorValues.describe(value)})"
    }
}
