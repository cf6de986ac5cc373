/*
 * Holds a process-wide insertion-ordered map and a shared lock object, plus a snapshot callback
 * for each instance.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class SharedCache {

   public static final Object LOCK = new Object();
   public static final LinkedHashMap CACHE = new LinkedHashMap<>();
   public final SnapshotCallback callback = new SnapshotCallback((byte) 9);
}
