/*
 * Builds a table, indexed by Paint.Align ordinal, that gives LEFT, CENTER and RIGHT the numbers 1,
 * 2 and 3; any other ordinal reads 0.
 */
package unnamed;

import android.graphics.Paint;

public abstract class AlignSwitchMap {
   public static final int[] $SwitchMap$android$graphics$Paint$Align;

   static {
      int[] ids = new int[Paint.Align.values().length];
      // A constant missing at run time raises NoSuchFieldError, which is caught so that only its
      // slot stays 0.
      try {
         ids[Paint.Align.LEFT.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Paint.Align.CENTER.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Paint.Align.RIGHT.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$android$graphics$Paint$Align = ids;
   }
}
