/*
 * Named event with a params bundle, an origin and a timestamp. It is written to a Parcel as
 * numbered fields 2 to 5 inside an object header, and CREATOR rebuilds it. The copy constructor
 * keeps the source's name, params and origin but takes a new timestamp.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableEvent extends AbstractParcelable {

    public final String origin;
    public final BundleWrapper params;

    public final long timestamp;

    public final String name;

@Override
public String toString() {
    String s = String.valueOf(params);
    // timestamp is left out of this text.
    return "origin=" + origin + ",name=" + name + ",params=" + s;
}

public ParcelableEvent(String name, BundleWrapper params, String origin, long timestamp) {
    super(0);
    this.name = name;
    this.params = params;
    this.origin = origin;
    this.timestamp = timestamp;
}

public ParcelableEvent(ParcelableEvent source, long timestamp) {
    super(0);
    Checks.checkNotNull(source);
    this.name = source.name;
    // params is shared by reference with source, not duplicated.
    this.params = source.params;
    this.origin = source.origin;
    this.timestamp = timestamp;
}

    public static final Parcelable.Creator<ParcelableEvent> CREATOR = new EventParcelCreator((byte) 15);

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int pos = ParcelWriter.beginObjectHeader(parcel,20293);
        ParcelWriter.writeString(parcel, 2, name);
        ParcelWriter.writeParcelable(parcel,3, params,flags);
        ParcelWriter.writeString(parcel,4,origin);
        // Field 5 is written as a header declaring 8 bytes followed by the raw long, so the
        // declared size must match writeLong's width.
        ParcelWriter.writeHeader(parcel,5,8);
        parcel.writeLong(timestamp);
        ParcelWriter.finishObjectHeader(parcel,pos);
    }
    }
