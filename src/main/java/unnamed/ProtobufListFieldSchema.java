/*
 * Makes the list stored at a raw field offset of a message writable. It swaps in a mutable
 * replacement when one is needed, and returns the list the caller should add to. protoKey serves
 * as extra capacity for what will be added.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtobufListFieldSchema extends ListFieldSchemaBase {
    public static final Class<?> UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

    /**
     * The field must hold a non-null list, since isEmpty is called on it directly.
     */
    public static List<?> mutableCopyOf(int protoKey, long offset, Object message) {
        List<?> list = (List<?>) UnsafeAccess.getObject(message, offset);
        // An empty list is always replaced by a fresh one of capacity protoKey, whatever its
        // class.
        if (list.isEmpty()) {
            List<?> newList;
            if (list instanceof LazyStringListType) {
                newList = new LazyStringBuffer(protoKey);
            } else if ((list instanceof PrimitiveListMarker) && (list instanceof MutableProtoList)) {
                newList = ((MutableProtoList) list).mutableCopyWithCapacity(protoKey);
            } else {
                newList = new ArrayList<>(protoKey);
            }
            UnsafeAccess.putObject(message, offset, newList);
            return newList;
        }
        if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            // Example: an unmodifiable list of 3 items with protoKey 2 becomes an ArrayList of
            // capacity 5 holding those 3 items.
            ArrayList arrayList = new ArrayList(list.size() + protoKey);
            arrayList.addAll(list);
            UnsafeAccess.putObject(message, offset, arrayList);
            return arrayList;
        } else if (list instanceof UnmodifiableStringList) {
            UnmodifiableStringList unmodifiableList = (UnmodifiableStringList) list;
            LazyStringBuffer stringCopy = new LazyStringBuffer(unmodifiableList.delegate.size() + protoKey);
            stringCopy.addAll(unmodifiableList);
            UnsafeAccess.putObject(message, offset, stringCopy);
            return stringCopy;
        } else if ((list instanceof PrimitiveListMarker) && (list instanceof MutableProtoList)) {
            MutableProtoList protoList = (MutableProtoList) list;
            // A primitive list that is already mutable falls through unchanged, as does any list
            // matching none of these branches.
            if (!((AbstractProtoList) protoList).mutable) {
                MutableProtoList protoCopy = protoList.mutableCopyWithCapacity(protoKey + list.size());
                UnsafeAccess.putObject(message, offset, protoCopy);
                return protoCopy;
            }
        }
        return list;
    }
}
