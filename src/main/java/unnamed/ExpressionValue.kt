/*
 * Extends the bindgen Value so that a list, number, string, boolean, map or expression builder
 * becomes the underlying value. Lists, numbers and strings, and literal expressions, also keep the
 * raw Kotlin input in value for later reading.
 */
package unnamed

import com.mapbox.bindgen.Value

class ExpressionValue : Value {

    @JvmField
    var value: Any? = null

    constructor(items: List<*>) : super(items.map { ValueConversions.toValue(it) }) {
        value = items
    }

    constructor(number: Long) : super(number) {
        value = number
    }

    constructor(text: String) : super(text) {
        value = text
    }

    constructor(number: Double) : super(number) {
        value = number
    }

    /**
     * An expression becomes a list whose first entry is its type name, followed by its argument
     * values.
     */
    constructor(builder: ExpressionBuilder) : super(
        arrayListOf<Value>().apply {
            add(Value(builder.type))
            addAll(builder.arguments)
        }
    ) {

        // For a literal, value copies the raw value of the last argument, which must be an
        // ExpressionValue or the cast throws.
        if ("literal" == builder.type) {
            value = (builder.arguments.last() as ExpressionValue).value
        }
    }

    constructor(values: HashMap<String, Value>?) : super(values)

    constructor(flag: Boolean) : super(flag)
}
