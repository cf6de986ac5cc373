/*
 * Runnable that performs one of two touch steps for a TouchHelper, chosen by kind. Kind 0 stops
 * the view's parent, if there is one, from intercepting touches. Any other kind ends a pending
 * press and, if long press applies, claims the gesture.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class TouchTask implements Runnable {
    public final byte kind;
    public final TouchHelper touchHelper;

    public TouchTask(TouchHelper touchHelper, byte b) {
        kind = b;
        this.touchHelper = touchHelper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = kind;
        TouchHelper touchHelper = this.touchHelper;
        switch (i) {
            case 0:
                ViewParent parent = touchHelper.view.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    return;
                }
                return;
            default:
                touchHelper.cancelPendingPress();
                View view = touchHelper.view;
                if (view.isEnabled() && !view.isLongClickable() && touchHelper.isLongPressAllowed()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    long elapsedRealtime = SystemClock.uptimeMillis();
                    // Action 3 is ACTION_CANCEL, so the view drops its own press handling. The
                    // times use uptimeMillis, the clock MotionEvent expects, and the event is
                    // recycled right after it is dispatched.
                    MotionEvent obtain = MotionEvent.obtain(elapsedRealtime, elapsedRealtime, 3, 0.0f, 0.0f, 0);
                    view.onTouchEvent(obtain);
                    obtain.recycle();
                    touchHelper.longPressHandled = true;
                    return;
                }
                return;
        }
    }
}
