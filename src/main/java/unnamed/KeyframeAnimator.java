/*
 * Drives a value through a list of keyframes as a progress number moves. The constructor picks an
 * empty, single or multi keyframe holder from the list size. setProgress clamps progress to the
 * keyframes' range and notifies listeners when the value changes. getValue turns progress within
 * the current keyframe into a fraction and passes it through that keyframe's interpolator, or
 * through separate x and y interpolators. It then has the subclass build the value from that
 * fraction and caches the result.
 */
package unnamed;

import android.animation.TimeInterpolator;

import java.util.ArrayList;
import java.util.List;

public abstract class KeyframeAnimator {

   public final ArrayList listeners = new ArrayList<>(1);
   /**
    * While true, getLinearProgress reports 0 whatever the progress is.
    */
   public boolean ignoreProgress = false;
   public float progress = 0.0F;
   public Object cachedValue = null;
   /**
    * -1 marks a bound as not yet read; setProgress reads each bound from the keyframes on first
    * use.
    */
   public float cachedStartProgress = -1.0F;
   public float cachedEndProgress = -1.0F;
   public final Keyframes keyframes;


   public KeyframeAnimator(List keyframeList) {
      this.keyframes = keyframeList.isEmpty() ? new EmptyKeyframes((byte) 16) : keyframeList.size() == 1 ? new SingleKeyframes(keyframeList) : new MultiKeyframes(keyframeList);
   }

   public final void addListener(ProgressListener listener) {
      this.listeners.add(listener);
   }

   public final float getInterpolatedProgress() {
      LockHandle handle = InterpolatorCache.HANDLE;
      KeyframeEntry keyframe = this.keyframes.currentKeyframe();
      // A null or fixed keyframe, or one without an interpolator, gives 0 instead of an eased
      // fraction.
      if (keyframe != null && !keyframe.isFixed()) {
         TimeInterpolator interpolator = keyframe.interpolator;
         if (interpolator != null) {
            return interpolator.getInterpolation(this.getLinearProgress());
         }
      }
      return 0.0F;
   }

   public final float getLinearProgress() {
      if (!this.ignoreProgress) {
         LockHandle handle = InterpolatorCache.HANDLE;
         KeyframeEntry keyframe = this.keyframes.currentKeyframe();
         if (!keyframe.isFixed()) {
            // Rescales progress into the current keyframe's span; e.g. progress 0.5 in a keyframe
            // from 0.4 to 0.6 gives (0.5 - 0.4) / 0.2 = 0.5.
            return (this.progress - keyframe.startProgress()) / (keyframe.endProgress() - keyframe.startProgress());
         }
      }
      return 0.0F;
   }

   public Object getValue() {
      float linearProgress = this.getLinearProgress();
      Keyframes keyframes = this.keyframes;
      // The keyframe holder decides whether the cached value still applies at this fraction; a
      // subclass can force recomputation by overriding skipCache.
      if (keyframes.isCached(linearProgress) && !this.skipCache()) {
         return this.cachedValue;
      }
      LockHandle handle = InterpolatorCache.HANDLE;
      KeyframeEntry keyframe = keyframes.currentKeyframe();
      TimeInterpolator xInterpolator = keyframe.xInterpolator;
      TimeInterpolator yInterpolator = keyframe.yInterpolator;
      Object value;
      // Split interpolation is used only when both the x and y interpolators exist; each receives
      // the linear fraction, and a subclass that keeps the default getSplitValue throws here.
      if (xInterpolator != null && yInterpolator != null) {
         value = this.getSplitValue(keyframe, linearProgress, xInterpolator.getInterpolation(linearProgress), yInterpolator.getInterpolation(linearProgress));
      } else {
         value = this.computeValue(keyframe, this.getInterpolatedProgress());
      }
      this.cachedValue = value;
      return value;
   }

   public Object getSplitValue(KeyframeEntry keyframe, float linearProgress, float xProgress, float yProgress) {
      throw new UnsupportedOperationException("This animation does not support split dimensions!");
   }

   public void setProgress(float progress) {
      LockHandle handle = InterpolatorCache.HANDLE;
      Keyframes keyframes = this.keyframes;
      if (!keyframes.isEmpty()) {
         // Clamp the progress to the range covered by the keyframes.
         float bound = this.cachedStartProgress;
         // Each bound is read once and kept, so later calls clamp against the first range read;
         // e.g. with a range of 0.2 to 0.8, 0.1 becomes 0.2 and 0.9 becomes 0.8.
         if (bound == -1.0F) {
            bound = keyframes.startProgress();
            this.cachedStartProgress = bound;
         }
         if (progress < bound) {
            if (bound == -1.0F) {
               progress = keyframes.startProgress();
               this.cachedStartProgress = progress;
            } else {
               progress = bound;
            }
         } else {
            bound = this.cachedEndProgress;
            if (bound == -1.0F) {
               bound = keyframes.endProgress();
               this.cachedEndProgress = bound;
            }
            if (progress > bound) {
               if (bound == -1.0F) {
                  progress = keyframes.endProgress();
                  this.cachedEndProgress = progress;
               } else {
                  progress = bound;
               }
            }
         }
         // Listeners fire only when the clamped progress differs from the stored one and the
         // holder reports that the value changes at that progress.
         if (progress != this.progress) {
            this.progress = progress;
            if (keyframes.changesValue(progress)) {
               for (int i = 0; i < this.listeners.size(); i++) {
                  ((ProgressListener) this.listeners.get(i)).onProgressChanged();
               }
               LockHandle endHandle = InterpolatorCache.HANDLE;
               return;
            }
         }
      }
   }

   public boolean skipCache() {
      return false;
   }

   /**
    * Builds the animated value for the given keyframe from an interpolated fraction.
    */
   public abstract Object computeValue(KeyframeEntry keyframe, float progress);
}
