/*
 * Holds a brand's name and id as a Parcelable value whose equality, hash and text form all come
 * from those two strings.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class Brand(val brandName: String, val brandId: String) : BaseParcelable() {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Brand> = ParcelCreator(5.toByte()) as Parcelable.Creator<Brand>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (Brand::class.java != other?.javaClass) return false
        other as Brand
        if (brandName != other.brandName) return false
        if (brandId != other.brandId) return false
        return true
    }

    override fun hashCode(): Int {
        // Built from the same two fields equals compares, so equal brands always hash alike.
        return brandId.hashCode() + brandName.hashCode() * 31
    }

    override fun toString(): String {
        return "Brand(brandName='$brandName', brandId='$brandId')"
    }

    override fun writeToParcel(parcel: Parcel, parcelableFlags: Int) {
        parcel.writeString(brandName)
        parcel.writeString(brandId)
    }
}
