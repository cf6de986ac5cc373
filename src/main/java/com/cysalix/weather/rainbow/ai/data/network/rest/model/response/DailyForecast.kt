/*
 * Holds an optional list of day forecasts; writeToParcel emits a presence flag, then the size,
 * then each DayForecast inline in list order.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class DailyForecast(
    val days: List<DayForecast>? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            if (days == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The size comes first so the reader knows how many entries follow; an empty list
                // writes 1, 0 and nothing more.
                writeInt(days.size)

                for (day in days) {
                    day.writeToParcel(parcel, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DailyForecast> = ResponseParcelCreator(19)
    }
}
