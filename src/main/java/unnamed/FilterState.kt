/*
 * Wraps a map Value as a filter whose equality and hash follow that value, while isApplied
 * compares identity with the shared INITIAL instance.
 */
package unnamed

import com.mapbox.bindgen.Value

class FilterState(
    override val value: Value
) : ValueHolder {

    /**
     * A separate instance equal to INITIAL still counts as applied.
     */
    override fun isApplied(): Boolean = this !== INITIAL

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterState) return false
        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "Filter(value=$value)"

    companion object {
        @JvmField
        val INITIAL = FilterState(Value.valueOf("Filter.INITIAL"))

        init {
            FilterState(Value.nullValue())
        }
    }
}
