/*
 * Navigation argument type that stores values of one Serializable class in a Bundle under a key
 * and reads them back with an unchecked cast. The class is validated at construction, and equality
 * and hashing use only that class. String default values are refused by parseValue.
 */
package unnamed

import android.os.Bundle
import java.io.Serializable

open class SerializableNavType<D> : NavTypeBase<D> {
    val type: Class<D>

    /**
     * Rejects classes that are not Serializable or that are enums, and passes true to the base.
     */
    constructor(cls: Class<D>) : super(true) {
        if (!Serializable::class.java.isAssignableFrom(cls)) {
            MultiDispatcher.throwIllegalArgumentPair(cls, " does not implement Serializable.")
        }
        if (cls.isEnum) {
            MultiDispatcher.throwIllegalArgumentPair(cls, " is an Enum. You should use EnumType instead.")
        }
        this.type = cls
    }

    /**
     * Skips the enum check; the Int is not read, and false goes to the base.
     */
    constructor(i: Int, type: Class<D>) : super(false) {
        if (!Serializable::class.java.isAssignableFrom(type)) {
            MultiDispatcher.throwIllegalArgumentPair(type, " does not implement Serializable.")
        }
        this.type = type
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun get(str: String, bundle: Bundle): D {
        return bundle.get(str) as Serializable? as D
    }

    override fun getName(): String {
        return this.type.name
    }

    /**
     * type.cast throws ClassCastException for a value of another class before anything is stored.
     */
    override fun put(bundle: Bundle, str: String, d: D) {
        this.type.cast(d)
        bundle.putSerializable(str, d as Serializable)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SerializableNavType<*>) {
            return false
        }
        return this.type == other.type
    }

    override fun parseValue(str: String): D {
        throw UnsupportedOperationException("Serializables don't support default values.")
    }

    override fun hashCode(): Int {
        return this.type.hashCode()
    }
}
