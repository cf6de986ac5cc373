// Stand-in for the Mapbox SDK, which draws nothing: style expressions, built by DSL and read back for filters.
package com.mapbox.maps.extension.style.expressions.generated

import com.google.gson.JsonPrimitive
import com.mapbox.geojson.Feature

/**
 * An operator with its arguments; a literal keeps its value as the one argument.
 */
class Expression private constructor(private val operator: String, private val arguments: List<Any?>) {

    /**
     * Works out literal, get, ==, all and case for one feature; any other operator gives null.
     */
    internal fun evaluate(feature: Feature): Any? = when (operator) {
        "literal" -> arguments[0]
        "get" -> ((argument(0).evaluate(feature) as? String)?.let { feature.properties()?.get(it) } as? JsonPrimitive)?.let {
            when {
                it.isBoolean -> it.asBoolean
                it.isNumber -> it.asDouble
                else -> it.asString
            }
        }
        "==" -> sameValue(argument(0).evaluate(feature), argument(1).evaluate(feature))
        "all" -> arguments.indices.all { argument(it).evaluate(feature) == true }
        "case" -> {
            // With no fallback (an even argument count) and no true condition, this gives null;
            // Mapbox rejects a case expression that lacks a fallback.
            val pairs = arguments.size / 2
            (0 until pairs).firstOrNull { argument(2 * it).evaluate(feature) == true }
                ?.let { argument(2 * it + 1).evaluate(feature) }
                ?: arguments.getOrNull(2 * pairs)?.let { (it as Expression).evaluate(feature) }
        }
        else -> null
    }

    private fun argument(index: Int) = arguments[index] as Expression

    private fun sameValue(a: Any?, b: Any?): Boolean =
        if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b

    override fun toString(): String =
        if (operator == "literal") "${arguments[0]}" else arguments.joinToString(", ", "[\"$operator\", ", "]")

    open class ExpressionBuilder internal constructor(private val operator: String) {
        internal val arguments = mutableListOf<Expression>()

        fun literal(value: String) = add(literalOf(value))

        fun literal(value: Double) = add(literalOf(value))

        fun literal(value: Long) = add(literalOf(value))

        fun literal(value: Boolean) = add(literalOf(value))

        fun get(key: String) = add(Expression("get", listOf(literalOf(key))))

        fun eq(block: ExpressionBuilder.() -> Unit) = add(Companion.eq(block))

        // A < expression is kept, but evaluate gives null for it, while Mapbox compares the two
        // values.
        fun lt(block: ExpressionBuilder.() -> Unit) = add(ExpressionBuilder("<").apply(block).build())

        fun all(block: ExpressionBuilder.() -> Unit) = add(Companion.all(block))

        fun switchCase(block: ExpressionBuilder.() -> Unit) = add(Companion.switchCase(block))

        // This evaluates to null here; in Mapbox it gives the current camera zoom.
        fun zoom() = add(Expression("zoom", emptyList()))

        internal fun add(expression: Expression) {
            arguments += expression
        }

        internal fun build() = Expression(operator, arguments.toList())
    }

    class InterpolatorBuilder internal constructor() : ExpressionBuilder("interpolate") {
        fun linear() = add(Expression("linear", emptyList()))

        /**
         * Adds the stop's input and output as two arguments.
         */
        fun stop(block: ExpressionBuilder.() -> Unit) {
            ExpressionBuilder("stop").apply(block).arguments.forEach(::add)
        }
    }

    companion object {
        private fun literalOf(value: Any) = Expression("literal", listOf(value))

        fun interpolate(block: InterpolatorBuilder.() -> Unit): Expression = InterpolatorBuilder().apply(block).build()

        fun switchCase(block: ExpressionBuilder.() -> Unit): Expression = ExpressionBuilder("case").apply(block).build()

        fun eq(block: ExpressionBuilder.() -> Unit): Expression = ExpressionBuilder("==").apply(block).build()

        fun all(block: ExpressionBuilder.() -> Unit): Expression = ExpressionBuilder("all").apply(block).build()

        fun get(block: ExpressionBuilder.() -> Unit): Expression = ExpressionBuilder("get").apply(block).build()
    }
}
