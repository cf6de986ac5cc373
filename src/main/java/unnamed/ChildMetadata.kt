/*
 * Carries a child item's id, optional coordinates, name and category, and implements Parcelable by
 * hand. writeToParcel writes the id, name and category as strings and the coordinates as a
 * serializable. CREATOR reads the fields back in that same order and then passes them to the
 * constructor, which takes coordinates second. equals and hashCode both use all four fields, so
 * equal objects get equal hashes.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.mapbox.geojson.Point
import java.util.Objects

/** Metadata of a child item: its Mapbox id, name, category and coordinates. */
class ChildMetadata(
    val mapboxId: String,
    val coordinates: Point?,
    val name: String?,
    val category: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChildMetadata) return false

        if (mapboxId != other.mapboxId) return false
        if (name != other.name) return false
        if (category != other.category) return false
        if (coordinates != other.coordinates) return false

        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(mapboxId, name, category, coordinates)
    }

    override fun toString(): String {
        return "ChildMetadata(" +
                "mapboxId=$mapboxId, " +
                "name=$name, " +
                "category=$category, " +
                "coordinates=$coordinates" +
                ")"
    }

    /**
     * The write order here must match the reads in createFromParcel, or values would be read into
     * the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mapboxId)
        parcel.writeString(name)
        parcel.writeString(category)
        parcel.writeSerializable(coordinates)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChildMetadata> {
            override fun createFromParcel(parcel: Parcel): ChildMetadata {
                // The non-null assertion throws if the id was written as null, which the non-null
                // constructor parameter rules out for parcels written by writeToParcel.
                val mapboxId = parcel.readString()!!
                val name = parcel.readString()
                val category = parcel.readString()
                val coordinates = parcel.readSerializable() as Point?
                return ChildMetadata(mapboxId, coordinates, name, category)
            }

            override fun newArray(size: Int): Array<ChildMetadata?> {
                return arrayOfNulls(size)
            }
        }
    }
}
