/*
 * Drives a clear-text end icon: a shared focus listener and the attached edit text decide whether
 * the icon should show, and animateToState plays either a scale-and-fade-in set or a fade-out to
 * match. setUpAnimators must run before animateToState, because both animators are created there
 * and stay null until then. setEditText records the input and sets the icon's visibility directly
 * through the host, with no animation.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import com.cysalix.weather.rainbow.ai.R;

// End-icon state machine for clearing input text and fading in or out based on focus and input state.
public final class ClearTextEndIconDelegate extends EndIconDelegate {
    /**
     * Input whose focus and text decide visibility; it is null until setEditText, and while it is
     * null isEditTextFocused returns false.
     */
    public EditText editText;
    public AnimatorSet animatorSet;
    public ValueAnimator fadeOutAnimator;
    public final ViewClickHandler clickListener = new ViewClickHandler(this, (byte) 2);
    /**
     * The same instance serves both the edit text and the end icon, so focus on either one counts.
     */
    public final FocusChangeHandler focusChangeListener = new FocusChangeHandler(this, (byte) 0);
    public final int shortDuration;
    public final int longDuration;
    public final TimeInterpolator linearInterpolator;
    public final TimeInterpolator emphasizedInterpolator;

    public ClearTextEndIconDelegate(EndIconHost endIconHost) {
        super(endIconHost);
        // Fallback durations in milliseconds passed to resolveInt: 100 ends up driving the alpha
        // fades and 150 the icon scale.
        int defaultShortDuration = 100;
        int defaultLongDuration = 150;
        this.shortDuration = BuiltinSerializers.resolveInt(endIconHost.getContext(), R.attr.motionDurationShort3, defaultShortDuration);
        this.longDuration = BuiltinSerializers.resolveInt(endIconHost.getContext(), R.attr.motionDurationShort3, defaultLongDuration);
        this.linearInterpolator = Log2.resolveInterpolator(endIconHost.getContext(), R.attr.motionEasingLinearInterpolator, MotionEasing.LINEAR);
        this.emphasizedInterpolator = Log2.resolveInterpolator(endIconHost.getContext(), R.attr.motionEasingEmphasizedInterpolator, MotionEasing.EMPHASIZED);
    }

    @Override
    public final void initialize() {
        if (textInputLayout.editText != null) {
            return;
        }
        this.animateToState(this.isEditTextFocused());
    }

    @Override
    public final int getContentDescriptionRes() {
        return R.string.clear_text_end_icon_content_description;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.mtrl_ic_cancel;
    }

    @Override
    public final View.OnFocusChangeListener getOnFocusChangeListener() {
        return this.focusChangeListener;
    }

    @Override
    public final View.OnClickListener getOnClickListener() {
        return this.clickListener;
    }

    @Override
    public final View.OnFocusChangeListener getEndIconFocusChangeListener() {
        return this.focusChangeListener;
    }

    @Override
    public final void setEditText(EditText editText) {
        this.editText = editText;
        // Shows or hides the icon at once from the current focus-and-text state, so a newly
        // attached input starts in the matching state.
        this.endIconHost.setEndIconVisible(this.isEditTextFocused());
    }

    @Override
    public final void onEditTextFocusChanged(boolean focused) {
        if (textInputLayout.editText == null) {
            return;
        }
        this.animateToState(focused);
    }

    @Override
    public final void setUpAnimators() {
        // The icon grows from 80% to full size on the emphasized curve over longDuration while
        // alpha rises linearly from 0 to 1 over shortDuration; with the fallbacks, alpha finishes
        // at 100 ms and scale at 150 ms.
        ValueAnimator iconScaleAnimator = ValueAnimator.ofFloat(0.8F, 1.0F);
        TimeInterpolator interp = emphasizedInterpolator;
        iconScaleAnimator.setInterpolator(interp);
        iconScaleAnimator.setDuration(longDuration);
        AnimatorUpdateHandler iconScaleListener = new AnimatorUpdateHandler(this, (byte) 1);
        iconScaleAnimator.addUpdateListener(iconScaleListener);

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        TimeInterpolator linearInterp = linearInterpolator;
        alphaAnimator.setInterpolator(linearInterp);
        int alphaDuration = shortDuration;
        alphaAnimator.setDuration(alphaDuration);
        AnimatorUpdateHandler alphaListener = new AnimatorUpdateHandler(this, (byte) 0);
        alphaAnimator.addUpdateListener(alphaListener);

        AnimatorSet animatorSet = new AnimatorSet();
        this.animatorSet = animatorSet;
        animatorSet.playTogether(iconScaleAnimator, alphaAnimator);
        AnimatorListenerHandler showListener = new AnimatorListenerHandler(this, (byte) 0);
        animatorSet.addListener(showListener);

        // The fade-out reuses the linear curve and the short duration, so hiding takes as long as
        // the alpha ramp in the show set.
        ValueAnimator fadeOut = ValueAnimator.ofFloat(1.0F, 0.0F);
        fadeOut.setInterpolator(linearInterp);
        fadeOut.setDuration(alphaDuration);
        AnimatorUpdateHandler fadeOutListener = new AnimatorUpdateHandler(this, (byte) 0);
        fadeOut.addUpdateListener(fadeOutListener);
        this.fadeOutAnimator = fadeOut;
        AnimatorListenerHandler fadeOutIconHandler = new AnimatorListenerHandler(this, (byte) 1);
        fadeOut.addListener(fadeOutIconHandler);
    }

    @Override
    public final void postInit() {
        EditText input = this.editText;
        if (input != null) {
            // Posted to the edit text's message queue, so it runs later on that view's thread
            // rather than inside postInit; it is skipped when no input is attached.
            PostedRunnable postedRunnable = new PostedRunnable(this, (byte) 8);
            input.post(postedRunnable);
        }
    }

    public final void animateToState(boolean isEditTextFocusedWithText) {
        // When textInputLayout.isEndIconChecked() already equals the target, the chosen animation
        // is started and then ended at once, jumping to its final values with no visible motion.
        boolean alreadyInState = textInputLayout.isEndIconChecked() == isEditTextFocusedWithText;
        // A show request while the show set is running does nothing, so repeated focus events do
        // not restart it; a hide request always cancels the show set and restarts the fade-out.
        if (isEditTextFocusedWithText && !animatorSet.isRunning()) {
            fadeOutAnimator.cancel();
            animatorSet.start();
            if (alreadyInState) {
                animatorSet.end();
            }
        } else if (!isEditTextFocusedWithText) {
            animatorSet.cancel();
            fadeOutAnimator.start();
            if (alreadyInState) {
                fadeOutAnimator.end();
            }
        }
    }

    public final boolean isEditTextFocused() {
        // True only when the input or the end icon has focus and the input holds at least one
        // character; for example, a focused but empty input gives false.
        View editText = this.editText;
        boolean hasText = false;
        if (editText != null) {
            boolean hasFocus = editText.hasFocus() || endIconView.hasFocus();
            if (hasFocus && this.editText.getText().length() > 0) {
                hasText = true;
            }
            return hasText;
        }
        return false;
    }
}
