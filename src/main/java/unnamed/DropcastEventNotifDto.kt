package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name is kept even if the class is renamed. The startAt default is computed only
 * when the input lacks it.
 */
@Serializable
@SerialName("com.cysalix.weather.rainbow.ai.presentation.notification.DropcastEventNotifDto")
data class DropcastEventNotifDto(val data: List<Pair<Float, String>>,
                       val precipUnit: String, val temperature: String?,
                       // Index of the first entry with a positive value, or null if there is none
                       @SerialName("startAt") val firstPositiveIndex: Int? = data.indexOfFirst { it.first > 0f }.takeIf { it >= 0 })
