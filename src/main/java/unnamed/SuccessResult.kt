/*
 * Carries a successful result list that can travel through a Parcel. CREATOR is a ResultCreator
 * built with byte 1. Equality and hashCode follow the list, and toString prints
 * Success(result=...).
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class SuccessResult
/**
 * Creates [SuccessResult] object.
 *
 * @param result the result value.
 */ @JvmOverloads constructor(
    /**
     * Successful result.
     */
    @JvmField val result: ArrayList<*>
) : ResultBase() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuccessResult?> = ResultCreator(1.toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is SuccessResult) {
                return false
            }

            val fc = other
            if (this.result != fc.result) {
                return false
            }
        }

        return true
    }

    override fun hashCode(): Int {
        return result.hashCode()
    }

    override fun toString(): String {
        return "Success(result=" + this.result + ")"
    }

    // Writes the size, then each element's own writeToParcel with the same flags; any element that
    // is not a ResultItem throws ClassCastException.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val list = this.result
        dest.writeInt(list.size)
        val iterator = list.iterator()

        while (iterator.hasNext()) {
            val item: ResultItem = iterator.next() as ResultItem
            item.writeToParcel(dest, flags)
        }
    }
}
