/*
 * Holds one vertical offset dy as a path command, with value-based equality, hashing and text
 * form.
 */
package unnamed;

public final class RelativeVerticalTo extends PathCommand {
   public final float dy;

   public RelativeVerticalTo(float dy) {
      super(3);
      this.dy = dy;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof RelativeVerticalTo)) {
         return false;
      }
      RelativeVerticalTo that = (RelativeVerticalTo)other;
      // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches the
      // floatToIntBits used in hashCode.
      return Float.compare(this.dy, that.dy) == 0;
   }

   @Override
   public int hashCode() {
      return Float.floatToIntBits(this.dy);
   }

   @Override
   public String toString() {
      return AnalyticsTracker.appendAndToString(new StringBuilder("RelativeVerticalTo(dy="), this.dy, ')');
   }
}
