/*
 * A single timeline entry: a time string plus optional condition, value, color and angle.
 */
package unnamed

data class TimelineItem(
    val time: String,
    val condition: String?,
    val valueStr: String?,
    val value: Int?,
    val color: Int?,
    val arrowAngle: Float?
)
