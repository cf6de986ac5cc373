/*
 * A serializable weather snapshot that Android can pass in a Parcel. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, and CREATOR links the two. Nullable
 * coordinates are stored as a presence int followed by the value. The boolean is stored as an int.
 * Changing the order or type of any write without matching the read would shift every later field.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

@kotlinx.serialization.Serializable
data class WeatherData(
    val location: String,
    val lon: Double?,
    val lat: Double?,
    val conditionIcon: Int,
    val degrees: String,
    val conditionStr: String,
    val feelsLike: String,
    val feels: String,
    val prediction: String,
    val predictionFull: String,
    val lastRefresh: String,
    val colorScheme: String,
    val snapshotTimestamp: Long,
    val showLoader: Boolean
) : Parcelable {
    /**
     * Reads in the same order as writeToParcel. A null string read back becomes empty, so nullness
     * of strings is not kept.
     */
    constructor(parcel: Parcel) : this(
        location = parcel.readString().orEmpty(),
        lon = if (parcel.readInt() != 0) parcel.readDouble() else null,
        lat = if (parcel.readInt() != 0) parcel.readDouble() else null,
        conditionIcon = parcel.readInt(),
        degrees = parcel.readString().orEmpty(),
        conditionStr = parcel.readString().orEmpty(),
        feelsLike = parcel.readString().orEmpty(),
        feels = parcel.readString().orEmpty(),
        prediction = parcel.readString().orEmpty(),
        predictionFull = parcel.readString().orEmpty(),
        lastRefresh = parcel.readString().orEmpty(),
        colorScheme = parcel.readString().orEmpty(),
        snapshotTimestamp = parcel.readLong(),
        showLoader = parcel.readInt() != 0
    )

    /**
     * Returning 0 declares no special contents, such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(location)
        // When lon is null, only 0 is written. When lon is 12.5, 1 is written and then 12.5.
        if (lon == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(lon)
        }
        if (lat == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(lat)
        }
        parcel.writeInt(conditionIcon)
        parcel.writeString(degrees)
        parcel.writeString(conditionStr)
        parcel.writeString(feelsLike)
        parcel.writeString(feels)
        parcel.writeString(prediction)
        parcel.writeString(predictionFull)
        parcel.writeString(lastRefresh)
        parcel.writeString(colorScheme)
        parcel.writeLong(snapshotTimestamp)
        // Written as 1 or 0 and read back as != 0.
        parcel.writeInt(if (showLoader) 1 else 0)
    }

    /**
     * Replaces the generated data-class text and uses the label "Data" rather than the class name.
     */
    override fun toString(): String {
        return "Data(location=$location, lon=$lon, lat=$lat, conditionIcon=$conditionIcon, degrees=$degrees, " +
            "conditionStr=$conditionStr, feelsLike=$feelsLike, feels=$feels, prediction=$prediction, " +
            "predictionFull=$predictionFull, lastRefresh=$lastRefresh, colorScheme=$colorScheme, " +
            "snapshotTimestamp=$snapshotTimestamp, showLoader=$showLoader)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeatherData> = object : Parcelable.Creator<WeatherData> {
            override fun createFromParcel(parcel: Parcel): WeatherData {
                return WeatherData(parcel)
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<WeatherData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
