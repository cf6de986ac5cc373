/*
 * Holds mutable segment spacing, bar width, rectangle count and two untyped lists.
 */
package unnamed

data class SegmentsConfiguration(
    var unitDistance: Float,
    var unitBarWidth: Float,
    var rectCount: Int,
    var labelTexts: List<Any?>,
    var labelMarginsAndAnchor: List<Any?>,
)
