/*
 * Holds a timeline point's value and label, with an optional arrow angle and color.
 */
package unnamed

data class TimelineValue(
    val value: Int,
    val label: String,
    val arrowAngle: Float? = null,
    val color: Int? = null,
)
