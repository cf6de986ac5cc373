package unnamed

import kotlinx.serialization.Serializable

/**
 * For example, first values 0, 0 and 0.4 give firstPositiveIndex 2; all zeros give null.
 */
@Serializable
data class DropcastEventNotifDto(
    val data: List<Pair<Float, Long>>, val precipUnit: String, val temperature: String?,
) {
    /** Index of the first entry whose value is positive, or null when there is none. */
    val firstPositiveIndex: Int? = data.indexOfFirst { it.first > 0 }.takeIf { it >= 0 }
}
