/*
 * Top-level response that bundles minutely, hourly and daily forecasts, current weather, coverage
 * and a timezone. writeToParcel nests each child by calling that child's own writeToParcel behind
 * a 1/0 presence flag, so the whole tree ends up in one flat parcel stream.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ForecastResp(
    val minutelyForecast: MinutelyForecast?,
    val hourlyForecast: HourlyForecast?,
    val dailyForecast: DailyForecast?,
    val currentWeather: CurrentWeather?,
    val coverage: Coverage?,
    val timezone: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Children are written inline with no class name, so the reader must know each slot's type
        // and read the slots in this order.
        minutelyForecast?.let { x -> parcel.writeInt(1); x.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        hourlyForecast?.let { x -> parcel.writeInt(1); x.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        dailyForecast?.let { x -> parcel.writeInt(1); x.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        currentWeather?.let { x -> parcel.writeInt(1); x.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        coverage?.let { x -> parcel.writeInt(1); x.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        // The timezone gets no separate flag because Parcel.writeString records null itself.
        parcel.writeString(timezone)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ForecastResp> = ResponseParcelCreator(29)
    }
}
