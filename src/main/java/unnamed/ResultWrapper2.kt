/*
 * Wraps a value that is either a ResultFailure or a success value. Equality and hashing compare
 * the wrapped value, and toString prints failures as they are but wraps other values in
 * Success(...).
 */
package unnamed

import java.io.Serializable

class ResultWrapper2(val value: Any?) : Serializable {
    override fun equals(other: Any?): Boolean = other is ResultWrapper2 && value == other.value
    override fun hashCode(): Int = value?.hashCode() ?: 0
    override fun toString(): String =
        if (value is ResultFailure) value.toString() else "Success($value)"

    companion object {
        /**
         * Returns the exception only for a ResultFailure. Any other value, including null, gives
         * null.
         */
        @JvmStatic
        fun exceptionOrNull(value: Any?): Throwable? = (value as? ResultFailure)?.exception
    }
}
