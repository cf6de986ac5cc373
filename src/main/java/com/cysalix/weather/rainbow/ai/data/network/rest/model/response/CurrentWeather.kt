/*
 * Carries a snapshot of current conditions, with a time stamp, a condition, temperature, wind,
 * humidity, pressure, UV, daylight, moon illumination and a nested AirQuality, every field
 * optional. writeToParcel writes each field in declaration order as a 0/1 presence flag followed
 * by the value when it is present. The CREATOR from ResponseParcelCreator reads the parcel back,
 * so adding or reordering fields changes the layout that both sides depend on.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CurrentWeather(
    val timestamp: Long? = null,
    val condition: Condition? = null,
    val uvIndex: Int? = null,
    val humidity: Float? = null,
    val pressure: Float? = null,
    val airQuality: AirQuality? = null,
    val daylight: Boolean? = null,
    val temperature: Float? = null,
    val temperatureFeelsLike: Float? = null,
    val windSpeed: Float? = null,
    val moonIllumination: Float? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            if (timestamp == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(timestamp)
            }

            if (condition == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The condition goes in as the string from its name property, so reading it back
                // depends on looking up that same name.
                writeString(condition.name)
            }

            if (uvIndex == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(uvIndex)
            }

            if (humidity == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(humidity)
            }

            if (pressure == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(pressure)
            }

            if (airQuality == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // AirQuality writes its own fields inline after this flag rather than as a tagged
                // Parcelable, so the reader must consume exactly that layout here before moving on
                // to daylight.
                airQuality.writeToParcel(parcel, flags)
            }

            if (daylight == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Booleans need a second int after the flag; a false daylight is written as 1, 0.
                writeInt(if (daylight) 1 else 0)
            }

            if (temperature == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(temperature)
            }

            if (temperatureFeelsLike == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(temperatureFeelsLike)
            }

            if (windSpeed == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(windSpeed)
            }

            if (moonIllumination == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(moonIllumination)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentWeather> = ResponseParcelCreator(18)
    }
}
