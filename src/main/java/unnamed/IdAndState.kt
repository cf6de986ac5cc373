/*
 * Mutable pair of an id and a task state whose equality compares id by value but state by
 * reference.
 */
package unnamed

class IdAndState {
    @JvmField
    var id: String? = null

    @JvmField
    var state: TaskState? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdAndState) return false
        if (id != other.id) return false
        return state === other.state
    }

    override fun hashCode(): Int {
        // Both fields must be set before hashing, because the double-bang operators throw on null.
        val result = id!!.hashCode() * 31
        return state!!.hashCode() + result
    }

    override fun toString(): String = "IdAndState(id=$id, state=$state)"
}
