/*
 * Wraps an Android Bundle as a parcelable object: it reads typed entries by key, iterates the
 * bundle's keys through a delegating iterator, and writes the whole bundle to a Parcel as one
 * field.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

public final class BundleWrapper extends AbstractParcelable implements Iterable {
   public static final Parcelable.Creator<BundleWrapper> CREATOR = new SafeParcelCreator((byte)14);
   public final Bundle bundle;

   public BundleWrapper(Bundle bundle) {
      super(0);
      this.bundle = bundle;
   }

   /**
    * A missing or non-double "value" entry reads as 0.0, because Bundle.getDouble falls back to
    * its default.
    */
   public final Double getValue() {
      return Double.valueOf(this.bundle.getDouble("value"));
   }

   /**
    * Returns a new Bundle built from the wrapped one, so adding or removing mappings on the result
    * does not change the wrapped bundle.
    */
   public final Bundle getBundle() {
      return new Bundle(this.bundle);
   }

   public final String getCurrency() {
      return this.bundle.getString("currency");
   }

   @Override
   public final Iterator iterator() {
      DelegatingIterator keys = new DelegatingIterator((byte)2);
      keys.source = this.bundle.keySet().iterator();
      return keys;
   }

   @Override
   public final String toString() {
      return this.bundle.toString();
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Field 2 is written between beginHeader and finishHeader, and finishHeader takes the
      // position that beginHeader returned.
      int header = ParcelWriter.beginHeader(parcel, 20293);
      ParcelWriter.writeBundle(parcel, 2, this.getBundle());
      ParcelWriter.finishHeader(parcel, header);
   }
}
