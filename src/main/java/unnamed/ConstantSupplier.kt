/*
 * Implements Function0 as one class whose invoke result is chosen by the kind byte given at
 * construction. The companion holds one shared instance for each kind from 0 to 17. Kinds that
 * return a string, null, Unit, 0f or false give the same value on every call. Kinds 2, 13 and 14
 * build a new object on each invoke. The secondary constructor ignores its argument and creates
 * kind 18, which returns Unit. Every instance created here passes an arity of 0 to Lambda.
 */
package unnamed

import android.graphics.PathMeasure
import com.mapbox.search.internal.bindgen.ResultType
import java.util.HashMap
import kotlin.jvm.internal.Lambda

class ConstantSupplier(
    arity: Int,
    @JvmField val kind: Byte,
) : Lambda<Any?>(arity), Function0<Any?> {
    constructor(q: EmptyKeyframes) : this(0, 18)

    /**
     * Any kind outside 0..18, including a negative byte, falls through to else and returns null.
     */
    override fun invoke(): Any? = when (kind.toInt()) {
        0 -> "Minute should be specified in [0..60) range."
        1 -> "CoreOpenHours type is SCHEDULED, but periods is empty"
        2 -> PathMeasureWrapper(PathMeasure())
        3 -> null
        4 -> "CoreQueryType.BRAND is not supported"
        5 -> Unit
        6 -> "${ResultType.USER_RECORD} search result without layer id."
        7 -> "Provided types should not be empty!"
        8 -> null
        9 -> 0f
        10 -> 0f
        11 -> false
        12 -> null
        // Builds a ManagedValue from ValueDefaults.initial and calls initialize() on it before
        // returning it.
        13 -> ManagedValue(ValueDefaults.initial).apply { initialize() }
        14 -> HashMap<Any?, Any?>()
        15 -> "CoreSearchResponse.isError == true but error is null"
        16 -> Unit
        17 -> ValueDefaults.fallback
        18 -> Unit
        else -> null
    }

    companion object {
        @JvmField
        val MINUTE_RANGE_MESSAGE = ConstantSupplier(0, 0)
        @JvmField
        val OPEN_HOURS_MESSAGE = ConstantSupplier(0, 1)
        @JvmField
        val PATH_MEASURE_FACTORY = ConstantSupplier(0, 2)
        @JvmField
        val NULL_SUPPLIER = ConstantSupplier(0, 3)
        @JvmField
        val BRAND_UNSUPPORTED_MESSAGE = ConstantSupplier(0, 4)
        @JvmField
        val UNIT_SUPPLIER = ConstantSupplier(0, 5)
        @JvmField
        val USER_RECORD_MESSAGE = ConstantSupplier(0, 6)
        @JvmField
        val EMPTY_TYPES_MESSAGE = ConstantSupplier(0, 7)
        @JvmField
        val NULL_SUPPLIER_2 = ConstantSupplier(0, 8)
        @JvmField
        val ZERO_FLOAT_SUPPLIER = ConstantSupplier(0, 9)
        @JvmField
        val ZERO_FLOAT_SUPPLIER_2 = ConstantSupplier(0, 10)
        @JvmField
        val FALSE_SUPPLIER = ConstantSupplier(0, 11)
        @JvmField
        val NULL_SUPPLIER_3 = ConstantSupplier(0, 12)
        @JvmField
        val LRU_CACHE_SUPPLIER = ConstantSupplier(0, 13)
        @JvmField
        val HASH_MAP_SUPPLIER = ConstantSupplier(0, 14)
        @JvmField
        val SEARCH_ERROR_MESSAGE = ConstantSupplier(0, 15)
        @JvmField
        val UNIT_SUPPLIER_2 = ConstantSupplier(0, 16)
        @JvmField
        val TYPE_SUPPLIER = ConstantSupplier(0, 17)
    }
}
