/*
 * Turns drag gestures into camera rotation for a SceneRenderer: the GestureDetector feeds onDown
 * and onScroll, which convert pixel movement into degrees, rotate it by the current yaw, and write
 * pitch and yaw matrices into the renderer under its lock. The yaw arrives through setYaw, and
 * single taps become a click on the scene's view.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class RotationTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener, FrameCallback {
    public final PointF lastTouchPoint = new PointF();
    public final PointF rotation = new PointF();
    /**
     * Volatile so a value written by setYaw is visible to onScroll across threads.
     */
    public volatile float yaw;
    public final SceneRenderer scene;
    public final float touchSensitivity;
    public final GestureDetector gestureDetector;

    public RotationTouchListener(Context context, SceneRenderer renderer) {
        scene = renderer;
        // Pixels per degree: a 50-pixel drag moves the rotation by 2 degrees.
        touchSensitivity = 25f;
        gestureDetector = new GestureDetector(context, this);
        yaw = (float) Math.PI;
    }

    @Override
    public final void setYaw(float[] unused, float result) {
        // Stored negated, so a result of 0.5 makes onScroll rotate drags by -0.5 radians.
        yaw = -result;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        lastTouchPoint.set(x, y);
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent event, MotionEvent e2, float unused, float unused2) {
        float dx = ((float) e2.getX() - lastTouchPoint.x) / touchSensitivity;
        float dy = ((float) e2.getY() - lastTouchPoint.y) / touchSensitivity;
        lastTouchPoint.set((float) e2.getX(), (float) e2.getY());
        double currentYaw = yaw;
        float cosYaw = (float) Math.cos(currentYaw);
        float sinYaw = (float) Math.sin(currentYaw);
        // Rotate the drag delta by the current yaw so it follows the view's orientation
        float adjustedDeltaX = cosYaw * dx - sinYaw * dy;
        float adjustedDeltaY = sinYaw * dx + cosYaw * dy;
        // At the starting yaw of pi, cos is -1 and sin about 0, so a rightward drag increases
        // rotation.x.
        rotation.x -= adjustedDeltaX;
        rotation.y += adjustedDeltaY;
        PointF currentRotation = rotation;
        // Pitch is limited to +/-45 degrees
        currentRotation.y = Math.max(-45.0f, Math.min(45.0f, currentRotation.y));
        SceneRenderer renderer = scene;
        PointF rotationSnapshot = rotation;
        // Pitch and both matrices change together under the renderer's lock; the pitch axis tilts
        // with the renderer's roll.
        synchronized (renderer) {
            renderer.pitch = rotationSnapshot.y;
            Matrix.setRotateM(renderer.pitchMatrix, 0, -renderer.pitch, (float) Math.cos(renderer.roll), (float) Math.sin(renderer.roll), 0.0f);
            Matrix.setRotateM(renderer.yawMatrix, 0, -rotationSnapshot.x, 0.0f, 1.0f, 0.0f);
        }
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return scene.view.performClick();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
