/*
 * Insertion-ordered map that hashes and compares byte array keys and values by content. A mutable
 * flag gates put, putAll, remove and clear through checkMutable. INSTANCE has the flag off, and
 * mutableCopy returns a copy with it on. put and putAll reject null keys and values.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MutableHashMap extends LinkedHashMap {
    public static final MutableHashMap INSTANCE;
    /**
     * True only after the no-argument constructor or when set directly; the Map constructor leaves
     * it false, so such copies refuse writes.
     */
    public boolean mutable;

    public MutableHashMap() {
        this.mutable = true;
    }

    /**
     * A byte array starts from its length and folds in each byte as result * 31 + b, so {1, 2}
     * goes 2, 63, 1955; a total of 0 becomes 1.
     */
    public static final int hashOf(Object obj) {
        boolean isBytes = obj instanceof byte[];
        if (isBytes) {
            byte[] bytes2 = (byte[]) obj;
            int result = bytes2.length;
            Charset charset = CharsetHolder.charset;
            for (int index = 0; index < bytes2.length; index++) {
                byte byteElement = bytes2[index];
                int subResult = (result * 31) + byteElement;
                result = subResult;
            }
            return result == 0 ? 1 : result;
        } else if (!(obj instanceof Unhashable)) {
            return obj.hashCode();
        } else {
            ErrorMapper.throwUnsupported();
            return 0;
        }
    }

    public final void checkMutable() {
        if (this.mutable) {
            return;
        }
        ErrorMapper.throwUnsupported();
    }

    public final MutableHashMap mutableCopy() {
        if (isEmpty()) {
            return new MutableHashMap();
        }
        // The Map constructor leaves mutable false, so it is set here.
        MutableHashMap hashMap = new MutableHashMap((Map) this);
        hashMap.mutable = true;
        return hashMap;
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public final Set entrySet() {
        if (isEmpty()) {
            // An empty map returns the shared Collections.EMPTY_SET rather than its own view.
            return Collections.EMPTY_SET;
        }
        return super.entrySet();
    }


    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Map)) {
            return false;
        }
        Map map = (Map) obj;
        if (this == map) {
            return true;
        }
        if (size() != map.size()) {
            return false;
        }
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            if (!map.containsKey(entry.getKey())) {
                return false;
            }
            Object value = entry.getValue();
            Object value2 = map.get(entry.getKey());
            boolean mHashMap = value instanceof byte[];
            boolean mHashMap1 = value2 instanceof byte[];
            // Two byte arrays compare by content; a byte array against anything else falls through
            // to equals.
            if (mHashMap && mHashMap1) {
                if (!Arrays.equals((byte[]) value, (byte[]) value2)) {
                    return false;
                }
            } else if (!value.equals(value2)) {
                return false;
            }
        }
        return true;
    }


    @Override
    public final int hashCode() {
        int result = 0;
        Set entrySet = entrySet();
        Iterator it = entrySet.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();

            int hash = hashOf(entry.getKey());
            int nextPosition = hashOf(entry.getValue());

            // Each entry adds key hash XOR value hash, using hashOf so byte arrays hash by
            // content.
            result += hash ^ nextPosition;
        }
        return result;
    }


    @Override
    public final Object put(Object obj, Object obj2) {
        checkMutable();
        Charset charset = CharsetHolder.charset;
        // getClass on the key and the value throws for null before the write happens.
        obj.getClass();
        obj2.getClass();
        return super.put(obj, obj2);
    }


    @Override
    public final void putAll(Map map) {
        checkMutable();
        Iterator it = map.keySet().iterator();
        // Every key and value is checked for null before super.putAll, so a null anywhere stops
        // the call before anything is added.
        while (it.hasNext()) {
            Object next = it.next();
            Charset charset = CharsetHolder.charset;
            next.getClass();
            map.get(next).getClass();
        }
        super.putAll(map);
    }


    @Override
    public final Object remove(Object obj) {
        checkMutable();
        return super.remove(obj);
    }

    public MutableHashMap(Map map) {
        super(map);
    }

    static {
        // Created writable by the no-argument constructor, then switched to refuse writes.
        MutableHashMap hashMap = new MutableHashMap();
        INSTANCE = hashMap;
        hashMap.mutable = false;
    }
}
