/*
 * Parcelable holder of an optional bitmap and label; equality, hashing and parceling all use both
 * fields.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

public class IconImage(bitmap: Bitmap?, label: String?) : Parcelable  {

     public val bitmap: Bitmap? = bitmap

     public val label: String? = label


    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // The label is written before the bitmap, and the creator must read them back in this
        // order.
        dest.writeString(label)
        dest.writeParcelable(bitmap, flags)
    }

    public override fun equals(other: Any?): Boolean {
        if (other !is IconImage) {
            return false
        }
        val ii: IconImage = other
        return if (ii.label == label) ii.bitmap == bitmap else false
    }

    public override fun hashCode(): Int {
        return Objects.hash(label, bitmap)
    }

    public override fun toString(): String {
        // Shows the label when present, otherwise the bitmap's toString, which gives "null" when
        // both are null.
        return "IconImage(" + (label ?: bitmap.toString()) + ")"
    }

    public companion object {


        @JvmField
        public val CREATOR: Parcelable.Creator<IconImage> = TaggedParcelCreator(10.toByte())
    }
}
