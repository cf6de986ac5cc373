/*
 * Holds an air-quality reading of an index and six pollutant values, all optional, decoded through
 * kotlinx.serialization and flattened into an Android Parcel field by field. writeToParcel emits
 * the seven fields in declaration order, and the CREATOR built by ResponseParcelCreator reads them
 * back, so both sides must agree on that order.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class AirQuality(
    val aqi: Int? = null,
    val o3: Float? = null,
    val so2: Float? = null,
    val no2: Float? = null,
    val pm10: Float? = null,
    val pm25: Float? = null,
    val co: Float? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Each field is a presence flag, 0 for null or 1 for set, followed by the value only when it
     * is set; for example, aqi of 42 with o3 null starts the parcel as 1, 42, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            if (aqi == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(aqi)
            }

            if (o3 == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(o3)
            }

            if (so2 == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(so2)
            }

            if (no2 == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(no2)
            }

            if (pm10 == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(pm10)
            }

            if (pm25 == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(pm25)
            }

            if (co == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(co)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AirQuality> = ResponseParcelCreator(2)
    }
}
