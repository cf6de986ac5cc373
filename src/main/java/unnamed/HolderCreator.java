/*
 * Rebuilds many record types from a Parcel with one Parcelable.Creator, using the byte type to
 * pick the record type in both createFromParcel and newArray. Each case reads fields in a fixed
 * order that must match the order they were written, because a Parcel has no field names and one
 * misplaced read shifts every later value. Many optional values are stored as an int presence flag
 * followed by the value only when the flag is nonzero. Types 0 to 28 map to specific classes. Any
 * other type value converts a platform MediaDescription into a MediaDescriptionCompat.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;

import com.mapbox.geojson.Point;
import com.mapbox.maps.ImageHolder;
import com.mapbox.maps.ScreenCoordinate;
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.AirQuality;
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Condition;
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.HourForecast;
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.HourlyForecast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class HolderCreator implements Parcelable.Creator<Object> {
    /**
     * Fixed at construction and switched on by both methods, so a number has to mean the same
     * class in createFromParcel and in newArray.
     */
    public final byte type;

    public HolderCreator(byte type) { this.type = type; }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (type) {
            case 0: {
                SimpleRecord r = new SimpleRecord();
                // Type 0 wire order is the name string first and then the int code.
                r.name = in.readString();
                r.code = in.readInt();
                return r;
            }
            case 1: {
                ExpandedRecord r = new ExpandedRecord();
                // These defaults are replaced by the reads below: currentKey is read at 77,
                // stateKeys at 78 and alerts at 79.
                r.currentKey = null;
                r.stateKeys = new ArrayList<>();
                r.alerts = new ArrayList<>();
                r.keys = in.createStringArrayList();
                r.addedKeys = in.createStringArrayList();
                // Waypoints come back as a typed array, while alerts and records come back as
                // typed lists. Each element is read through its class CREATOR.
                r.waypoints = in.createTypedArray(Waypoint.CREATOR);
                r.index = in.readInt();
                r.currentKey = in.readString();
                r.stateKeys = in.createStringArrayList();
                r.alerts = in.createTypedArrayList(Alert.CREATOR);
                r.records = in.createTypedArrayList(SimpleRecord.CREATOR);
                return r;
            }
            case 2:
                return new ParcelReaderCompat(in);
            case 3:
                return new ParcelReader(in);
            case 4: {
                // Java evaluates arguments left to right, so the argument order here is the wire
                // order. Booleans travel as ints where any nonzero value means true. DisplayMode
                // is stored by its constant name, and Enum.valueOf throws IllegalArgumentException
                // for an unknown name.
                MapSettings r = new MapSettings(in.readInt() != 0, in.readInt() != 0, in.readInt() != 0, in.readInt() != 0,
                    in.readInt() != 0, DisplayMode.valueOf(in.readString()), in.readInt() != 0, in.readInt() != 0,
                    in.readInt() != 0, (ScreenCoordinate) in.readSerializable(), in.readInt() != 0, in.readInt() != 0,
                    in.readInt() != 0, in.readInt() != 0, in.readInt() != 0,
                    in.readFloat(), in.readInt() != 0);
                return r;
            }
            case 5: {
                String name = in.readString();
                String label = in.readString();
                String detail = in.readString();
                // A flag of 0 means no address, and no address fields follow it.
                SearchAddress2 address = in.readInt() == 0 ? null : (SearchAddress2) SearchAddress2.CREATOR.createFromParcel(in);
                ArrayList children = null;
                // The children list uses a presence flag and then a count. Flag 0 gives a null
                // list, while flag 1 with count 0 gives an empty list. A negative count makes the
                // ArrayList constructor throw IllegalArgumentException.
                if (in.readInt() != 0) {
                    int count = in.readInt();
                    children = new ArrayList<>(count);
                    for (int i = 0; i != count; i++) {
                        // Each child is read with MediaTrack's class loader so that the Parcel can
                        // resolve the stored Parcelable class.
                        children.add(in.readParcelable(MediaTrack.class.getClassLoader()));
                    }
                }
                ArrayList<String> tags = in.createStringArrayList();
                String extra = in.readString();
                Point point = (Point) in.readSerializable();
                // ItemKind is stored by name like the other enums, so renaming a constant breaks
                // data that was written with the old name.
                ItemKind kind = ItemKind.valueOf(in.readString());
                ItemMeta meta = in.readInt() != 0 ? (ItemMeta) ItemMeta.CREATOR.createFromParcel(in) : null;
                long time = in.readLong();
                String tail = in.readString();
                MediaTrack r = new MediaTrack(name, label, detail, address, children, tags, extra, point, kind, meta, time, tail);
                return r;
            }
            case 6:
                return new NavigationStep(in);
            case 7:
                return new RouteSegment(in);
            case 8: {
                // Each nullable value is one flag int followed by the value only if the flag is
                // nonzero. For example, the ints 0, 1 and then a long give l1 = null and l2 = that
                // long, with nothing consumed for l1's value.
                Long l1 = in.readInt() == 0 ? null : Long.valueOf(in.readLong());
                Long l2 = in.readInt() == 0 ? null : Long.valueOf(in.readLong());
                Float f1 = in.readInt() == 0 ? null : Float.valueOf(in.readFloat());
                Float f2 = in.readInt() == 0 ? null : Float.valueOf(in.readFloat());
                AirQuality airQuality = in.readInt() == 0 ? null : (AirQuality) AirQuality.CREATOR.createFromParcel(in);
                Integer number = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
                Float f3 = in.readInt() == 0 ? null : Float.valueOf(in.readFloat());
                Float f4 = in.readInt() == 0 ? null : Float.valueOf(in.readFloat());
                Float f5 = in.readInt() == 0 ? null : Float.valueOf(in.readFloat());
                Float f6 = in.readInt() == 0 ? null : Float.valueOf(in.readFloat());
                // Condition uses both a presence flag and its constant name, so a null condition
                // costs only the flag int.
                Condition condition = in.readInt() == 0 ? null : Condition.valueOf(in.readString());
                Float f7 = in.readInt() == 0 ? null : Float.valueOf(in.readFloat());
                Float f8 = null;
                // Uses the same flag-then-value rule as above, written as an if block that
                // autoboxes the float.
                if (in.readInt() != 0) {
                    f8 = in.readFloat();
                }
                HourForecast r = new HourForecast(l1, l2, f1, f2, airQuality, number, f3, f4, f5, f6, condition, f7, f8);
                return r;
            }
            case 9: {
                ArrayList<HourForecast> hours = null;
                // A flag of 0 gives a null list rather than an empty one, and that null is what
                // HourlyForecast receives.
                if (in.readInt() != 0) {
                    int count = in.readInt();
                    hours = new ArrayList<>(count);

                    for (int i = 0; i != count; ++i) {
                        // Elements carry no per-item flag, and each one is parsed inline by the
                        // type 8 logic through HourForecast.CREATOR.
                        hours.add(HourForecast.CREATOR.createFromParcel(in));
                    }
                }

                return new HourlyForecast(hours);
            }
            case 10: {
                String text = in.readString();
                // The text is read before the bitmap even though the constructor takes the bitmap
                // first, because the wire order, not the parameter order, decides the reads.
                Bitmap bitmap = (Bitmap) in.readParcelable(IconImage.class.getClassLoader());
                IconImage r = new IconImage(bitmap, text);
                return r;
            }
            case 11:
                return new StatePayload(in);
            case 12:
                return new StateEntry(in);
            case 13: {
                String first = in.readString();
                int value1 = in.readInt();
                int value2 = in.readInt();
                // The three trailing strings are read inside the call, left to right. The wire
                // order is therefore first, value1, value2, and then the three strings.
                CounterRecord r = new CounterRecord(value1, value2, first, in.readString(), in.readString(), in.readString());
                return r;
            }
            case 14: {
                // The sender and the intent are each read with their own class's loader, and the
                // mask int comes before the flags int.
                IntentSender sender = (IntentSender) in.readParcelable(IntentSender.class.getClassLoader());
                Intent intent = (Intent) in.readParcelable(Intent.class.getClassLoader());
                int mask = in.readInt();
                int flags = in.readInt();
                return new PendingAction2(sender, intent, mask, flags);
            }
            case 15:
                return new SettingsRecord(in);
            case 16:
                return new TextToken(in.readString());
            case 17:
                return new LabelToken(in.readString());
            case 18: {
                ViewState r = new ViewState();
                r.position = in.readInt();
                r.offset = in.readInt();
                // Only exactly 1 is read as true here, unlike the nonzero rule used elsewhere, so
                // a stored 2 gives false.
                r.flag = in.readInt() == 1;
                return r;
            }
            case 19: {
                // The two nullable doubles each use the flag-then-value layout, and both end up
                // null if both flags are 0.
                Double first = in.readInt() == 0 ? null : Double.valueOf(in.readDouble());
                Double second = null;
                if (in.readInt() != 0) {
                    second = in.readDouble();
                }
                return new Location2(first, second);
            }
            case 20:
                // The argument order is again the read order: two booleans, an int, a float, a
                // boolean, two ints, two strings, a boolean, a SettingsMode name, a string and a
                // SettingsExtra parcelable.
                return new ForecastSettings(in.readInt() != 0, in.readInt() != 0, in.readInt(), in.readFloat(),
                    in.readInt() != 0, in.readInt(), in.readInt(), in.readString(), in.readString(), in.readInt() != 0,
                    SettingsMode.valueOf(in.readString()), in.readString(),
                    (SettingsExtra) in.readParcelable(ForecastSettings.class.getClassLoader()));
            case 21:
                // Three optional ImageHolder values each have their own flag, and a string and a
                // float follow them.
                return new MarkerStyle(in.readInt() == 0 ? null : ImageHolder.CREATOR.createFromParcel(in),
                    in.readInt() == 0 ? null : ImageHolder.CREATOR.createFromParcel(in),
                    in.readInt() != 0 ? ImageHolder.CREATOR.createFromParcel(in) : null,
                    in.readString(), in.readFloat());
            case 22: {
                String s1 = in.readString();
                // The four float lists have no presence flag, so they are never null and each is a
                // count followed by that many floats. For example, the ints and floats 2, 1.5, 3.0
                // give the list [1.5, 3.0].
                int count1 = in.readInt();
                ArrayList<Float> list1 = new ArrayList<>(count1);
                for (int i = 0; i != count1; i++) {
                    list1.add(Float.valueOf(in.readFloat()));
                }
                float value1 = in.readFloat();
                int count2 = in.readInt();
                ArrayList<Float> list2 = new ArrayList<>(count2);
                for (int i = 0; i != count2; i++) {
                    list2.add(Float.valueOf(in.readFloat()));
                }
                String s2 = in.readString();
                int count3 = in.readInt();
                ArrayList<Float> list3 = new ArrayList<>(count3);
                for (int i = 0; i != count3; i++) {
                    list3.add(Float.valueOf(in.readFloat()));
                }
                int count4 = in.readInt();
                ArrayList<Float> list4 = new ArrayList<>(count4);
                for (int i = 0; i != count4; i++) {
                    list4.add(Float.valueOf(in.readFloat()));
                }
                // Fields after the float lists keep the written order, including the two enum
                // names ForecastStyle and ForecastKind, which Enum.valueOf resolves.
                boolean flag1 = in.readInt() != 0;
                boolean flag2 = in.readInt() != 0;
                ForecastStyle style = ForecastStyle.valueOf(in.readString());
                float value2 = in.readFloat();
                String s3 = in.readString();
                String s4 = in.readString();
                String s5 = in.readString();
                int number = in.readInt();
                String s6 = in.readString();
                float value3 = in.readFloat();
                String s7 = in.readString();
                ArrayList<String> strings1 = in.createStringArrayList();
                ArrayList<String> strings2 = in.createStringArrayList();
                ForecastKind kind = ForecastKind.valueOf(in.readString());
                String s8 = in.readString();
                String s9 = in.readString();
                return new DetailedForecast(s1, list1, value1, list2, s2, list3, list4, flag1, flag2, style, value2, s3, s4,
                    s5, number, s6, value3, s7, strings1, strings2, kind, s8, s9);
            }
            case 23:
                return new AreaBounds(in.readInt() != 0, in.readInt(), in.readFloat(), in.readFloat(), in.readFloat(),
                    in.readFloat());
            case 24: {
                // The two doubles and the Integer are optional and use flags, while the three
                // plain doubles that follow are always present.
                Double d1 = in.readInt() == 0 ? null : Double.valueOf(in.readDouble());
                Double d2 = in.readInt() == 0 ? null : Double.valueOf(in.readDouble());
                String s1 = in.readString();
                String s2 = in.readString();
                Integer number = null;
                if (in.readInt() != 0) {
                    number = in.readInt();
                }
                double value1 = in.readDouble();
                double value2 = in.readDouble();
                double value3 = in.readDouble();
                String s3 = in.readString();
                int count = in.readInt();
                // The LinkedHashSet keeps elements in read order, but duplicate elements collapse.
                // With count 3 and elements A, B, A, the set holds only A and B.
                LinkedHashSet set = new LinkedHashSet<>(count);
                for (int i = 0; i != count; i++) {
                    set.add(in.readSerializable());
                }
                return new MapShareData(d1, d2, s1, s2, number, value1, value2, value3, s3, set);
            }
            case 25: {
                int count = in.readInt();
                // The LinkedHashMap keeps keys in read order. A repeated key replaces the earlier
                // value and keeps its first position, so the map can end up smaller than count.
                LinkedHashMap map = new LinkedHashMap<>(count);
                for (int i = 0; i != count; i++) {
                    map.put(in.readString(), in.readParcelable(SavedPropertiesHolder.class.getClassLoader()));
                }
                return new SavedPropertiesHolder(map);
            }
            case 26: {
                CountedRecord r = new CountedRecord(in);
                // The constructor consumes its own fields first, and count is read after them.
                // Parcel.readValue carries its own type tag and can yield null.
                r.count = (Integer) in.readValue(CountedRecord.class.getClassLoader());
                return r;
            }
            case 27:
                return new MediaEntry(in);
            case 28:
                // Type 28 uses the support library's own Parcel constructor for MediaItem.
                return new MediaBrowserCompat.MediaItem(in);
            default: {
                // The default handles every type value outside 0 to 28. The platform description
                // is parsed first, and then its parts are copied into the compat form.
                MediaDescription description = MediaDescription.CREATOR.createFromParcel(in);
                if (description == null) {
                    return null;
                }
                String mediaId = MediaDescriptionAccess.getMediaId(description);
                CharSequence title = MediaDescriptionAccess.getTitle(description);
                CharSequence subtitle = MediaDescriptionAccess.getSubtitle(description);
                CharSequence text = MediaDescriptionAccess.getDescription(description);
                Bitmap icon = MediaDescriptionAccess.getIconBitmap(description);
                Uri iconUri = MediaDescriptionAccess.getIconUri(description);
                Bundle extras = MediaDescriptionAccess.getExtras(description);
                if (extras != null) {
                    // The bundle is unparcelled before any key lookups so that its entries can be
                    // read.
                    extras = BundleUtil.unparcel(extras);
                }
                Uri mediaUri;
                if (extras != null) {
                    // A URI stored in the extras under this key takes priority over the
                    // description's own media URI.
                    mediaUri = (Uri) extras.getParcelable("android.support.v4.media.description.MEDIA_URI");
                } else {
                    mediaUri = null;
                }
                Bundle bundle = null;
                if (mediaUri != null) {
                    // a bundle holding only the media URI and the null flag stands for no extras
                    if (!extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                            || extras.size() != 2) {
                        // When the extras hold only the URI and the null flag, bundle stays null.
                        // Otherwise both helper keys are stripped from the extras. For example,
                        // extras of {MEDIA_URI, NULL_BUNDLE_FLAG} give a null bundle, while
                        // {MEDIA_URI, "a"} give a bundle containing only "a".
                        extras.remove("android.support.v4.media.description.MEDIA_URI");
                        extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                        bundle = extras;
                    }
                } else {
                    bundle = extras;
                }
                // The URI falls back to the description's own media URI only when the extras did
                // not supply one.
                Uri uri = mediaUri == null ? MediaUriAccess.getMediaUri(description) : mediaUri;
                MediaDescriptionCompat compat = new MediaDescriptionCompat(mediaId, title, subtitle, text, icon, iconUri,
                    bundle, uri);
                // The parsed platform description is kept on the compat object alongside the
                // copied fields.
                compat.C = description;
                return compat;
            }
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (type) {
            case 0: return new SimpleRecord[size];
            case 1: return new ExpandedRecord[size];
            case 2: return new ParcelReaderCompat[size];
            case 3: return new ParcelReader[size];
            case 4: return new MapSettings[size];
            case 5: return new MediaTrack[size];
            case 6: return new NavigationStep[size];
            case 7: return new RouteSegment[size];
            case 8: return new HourForecast[size];
            case 9: return new HourlyForecast[size];
            case 10: return new IconImage[size];
            case 11: return new StatePayload[size];
            case 12: return new StateEntry[size];
            case 13: return new CounterRecord[size];
            case 14: return new PendingAction2[size];
            case 15: return new SettingsRecord[size];
            case 16: return new TextToken[size];
            case 17: return new LabelToken[size];
            case 18: return new ViewState[size];
            case 19: return new Location2[size];
            case 20: return new ForecastSettings[size];
            case 21: return new MarkerStyle[size];
            case 22: return new DetailedForecast[size];
            case 23: return new AreaBounds[size];
            case 24: return new MapShareData[size];
            case 25: return new SavedPropertiesHolder[size];
            case 26: return new CountedRecord[size];
            case 27: return new MediaEntry[size];
            case 28: return new MediaBrowserCompat.MediaItem[size];
            default: return new MediaDescriptionCompat[size];
        }
    }
}
