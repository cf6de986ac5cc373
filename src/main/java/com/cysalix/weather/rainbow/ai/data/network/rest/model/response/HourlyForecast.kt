/*
 * Wraps the list of hourly forecasts. writeToParcel writes a presence flag, the element count and
 * then each HourForecast inline in list order.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class HourlyForecast(
    val hours: List<HourForecast>?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only 0, while an empty list writes 1 and then a size of 0, so a
        // reader can tell the two apart.
        hours?.let { x -> parcel.writeInt(1); parcel.writeInt(x.size); x.forEach { y -> y.writeToParcel(parcel, flags) } } ?: parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HourlyForecast> = ResponseParcelCreator(9)
    }
}
