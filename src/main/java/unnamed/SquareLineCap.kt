/*
 * A singleton line cap whose style value is the string square. Any SquareLineCap counts as equal,
 * and the hash is the hash of that string.
 */
package unnamed

object SquareLineCap : LineCap {
    override val value: String
        get() = "square"

    override fun equals(other: Any?): Boolean {
        return other is SquareLineCap
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "LineCap(value=$value)"
    }
}
