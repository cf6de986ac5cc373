/*
 * Builds a lookup from layout orientation ordinals to switch case numbers, Vertical to 1 and
 * Horizontal to 2. If either constant is missing, its slot stays 0 instead of class initialisation
 * failing.
 */
package unnamed;

public abstract class OrientationMapping {

   public static final int[] $SwitchMap$unnamed$LayoutOrientation;


   static {
      int[] map = new int[LayoutOrientation.values().length];
      try {
         map[LayoutOrientation.Vertical.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         map[LayoutOrientation.Horizontal.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$unnamed$LayoutOrientation = map;
   }
}
