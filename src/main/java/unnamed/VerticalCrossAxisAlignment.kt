/*
 * Cross-axis alignment tied to Alignments.TOP: equals accepts only instances of this class,
 * hashCode is the constant bit pattern of -1.0f, and toString names the TOP value.
 */
package unnamed

class VerticalCrossAxisAlignment : CrossAxisAlignment() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is VerticalCrossAxisAlignment) {
            val vertical = Alignments.TOP
            if (vertical == vertical) return true
        }
        return false
    }

    override fun hashCode(): Int = (-1.0f).toBits()

    override fun toString(): String {
        return "VerticalCrossAxisAlignment(vertical=${Alignments.TOP})"
    }
}
