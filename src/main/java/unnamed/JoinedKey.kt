/*
 * Holds two nullable values as one key: equal when both sides are equal by ==, and hashed as 31 *
 * leftHash + rightHash.
 */
package unnamed

/** Key made of two values. */
class JoinedKey(
    val left: Any?,
    val right: Any?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JoinedKey) return false
        return left == other.left && right == other.right
    }

    override fun hashCode(): Int {
        // Enums hash by their ordinal
        val leftHash = if (left is Enum<*>) left.ordinal else left?.hashCode() ?: 0
        val rightHash = if (right is Enum<*>) right.ordinal else right?.hashCode() ?: 0
        // A null left with an enum right of ordinal 2 hashes to 31 * 0 + 2 = 2.
        return 31 * leftHash + rightHash
    }

    override fun toString(): String = "JoinedKey(left=$left, right=$right)"
}
