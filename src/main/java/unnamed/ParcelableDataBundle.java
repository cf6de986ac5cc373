/*
 * Holds a source value, two flags, a count and two int arrays, and writes them to a Parcel as one
 * header-framed object with field ids 1 to 6; reading back goes through the shared ParcelCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableDataBundle extends AbstractParcelable {
    public static final Parcelable.Creator<ParcelableDataBundle> CREATOR = new ParcelCreator((byte) 5);
    public final ParcelableValue sourceType;
    public final boolean enabled;
    public final boolean visible;
    public final int[] sizes;
    public final int count;
    public final int[] ids;

    public ParcelableDataBundle(ParcelableValue sourceType, boolean enabled, boolean visible, int[] sizes, int count, int[] ids) {
        super(0);
        this.sourceType = sourceType;
        this.enabled = enabled;
        this.visible = visible;
        this.sizes = sizes;
        this.count = count;
        this.ids = ids;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned start position is what finishObjectHeader needs at the end to close the
        // frame.
        int start = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeParcelable(dest, 1, sourceType, flags);
        // Each int field gets an explicit header of id and length 4 before the raw writeInt;
        // booleans go out as 1 or 0.
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(enabled ? 1 : 0);
        ParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(visible ? 1 : 0);
        ParcelWriter.writeIntArray(dest, 4, sizes);
        ParcelWriter.writeHeader(dest, 5, 4);
        dest.writeInt(count);
        ParcelWriter.writeIntArray(dest, 6, ids);
        ParcelWriter.finishObjectHeader(dest, start);
    }
}
