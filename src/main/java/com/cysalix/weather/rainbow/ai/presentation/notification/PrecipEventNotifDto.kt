package com.cysalix.weather.rainbow.ai.presentation.notification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so payloads missing any key still decode. Parcelable, as the push
 * hands it to DropcastService.
 */
@Parcelize
@Serializable
data class PrecipEventNotifDto(
    val isConfident: Boolean? = null,
    val precipRate: Float? = null,
    val precipType: String? = null,
    val status: PrecipStatus? = null,
    val timestamp: Long? = null,
    val duration: Long? = null,
    val location: Location? = null,
    val liveActivity: Boolean? = null,
) : Parcelable {
    @Parcelize
    @Serializable
    data class Location(
        val lon: Double? = null,
        val lat: Double? = null,
    ) : Parcelable


    companion object {
        /**
         * precipType is a plain String, so values besides these still decode.
         */
        const val PRECIP_TYPE_SNOW = "snow"
        const val PRECIP_TYPE_RAIN = "rain"
    }
}
