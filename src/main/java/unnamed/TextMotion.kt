/*
 * Value type pairing a byte type code with an animated flag, plus two predefined instances;
 * equality and hashing use both fields.
 */
package unnamed

public class TextMotion(field: Int, public val animated: Boolean) {

    public val type: Byte = field.toByte()

    public override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is TextMotion) {
            return false
        }
        val other = (o as TextMotion?)
        return type == other!!.type && animated == other.animated
    }

    public override fun hashCode(): Int {
        // Uses 1231 and 1237 for true and false, as Boolean.hashCode does, so STATIC gives
        // 2*31+1237 = 1299.
        return type * 31 + if (animated) 1231 else 1237
    }

    public override fun toString(): String {
        if (this == STATIC) {
            return "TextMotion.Static"
        }
        // Any other pair, such as TextMotion(1, false), prints Invalid.
        return if (this == ANIMATED) "TextMotion.Animated" else "Invalid"
    }


    companion object {
        public val STATIC: TextMotion = TextMotion(2, false)
        public val ANIMATED: TextMotion = TextMotion(1, true)
    }
}
