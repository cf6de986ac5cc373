/*
 * Implements one navigation argument type whose behaviour is picked by typeId: 0 boolean, 1 float,
 * 2 integer, 3 long, 4 reference, any other value string. a reads the value from a Bundle, d
 * parses it from a string and e writes it to a Bundle. b names the type and f turns a value back
 * into text. a, b, d and e treat every id above 4 as string, but f encodes only when typeId is
 * exactly 5.
 */
package unnamed

import android.net.Uri
import android.os.Bundle

class PrimitiveNavType(
    val typeId: Byte,
    isNullable: Boolean
) : v85(isNullable) {

    override fun a(key: String, bundle: Bundle): Any? {
        return when (typeId.toInt()) {
            0 -> {
                if (!bundle.containsKey(key)) return null
                if (BundleUtils.u(key, bundle)) return null
                // Two reads with opposite defaults tell a stored false from a missing boolean: if
                // both reads return their default, StringResources.k(key) is called before false
                // is returned.
                val stored = bundle.getBoolean(key, false)
                if (stored) return true
                val defFalse = bundle.getBoolean(key, true)
                if (defFalse) StringResources.k(key)
                false
            }
            1 -> {
                // Uses the same two-default scheme: a stored Float.MIN_VALUE fails the first test
                // but survives the second read. Only when neither read differs from its default is
                // StringResources.k's result returned.
                val defaultValue = Float.MIN_VALUE
                val startVal = bundle.getFloat(key, defaultValue)
                if (startVal != defaultValue) return startVal
                val altDefault = Float.MAX_VALUE
                val altVal = bundle.getFloat(key, altDefault)
                if (altVal != altDefault) return altVal
                StringResources.k(key)
            }
            2 -> BundleUtils.k(key, bundle)
            3 -> {
                val defaultLong = Long.MIN_VALUE
                val longVal = bundle.getLong(key, defaultLong)
                if (longVal != defaultLong) return longVal
                val altLong = Long.MAX_VALUE
                val altLongVal = bundle.getLong(key, altLong)
                if (altLongVal != altLong) return altLongVal
                StringResources.k(key)
            }
            4 -> BundleUtils.k(key, bundle)
            else -> {
                if (!bundle.containsKey(key)) return null
                if (BundleUtils.u(key, bundle)) return null
                val str = bundle.getString(key)
                // A present key whose string is null falls back to StringResources.k(key).
                return str ?: StringResources.k(key)
            }
        }
    }

    override fun b(): String {
        return when (typeId.toInt()) {
            0 -> "boolean"
            1 -> "float"
            2 -> "integer"
            3 -> "long"
            4 -> "reference"
            else -> "string"
        }
    }

    override fun d(value: String): Any? {
        return when (typeId.toInt()) {
            0 -> when {
                value == "true" -> true
                value == "false" -> false
                else -> {
                    // Matching is exact and case-sensitive, so True or 1 reach on.n and give null.
                    on.n("A boolean NavType only accepts \"true\" or \"false\" values.")
                    null
                }
            }
            1 -> value.toFloat()
            2 -> {
                // Only a lowercase 0x prefix switches to base 16, so 0x1F gives 31, while 0X1F
                // goes to plain parseInt and throws NumberFormatException.
                if (value.startsWith("0x")) {
                    val hexStr = value.substring(2)
                    Integer.parseInt(hexStr, 16)
                } else {
                    Integer.parseInt(value)
                }
            }
            3 -> {
                // The 0x test reads the original value, while the digits come from withoutL, which
                // differs from value only when value ends in L.
                val withoutL = if (value.endsWith("L")) u91.C(1, 0, value) else value
                if (value.startsWith("0x")) {
                    val hexNoPrefix = withoutL.substring(2)
                    java.lang.Long.parseLong(hexNoPrefix, 16)
                } else {
                    java.lang.Long.parseLong(withoutL)
                }
            }
            4 -> {
                if (value.startsWith("0x")) {
                    val hexId = value.substring(2)
                    Integer.parseInt(hexId, 16)
                } else {
                    Integer.parseInt(value)
                }
            }
            else -> if (value == "null") null else value
        }
    }

    override fun e(bundle: Bundle, key: String, value: Any?) {
        when (typeId.toInt()) {
            0 -> bundle.putBoolean(key, value as Boolean)
            // Numeric kinds cast to Number, so an Int can be written under the float type, for
            // example as 3.0f; the string kind accepts null.
            1 -> bundle.putFloat(key, (value as Number).toFloat())
            2 -> bundle.putInt(key, (value as Number).toInt())
            3 -> bundle.putLong(key, (value as Number).toLong())
            4 -> bundle.putInt(key, (value as Number).toInt())
            else -> bundle.putString(key, value as String?)
        }
    }

    override fun f(value: Any?): String {
        // Strings are percent-encoded with Uri.encode, and null becomes the literal null, which d
        // maps back to null for this type. Ids above 5 use super.f even though the other methods
        // treat them as strings.
        return if (typeId.toInt() == 5) {
            val str = value as String?
            if (str != null) {
                Uri.encode(str, null)
            } else {
                "null"
            }
        } else {
            super.f(value)
        }
    }
}
