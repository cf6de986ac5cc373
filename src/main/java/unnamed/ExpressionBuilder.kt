/*
 * Builds nested expression values as an operator name plus a list of arguments. Helpers append
 * literals, or nested "==", "get" and "case" sub-expressions whose arguments are filled by a
 * lambda run on a child builder. build wraps the builder in an ExpressionValue; for "match" it
 * first copies the arguments into a fresh builder, rewriting label arguments on the way.
 */
package unnamed

import com.mapbox.bindgen.Value
import kotlin.collections.ArrayList

open class ExpressionBuilder(val type: String) {

    val arguments: ArrayList<ExpressionValue> = ArrayList()

    fun addArgument(argument: ExpressionValue) {
        arguments.add(argument)
    }

    fun build(): ExpressionValue {
        return if (type == "match") {
            val builder = ExpressionBuilder("match")
            val lastIndex = arguments.size - 1
            arguments.forEachIndexed { index: Int, expressionValue: ExpressionValue ->
                @Suppress("NAME_SHADOWING")
                var expressionValue: ExpressionValue = expressionValue
                // With arguments laid out as input, label, output, ..., fallback, the odd
                // positions other than the last are labels; a label written as a literal
                // expression is unwrapped to its inner list, so [literal, [a, b]] becomes [a, b].
                // Arguments that do not match this shape are copied unchanged.
                if (index % 2 == 1 && index != lastIndex) {
                    val arg = expressionValue.contents
                    @Suppress("UNCHECKED_CAST")
                    if (arg is List<*> && "literal" == (arg as List<Value>).first().contents) {
                        val lastContents = arg.last().contents
                        if (lastContents is List<*>) {
                            @Suppress("UNCHECKED_CAST")
                            expressionValue = ExpressionValue(lastContents as List<Value>)
                        }
                    }
                }
                builder.addArgument(expressionValue)
            }
            ExpressionValue(builder)
        } else {
            ExpressionValue(this)
        }
    }

    /**
     * The lambda runs on the child builder, so its calls append to the "==" expression, which is
     * then built and added here as a single argument.
     */
    fun addEqual(function: ExpressionBuilder.() -> Unit) {
        val builder = ExpressionBuilder("==")
        builder.function()
        arguments.add(builder.build())
    }

    fun addGet(value: String) {
        val builder = ExpressionBuilder("get")
        builder.addArgument(ExpressionValue(value))
        arguments.add(builder.build())
    }

    fun addNumber(value: Double) {
        arguments.add(ExpressionValue(value))
    }

    fun addInteger(value: Long) {
        arguments.add(ExpressionValue(value))
    }

    fun addString(value: String) {
        arguments.add(ExpressionValue(value))
    }

    fun addBoolean(value: Boolean) {
        val expressionValue = ExpressionValue(value)
        expressionValue.value = value
        arguments.add(expressionValue)
    }

    fun addCase(function: ExpressionBuilder.() -> Unit) {
        val builder = ExpressionBuilder("case")
        builder.function()
        arguments.add(builder.build())
    }
}
