/*
 * Wraps an optional precipitation-coverage flag that is serializable and parcelable; the Boolean
 * goes out as a presence int and then 1 or 0, so null, true and false become 0, then 1,1 and then
 * 1,0.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Coverage(
    val precipitation: Boolean? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            if (precipitation == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (precipitation) 1 else 0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Coverage> = ResponseParcelCreator(17)
    }
}
