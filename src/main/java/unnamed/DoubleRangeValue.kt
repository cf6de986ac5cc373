package unnamed

import com.mapbox.bindgen.Value

class DoubleRangeValue(value: Value) : ValueHolder {
    override val value: Value = value

    /**
     * @return [Boolean] indicating whether this was set with a legal value or not.
     */
    override fun isSet(): Boolean {
        // Compares by equals, so any instance wrapping the same string value as INITIAL also reads
        // as unset.
        return this != INITIAL
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DoubleRangeValue) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "DoubleRangeValue(value=$value)"
    }

    companion object {
        @JvmField
        val INITIAL = DoubleRangeValue(Value.valueOf("DoubleRangeValue.INITIAL"))

        init {
            // Null-valued instance; constructed but not kept
            DoubleRangeValue(Value.nullValue())
        }
    }
}
