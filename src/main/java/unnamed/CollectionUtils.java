/*
 * Static helpers that freeze a ListBackingStore, create an empty one, or wrap one element in a
 * list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class CollectionUtils {
   public CollectionUtils() {
   }

   /**
    * Checks the store is still mutable, freezes it, then hands back the store itself if it has
    * elements or the shared EMPTY instance when its size is 0.
    */
   public static ListBackingStore markActive(ListBackingStore store) {
      store.checkMutable();
      store.frozen = true;
      ListBackingStore result;
      if(store.size > 0) {
         result = store;
      } else {
         result = ListBackingStore.EMPTY;
      }

      return result;
   }

   public static ListBackingStore createDefault() {
      return new ListBackingStore(0, 1, null);
   }

   public static List singletonList(Object element) {
      List list = Collections.singletonList(element);
      list.getClass();
      return list;
   }

   /**
    * The int argument is not read.
    */
   public CollectionUtils(int ignored) {
   }
}
