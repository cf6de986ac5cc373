/*
 * Chooses a window-insets animation implementation by SDK level: platform-backed on API 30 and
 * above, a legacy one below it. setCallback registers a callback by the same split, storing it in
 * view tags on older releases.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cysalix.weather.rainbow.ai.R;

public final class WindowInsetsAnimationCompat {

    public WindowInsetsAnimationImpl impl;

    /**
     * Below API 30 the callback is kept under tag_window_insets_animation_callback; the view's
     * apply-insets listener is replaced by the new InsetsApplyListener, or cleared for a null
     * callback, only when nothing is stored under tag_on_apply_window_listener, and otherwise only
     * the tag changes.
     */
    public static void setCallback(@NonNull View view, @Nullable WindowInsetsAnimationCallback callback) {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsAnimationImplApi30.setCallback(view, callback);
        } else {
            PathInterpolator pathInterpolator = WindowInsetsAnimationImplLegacy.INTERPOLATOR;
            Object onApplyWindowInsetsListener = view.getTag(R.id.tag_on_apply_window_listener);
            if (callback == null) {
                view.setTag(R.id.tag_window_insets_animation_callback, null);
                if (onApplyWindowInsetsListener == null) {
                    view.setOnApplyWindowInsetsListener(null);
                    return;
                }
            } else {
                InsetsApplyListener insetsApplyListener = new InsetsApplyListener(view, callback);
                view.setTag(R.id.tag_window_insets_animation_callback, insetsApplyListener);
                if (onApplyWindowInsetsListener == null) {
                    view.setOnApplyWindowInsetsListener(insetsApplyListener);
                    return;
                }
            }
        }
    }

    public WindowInsetsAnimationCompat(int typeMask, Interpolator interpolator, long durationMillis) {
        if (Build.VERSION.SDK_INT >= 30) {
            this.impl = new WindowInsetsAnimationImplApi30(PlatformInsetsAnimation.create(typeMask, interpolator, durationMillis));
        } else {
            this.impl = new WindowInsetsAnimationImplLegacy(typeMask, interpolator, durationMillis);
        }
    }
}
