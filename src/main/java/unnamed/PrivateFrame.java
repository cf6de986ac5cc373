/*
 * Frame holding an owner string and raw private bytes under the id "PRIV", with value equality and
 * Parcel round-tripping.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/** PRIV frame. */
public final class PrivateFrame extends Id3FrameBase {

    public final String owner;
    public final byte[] data;

    public static final Parcelable.Creator<PrivateFrame> CREATOR =
            new FrameParcelCreator((byte) 5);

    public PrivateFrame(String owner, byte[] privateData) {
        super("PRIV");
        this.owner = owner;
        // Keeps the caller's array itself, so later changes to that array show in this frame.
        data = privateData;
    }

    public PrivateFrame(Parcel in) {
        super("PRIV");
        // Reads owner, then bytes, the same order writeToParcel writes them; changing one order
        // without the other misreads the parcel.
        String readOwner = in.readString();
        int sdkLevel = MathUtil.SDK_LEVEL;
        owner = readOwner;
        data = in.createByteArray();
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        PrivateFrame that = (PrivateFrame) other;
        // Arrays.equals compares contents, so equal bytes in separate arrays count as equal;
        // hashCode uses Arrays.hashCode to stay consistent.
        return MathUtil.areEqual(owner, that.owner)
                && Arrays.equals(data, that.data);
    }

    public final int hashCode() {
        int result = 17;
        result = 31 * result + (owner != null ? owner.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(data);
        return result;
    }

    public final String toString() {
        // Only the id and owner appear; the bytes are left out.
        return id + ": owner=" + owner;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(owner);
        parcel.writeByteArray(data);
    }
}
