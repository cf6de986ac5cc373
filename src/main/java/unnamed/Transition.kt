/*
 * Wraps a bindgen Value as a ValueHolder, with equality and hashing by that value. INITIAL is a
 * shared instance, and isNotInitial compares by identity. So another Transition holding an equal
 * value counts as not initial even though it equals INITIAL.
 */
package unnamed

import com.mapbox.bindgen.Value

class Transition(override val value: Value) :
    ValueHolder {

    override fun isNotInitial(): Boolean {
        return this !== INITIAL
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Transition) {
            return false
        }

        if (value != other.value) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "Transition(value=$value)"
    }

    companion object {

        @JvmField
        val INITIAL: Transition = Transition(Value.valueOf("Transition.INITIAL"))

        init {
            // A null-valued instance is built here but not kept.
            Transition(Value.nullValue())
        }
    }
}
