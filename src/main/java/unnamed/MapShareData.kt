/*
 * Carries map share state, including user position, selected storm, camera and style, and writes
 * it to a Parcel field by field. Reading is left to the shared CREATOR.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class MapShareData(
    val userLon: Double?,
    val userLat: Double?,
    val featureCollectionJson: String?,
    val selectedStormId: String?,
    val selectedStormIdx: Int?,
    val zoom: Double,
    val centerLon: Double,
    val centerLat: Double,
    val styleURI: String,
    val currentPrecipLayers: Set<PrecipitationType>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable number is written as a 0 or 1 presence int, followed by the value only
        // when it is present. A null userLon therefore takes one int, not an int plus a double.
        if (userLon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(userLon)
        }
        if (userLat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(userLat)
        }
        // writeString accepts null, so the nullable strings need no presence flag.
        parcel.writeString(featureCollectionJson)
        parcel.writeString(selectedStormId)
        if (selectedStormIdx == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(selectedStormIdx)
        }
        parcel.writeDouble(zoom)
        parcel.writeDouble(centerLon)
        parcel.writeDouble(centerLat)
        parcel.writeString(styleURI)
        // The set is written as a count followed by each layer as a Serializable, in the set's
        // iteration order.
        parcel.writeInt(currentPrecipLayers.size)
        for (layer in currentPrecipLayers) {
            parcel.writeSerializable(layer)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ModelParcelCreator(24) as Parcelable.Creator<MapShareData>
    }
}
