/*
 * Wraps a Mapbox bindgen Value, with a sentinel INITIAL instance that reports itself invalid.
 */
package unnamed

import com.mapbox.bindgen.Value
import java.util.Objects

class LongValue(
    override val value: Value
) : ValueHolder {

    companion object {
        /**
         * isValid checks INITIAL by identity, so another LongValue built from an equal Value still
         * counts as valid.
         */
        val INITIAL = LongValue(Value("LongValue.INITIAL"))

        init {
            // Built and discarded; its only effect is the construction itself.
            LongValue(Objects.requireNonNull(Value.nullValue()))
        }
    }

    override fun hashCode(): Int =
        value.hashCode()

    override fun toString(): String =
        "LongValue(value=$value)"

    override val isValid: Boolean
        get() = this !== INITIAL

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LongValue) return false
        val rhs = other as LongValue
        return this.value == rhs.value
    }

    /**
     * Converts the Long through GuardEmptyResult.toValue before wrapping it.
     */
    constructor(value: Long) : this(GuardEmptyResult.toValue(value))
}
