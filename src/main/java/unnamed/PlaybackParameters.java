/*
 * An immutable, validated pair of playback speed and pitch, with value equality, a hash and
 * fixed-locale text; speedMillis caches the speed scaled by 1000 and rounded.
 */
package unnamed;

import java.util.Locale;

public final class PlaybackParameters {
   public static final PlaybackParameters DEFAULT = new PlaybackParameters(1.0F, 1.0F);
   public final float pitch;
   public final float speed;
   public final int speedMillis;

   static {
      MathUtil.fieldKey(0);
      MathUtil.fieldKey(1);
   }

   public PlaybackParameters(float speed, float pitch) {
      super();
      boolean valid;
      if (speed > 0.0F) {
         valid = true;
      } else {
         valid = false;
      }

      // Both values must be strictly positive, which also rejects NaN because NaN > 0 is false;
      // Tasks2.requireState receives false for a failing value.
      Tasks2.requireState(valid);
      if (pitch > 0.0F) {
         valid = true;
      } else {
         valid = false;
      }

      Tasks2.requireState(valid);
      this.speed = speed;
      this.pitch = pitch;
      // E.g. speed 1.5 gives 1500, and 0.0014 gives 1.
      this.speedMillis = Math.round(speed * 1000.0F);
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null) {
         if (PlaybackParameters.class != o.getClass()) {
            return false;
         } else {
            PlaybackParameters other = (PlaybackParameters)o;
            boolean notEqual = false;
            boolean result = notEqual;
            // Exact == on floats agrees with the raw-bit hash because the constructor excludes NaN
            // and zero, so no -0.0 or NaN cases arise; speedMillis is left out since it follows
            // from speed.
            if (this.speed == other.speed) {
               result = notEqual;
               if (this.pitch == other.pitch) {
                  result = true;
               }
            }

            return result;
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // 527 is 17 * 31, the seed times the multiplier of a 31-based hash.
      return (Float.floatToRawIntBits(this.speed) + 527) * 31 + Float.floatToRawIntBits(this.pitch);
   }

   @Override
   public String toString() {
      Object[] args = new Object[]{this.speed, this.pitch};
      int locale = MathUtil.LOCALE;
      // Locale.US keeps '.' as the decimal separator, e.g. speed 1.5 prints speed=1.50.
      return String.format(Locale.US, "PlaybackParameters(speed=%.2f, pitch=%.2f)", args);
   }
}
