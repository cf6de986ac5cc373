/*
 * Orders ItemRecord objects by the sort key that keyProvider derives from each record's key. The
 * order byte selects ascending or descending comparison.
 */
package unnamed;

import java.util.Comparator;

public final class KeyComparator implements Comparator {
   public final byte order;
   public final SortKeyProvider keyProvider;

   public KeyComparator(SortKeyProvider keyProvider, byte order) {
      this.order = order;
      this.keyProvider = keyProvider;
   }

   @Override
   public final int compare(Object first, Object second) {
      byte order = this.order;
      SortKeyProvider keyProvider = this.keyProvider;
      // Orders 0 and 1 compare first against second, giving ascending order; order 2 and every
      // other value swap the arguments, giving descending order.
      switch(order) {
      case 0:
         return Comparisons.compareValues(keyProvider.keyOf(((ItemRecord)first).key), keyProvider.keyOf(((ItemRecord)second).key));
      case 1:
         return Comparisons.compareValues(keyProvider.keyOf(((ItemRecord)first).key), keyProvider.keyOf(((ItemRecord)second).key));
      case 2:
         return Comparisons.compareValues(keyProvider.keyOf(((ItemRecord)second).key), keyProvider.keyOf(((ItemRecord)first).key));
      default:
         return Comparisons.compareValues(keyProvider.keyOf(((ItemRecord)second).key), keyProvider.keyOf(((ItemRecord)first).key));
      }
   }
}
