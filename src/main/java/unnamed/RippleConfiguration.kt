/*
 * Holds one packed color, read from ShapeDefaults at construction, and gives it value equality,
 * hashing and a readable form.
 */
package unnamed

class RippleConfiguration {
    @JvmField
    val color: Long

    init {
        this.color = ShapeDefaults.defaultColor
    }

    override fun equals(other: Any?): Boolean {
        return if (this !== other) {
            if (other is RippleConfiguration) {
                val otherColor = other.color
                ShapeDefaults.flags
                // Colors are compared through PackedLongs.equalsValue after an identity check, not
                // by raw Long equality.
                if (PackedLongs.equalsValue(this.color, otherColor)) {
                    return if (null == null) {
                        true
                    } else {
                        false
                    }
                }
            }
            false
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        var result = 0
        ShapeDefaults.flags
        val shared = PackedLongs.shared
        result = IteratorUtils.hashOf(color)
        return 31 * result
    }

    override fun toString(): String {
        // The ripple alpha is printed as null because no such value is stored.
        return "RippleConfiguration(color=" + ShapeDefaults.describe(color) + ", rippleAlpha=null)"
    }
}
