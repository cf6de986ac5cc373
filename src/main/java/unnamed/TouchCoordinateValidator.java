package unnamed;

import android.view.MotionEvent;

public final class TouchCoordinateValidator {
   public static final TouchCoordinateValidator INSTANCE = new TouchCoordinateValidator();

   // True when both raw coordinates of the pointer are finite (exponent bits not all set).
   public final boolean isValidTouch(MotionEvent event, int pointerIndex) {
      boolean valid;
      // 2139095040 is the float exponent mask. With the sign bit cleared, any value at or above it
      // is infinity or NaN.
      if((Float.floatToRawIntBits(event.getRawX(pointerIndex)) & Integer.MAX_VALUE) < 2139095040
            && (Float.floatToRawIntBits(event.getRawY(pointerIndex)) & Integer.MAX_VALUE) < 2139095040) {
         valid = true;
      } else {
         valid = false;
      }

      return valid;
   }
}
