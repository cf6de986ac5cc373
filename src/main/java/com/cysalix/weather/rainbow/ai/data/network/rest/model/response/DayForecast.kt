/*
 * Holds one day's forecast values, each of them nullable, and flattens them into an Android
 * Parcel; the class is also marked for kotlinx.serialization. writeToParcel emits the thirteen
 * fields in declaration order, each as a presence flag followed by its value. CREATOR, built by
 * ResponseParcelCreator, is the reading side, so it has to consume exactly this sequence.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class DayForecast(
    val timestampBegin: Long?,
    val timestampEnd: Long?,
    val temperatureMin: Float?,
    val temperatureMax: Float?,
    val condition: Condition?,
    val maxUvIndex: Int?,
    val timestampSunrise: Long?,
    val timestampSunset: Long?,
    val timestampSolarNoon: Long?,
    val timestampSolarMidnight: Long?,
    val timestampMoonset: Long?,
    val timestampMoonrise: Long?,
    val moonPhase: MoonPhase?,
) : Parcelable {
    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Every nullable field becomes an int flag: 1 followed by the value, or 0 alone; for
        // example, a null begin and an end of 500 write 0, then 1, then the long 500.
        timestampBegin?.let { x -> parcel.writeInt(1); parcel.writeLong(x) } ?: parcel.writeInt(0)
        timestampEnd?.let { x -> parcel.writeInt(1); parcel.writeLong(x) } ?: parcel.writeInt(0)
        temperatureMin?.let { x -> parcel.writeInt(1); parcel.writeFloat(x) } ?: parcel.writeInt(0)
        temperatureMax?.let { x -> parcel.writeInt(1); parcel.writeFloat(x) } ?: parcel.writeInt(0)
        // The condition is stored as its name string, so reading it back means turning that name
        // into a Condition again.
        condition?.let { x -> parcel.writeInt(1); parcel.writeString(x.name) } ?: parcel.writeInt(0)
        maxUvIndex?.let { x -> parcel.writeInt(1); parcel.writeInt(x) } ?: parcel.writeInt(0)
        timestampSunrise?.let { x -> parcel.writeInt(1); parcel.writeLong(x) } ?: parcel.writeInt(0)
        timestampSunset?.let { x -> parcel.writeInt(1); parcel.writeLong(x) } ?: parcel.writeInt(0)
        timestampSolarNoon?.let { x -> parcel.writeInt(1); parcel.writeLong(x) } ?: parcel.writeInt(0)
        timestampSolarMidnight?.let { x -> parcel.writeInt(1); parcel.writeLong(x) } ?: parcel.writeInt(0)
        timestampMoonset?.let { x -> parcel.writeInt(1); parcel.writeLong(x) } ?: parcel.writeInt(0)
        timestampMoonrise?.let { x -> parcel.writeInt(1); parcel.writeLong(x) } ?: parcel.writeInt(0)
        moonPhase?.let { x -> parcel.writeInt(1); parcel.writeString(x.name) } ?: parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DayForecast> = ResponseParcelCreator(21)
    }
}
