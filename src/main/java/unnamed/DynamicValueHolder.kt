/*
 * Wraps a ParcelableMutableState as a DynamicValue. evaluate reads the state's current value on
 * every call and ignores the applier, and equality and hash follow the wrapped state.
 */
package unnamed

class DynamicValueHolder(val state: ParcelableMutableState) : DynamicValue {

    override fun evaluate(applier: Applier) = state.value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DynamicValueHolder) return false

        return this.state == other.state
    }

    override fun hashCode(): Int {
        return state.hashCode()
    }

    override fun toString(): String {
        return "DynamicValueHolder(state=$state)"
    }
}
