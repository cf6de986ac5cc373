/*
 * Holds an accessibility action's optional label and callback as a value, so two instances with
 * equal labels and equal callbacks compare equal and hash alike.
 */
package unnamed

class AccessibilityAction(val label: String?, val action: ActionCallback?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccessibilityAction) return false
        if (label != other.label) return false
        if (action != other.action) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is the label hash times 31 plus the action hash, with 0 for a null side, so a
        // label hash of 2 and an action hash of 5 give 67.
        val result = (label?.hashCode() ?: 0) * 31
        return result + (action?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "AccessibilityAction(label=$label, action=$action)"
    }
}
