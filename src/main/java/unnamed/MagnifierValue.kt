/*
 * Holds a position index with an optional text value and arrow angle.
 */
package unnamed

data class MagnifierValue(
    val index: Int,
    val value: String?,
    val arrowAngle: Float?,
)
