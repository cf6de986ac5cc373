/*
 * Holds a saved place as an immutable, parcelable value implementing PlaceRecord, with value
 * equality over every constructor property, so two records built from the same data compare and
 * hash alike. Parcelize writes and restores the constructor properties, while addressLines is
 * computed on each read and is not stored.
 */
package unnamed

import android.os.Parcelable

import com.mapbox.geojson.Point

import kotlinx.parcelize.Parcelize

@Parcelize
class FavoriteRecord(
    override val id: String,
    override val name: String,
    override val descriptionText: String?,
    override val address: SearchAddress2?,
    override val routablePoints: List<Parcelable>?,
    override val categories: List<String>?,
    override val makiIcon: String?,
    override val coordinate: Point,
    val type: ItemKind,
    override val metadata: ItemMeta?,
    override val newType: String
) : PlaceRecord, Parcelable {

    /**
     * Joins place, street and house number in that order and drops any that are null; with no
     * address at all the list is empty.
     */
    override val addressLines: List<String>
        get() = listOfNotNull(address?.place, address?.street, address?.houseNumber)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using an is check makes objects of different runtime
        // classes unequal even if their fields match.
        if (javaClass != other?.javaClass) return false

        other as FavoriteRecord

        if (id != other.id) return false
        if (name != other.name) return false
        if (descriptionText != other.descriptionText) return false
        if (address != other.address) return false
        if (routablePoints != other.routablePoints) return false
        if (categories != other.categories) return false
        if (makiIcon != other.makiIcon) return false
        if (coordinate != other.coordinate) return false
        if (type != other.type) return false
        if (metadata != other.metadata) return false
        if (newType != other.newType) return false

        return true
    }

    /**
     * Mixes in every field that equals compares, so equal records give equal hashes; a null field
     * adds 0 before the next multiply by 31.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (descriptionText?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (routablePoints?.hashCode() ?: 0)
        result = 31 * result + (categories?.hashCode() ?: 0)
        result = 31 * result + (makiIcon?.hashCode() ?: 0)
        result = 31 * result + coordinate.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (metadata?.hashCode() ?: 0)
        result = 31 * result + newType.hashCode()
        return result
    }

    override fun toString(): String {
        return "FavoriteRecord(id='$id', name='$name', descriptionText=$descriptionText, address=$address, " +
            "routablePoints=$routablePoints, categories=$categories, makiIcon=$makiIcon, coordinate=$coordinate, " +
            "type=$type, newType=$newType, metadata=$metadata)"
    }
}
