/*
 * Holds an assist entry of id, icon, text and optional category that can be serialized and written
 * to a Parcel, and compares, hashes and prints by all four fields. Writing emits the three strings
 * and then a presence flag for the category; reading back is left to a shared creator chosen by a
 * byte index.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class AssistIntent(
    val id: String,
    val icon: String,
    val text: String,
    val category: AssistCategory?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AssistIntent) {
            return false
        }
        if (id != other.id) {
            return false
        } else if (icon != other.icon) {
            return false
        } else if (text != other.text) {
            return false
        } else if (category != other.category) {
            return false
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        // A null category adds 0 to the hash, in line with equals treating two null categories as
        // equal.
        return DataClassUtils.combineHash(DataClassUtils.combineHash(id.hashCode() * 31, 31, icon), 31, text) + (if (category == null) 0 else category.hashCode())
    }

    override fun toString(): String {
        return DataClassUtils.startToString("AssistIntent(id=", id, ", icon=", icon, ", text=").append(text).append(", category=").append(category).append(")").toString()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(icon)
        out.writeString(text)
        // Flag 0 marks a missing category and ends the write; flag 1 is followed by the category's
        // own fields, so a reader must check the flag first.
        if (category == null) {
            out.writeInt(0)
            return
        }
        out.writeInt(1)
        category.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssistIntent> = IndexedParcelableCreator(10.toByte())
    }
}
