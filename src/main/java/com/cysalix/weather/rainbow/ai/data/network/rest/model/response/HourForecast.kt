/*
 * Carries one hour of forecast data and flattens all thirteen nullable fields into a Parcel in
 * declaration order. Each field is a presence flag followed by its value. The air-quality object
 * writes itself in place, and the condition goes in as its name. CREATOR from
 * ResponseParcelCreator must read the same sequence back, so adding, removing or reordering fields
 * changes the layout on both sides.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class HourForecast(
    val timestampBegin: Long?,
    val timestampEnd: Long?,
    val temp: Float?,
    val tempFeelsLike: Float?,
    val airQuality: AirQuality?,
    val uvIndex: Int?,
    val humidity: Float?,
    val pressure: Float?,
    val windSpeed: Float?,
    val windDirection: Float?,
    val condition: Condition?,
    val temperatureDewPoint: Float?,
    val visibility: Float?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, if timestampBegin is null and timestampEnd is 3600, the stream starts 0, 1,
        // 3600 (as a long).
        timestampBegin?.let { x -> parcel.writeInt(1); parcel.writeLong(x) } ?: parcel.writeInt(0)
        timestampEnd?.let { x -> parcel.writeInt(1); parcel.writeLong(x) } ?: parcel.writeInt(0)
        temp?.let { x -> parcel.writeInt(1); parcel.writeFloat(x) } ?: parcel.writeInt(0)
        tempFeelsLike?.let { x -> parcel.writeInt(1); parcel.writeFloat(x) } ?: parcel.writeInt(0)
        // AirQuality is written inline through its own writeToParcel after the flag, so its bytes
        // sit between timestampEnd's and uvIndex's data.
        airQuality?.let { x -> parcel.writeInt(1); x.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        uvIndex?.let { x -> parcel.writeInt(1); parcel.writeInt(x) } ?: parcel.writeInt(0)
        humidity?.let { x -> parcel.writeInt(1); parcel.writeFloat(x) } ?: parcel.writeInt(0)
        pressure?.let { x -> parcel.writeInt(1); parcel.writeFloat(x) } ?: parcel.writeInt(0)
        windSpeed?.let { x -> parcel.writeInt(1); parcel.writeFloat(x) } ?: parcel.writeInt(0)
        windDirection?.let { x -> parcel.writeInt(1); parcel.writeFloat(x) } ?: parcel.writeInt(0)
        // The condition is written as its name string rather than an ordinal.
        condition?.let { x -> parcel.writeInt(1); parcel.writeString(x.name) } ?: parcel.writeInt(0)
        temperatureDewPoint?.let { x -> parcel.writeInt(1); parcel.writeFloat(x) } ?: parcel.writeInt(0)
        visibility?.let { x -> parcel.writeInt(1); parcel.writeFloat(x) } ?: parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HourForecast> = ResponseParcelCreator(8)
    }
}
