/*
 * Holds only a policy fixed at ww6.Inherit; equality and hash depend on that policy alone, so all
 * instances compare equal.
 */
package unnamed

class PolicyHolder {

    val policy: ww6 = ww6.Inherit

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PolicyHolder) return false
        if (policy != other.policy) return false
        return true
    }

    override fun hashCode(): Int {
        // 1231 is the hash of true, 29791 is 31 * 31 * 31
        var result = 31 * policy.hashCode() + 1231
        result = 29791 * result + 1231
        return result
    }
}
