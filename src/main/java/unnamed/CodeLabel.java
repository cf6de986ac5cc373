/*
 * A Parcelable pair of an int code and a String label with value equality, written to a Parcel as
 * two numbered fields inside an object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CodeLabel extends AbstractParcelable {
   public static final Parcelable.Creator<CodeLabel> CREATOR = new CreatorFactory((byte) 26);
   public final int code;
   public final String label;

   public CodeLabel(int code, String label) {
      super(0);
      this.code = code;
      this.label = label;
   }

   /**
    * Two labels are equal when their codes match and TransportLogger.equal accepts their labels;
    * hashCode uses only code, which stays consistent because equal objects share it.
    */
   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof CodeLabel)) {
         return false;
      } else {
         CodeLabel other = (CodeLabel)o;
         return other.code == this.code && TransportLogger.equal(other.label, this.label);
      }
   }

   @Override
   public int hashCode() {
      return this.code;
   }

   @Override
   public String toString() {
      return this.code + ":" + this.label;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // finishObjectHeader needs the position returned here; field 1's header declares 4 bytes,
      // matching the single int written after it.
      int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
      ParcelWriter.writeHeader(parcel, 1, 4);
      parcel.writeInt(this.code);
      ParcelWriter.writeString(parcel, 2, this.label);
      ParcelWriter.finishObjectHeader(parcel, headerPosition);
   }
}
