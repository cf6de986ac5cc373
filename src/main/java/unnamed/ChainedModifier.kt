/*
 * Joins two modifiers into one, visiting the left side before the right for folds, all-checks and
 * the bracketed description.
 */
package unnamed

import androidx.compose.ui.Modifier

class ChainedModifier(
    val left: Modifier,
    val right: Modifier
) : Modifier {

    override fun then(other: Modifier): Modifier {
        return CommonHelpers.chainModifiers(this, other)
    }

    override fun <R> foldIn(initial: R, operation: (R, Element) -> R): R {
        val leftResult = left.foldIn(initial, operation)
        // The left fold's result seeds the right fold, so elements are seen from left to right.
        return right.foldIn(leftResult, operation)
    }

    override fun all(predicate: (Element) -> Boolean): Boolean {
        return left.all(predicate) && right.all(predicate)
    }

    override fun equals(other: Any?): Boolean {
        return other is ChainedModifier
                && left == other.left
                && right == other.right
    }

    override fun hashCode(): Int {
        // Order matters: swapping left and right gives a different hash, and equals treats the
        // swapped pair as a different modifier.
        return left.hashCode() + 31 * right.hashCode()
    }

    override fun toString(): String {
        return CommonHelpers.appendSuffix(
            StringBuilder().append('['),
            foldIn("", NodeSetter.elementDescriber),
            ']'
        )
    }
}
