/*
 * Builds a group set from a name, entries and several item lists, keeping read-only views of them
 * plus a list of every distinct Uri they mention. The constructor reads Uris from list2 as
 * PrimaryEntry and from list3 through list6 as UriEntry, keeping each first occurrence in that
 * order. copyWithUris uses filterByGroup to keep only the items whose group and index appear in
 * the key list, then builds a new set, which recomputes the Uri list.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ResolvedGroupSet extends BaseGroupSet {
    public static final ResolvedGroupSet EMPTY;
    public final ExtraInfo extra;
    public final Map extras;
    public final List optionalItems;
    public final List primaryItems;
    public final List secondaryItems;
    public final List tags;
    public final List tertiaryItems;
    public final List uniqueUris;

    static {
        List list = Collections.EMPTY_LIST;
        // EMPTY has an empty name, empty lists and map, a null ExtraInfo and a false flag; its
        // optionalItems is an empty list, not null.
        EMPTY = new ResolvedGroupSet("", list, list, list, list, list, list, null, list, false, Collections.EMPTY_MAP, list);
    }

    public ResolvedGroupSet(String str, List list, List list2, List list3, List list4, List list5, List list6, ExtraInfo extraInfo, List list7, boolean z, Map map, List list8) {
        super(str, list, z);
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list2.size(); i++) {
            Uri uri = ((PrimaryEntry) list2.get(i)).uri;
            // contains scans with equals, so the cost of deduplication grows with the square of
            // the Uri count, and a Uri repeated across lists keeps only its first position.
            if (!arrayList.contains(uri)) {
                arrayList.add(uri);
            }
        }
        addUris(list3, arrayList);
        addUris(list4, arrayList);
        addUris(list5, arrayList);
        addUris(list6, arrayList);
        this.uniqueUris = Collections.unmodifiableList(arrayList);
        this.primaryItems = Collections.unmodifiableList(list2);
        Collections.unmodifiableList(list3);
        this.secondaryItems = Collections.unmodifiableList(list4);
        this.tertiaryItems = Collections.unmodifiableList(list5);
        Collections.unmodifiableList(list6);
        this.extra = extraInfo;
        // list7 may be null, leaving optionalItems null. map and list8 must be non-null, since
        // unmodifiableMap and unmodifiableList throw NullPointerException on null.
        this.optionalItems = list7 != null ? Collections.unmodifiableList(list7) : null;
        this.extras = Collections.unmodifiableMap(map);
        this.tags = Collections.unmodifiableList(list8);
    }

    public static void addUris(List list, ArrayList arrayList) {
        for (int i = 0; i < list.size(); i++) {
            Uri uri = ((UriEntry) list.get(i)).uri;
            if (!arrayList.contains(uri)) {
                arrayList.add(uri);
            }
        }
    }

    public static ArrayList filterByGroup(int i, List list, List list2) {
        ArrayList arrayList = new ArrayList(list2.size());
        for (int i2 = 0; i2 < list.size(); i2++) {
            Object obj = list.get(i2);
            for (int i3 = 0; i3 < list2.size(); i3++) {
                GroupItemKey key = (GroupItemKey) list2.get(i3);
                // An item is kept when some key matches both the group and the item's index, and
                // the break stops duplicate keys from adding it twice. With keys (0,2), (1,0),
                // (0,0), group 0 and items [a, b, c], the result is [a, c] in source order.
                if (key.groupIndex == i && key.itemIndex == i2) {
                    arrayList.add(obj);
                    break;
                }
            }
        }
        return arrayList;
    }

    @Override // unnamed.BaseGroupSet
    public final Object copyWithUris(List list) {
        ArrayList filterByGroup = filterByGroup(0, this.primaryItems, list);
        List list2 = Collections.EMPTY_LIST;
        // Keys in groups 0, 1 and 2 filter the primary, secondary and tertiary items, while the
        // fourth and seventh constructor arguments become empty lists.
        return new ResolvedGroupSet(this.name, this.entries, filterByGroup, list2, filterByGroup(1, this.secondaryItems, list), filterByGroup(2, this.tertiaryItems, list), list2, this.extra, this.optionalItems, this.flag, this.extras, this.tags);
    }
}
