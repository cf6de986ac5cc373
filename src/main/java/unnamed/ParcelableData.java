/*
 * Parcelable value holding a version code and two nested parcelables. It is written field by field
 * with numbered headers, and CREATOR rebuilds it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableData extends AbstractParcelable {
   public static final Parcelable.Creator<ParcelableData> CREATOR = new ParcelCreators((byte)1);
   public final int versionCode;
   public final ResultInfo first;
   public final ResponseInfo second;

   public ParcelableData(int versionCode, ResultInfo first, ResponseInfo second) {
      super(0);
      this.versionCode = versionCode;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // beginObject returns the start offset, which endObject uses later to fill in the total
      // length, so the two calls must wrap all field writes.
      int start = ParcelWriter.beginObject(parcel, 20293);
      // Field 1 gets an explicit 4-byte header because the version code is written as a raw int.
      ParcelWriter.writeHeader(parcel, 1, 4);
      parcel.writeInt(this.versionCode);
      // Fields 2 and 3 are identified by these ids, so the ids must stay in step with the reading
      // side.
      ParcelWriter.writeParcelable(parcel, 2, this.first, flags);
      ParcelWriter.writeParcelable(parcel, 3, this.second, flags);
      ParcelWriter.endObject(parcel, start);
   }
}
