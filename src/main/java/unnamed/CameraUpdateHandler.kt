package unnamed

import kotlin.jvm.internal.Ref

/**
 * Handler for camera state updates.
 */
class CameraUpdateHandler(
    val completed: Ref.BooleanRef,
    val request: CameraRequest,
    val controller: CameraChangeDispatcher,
) {
    fun applyCameraState(enabled: Boolean) {
        // Set before either branch, so the caller's flag reads true whether the update is enabled
        // or disabled.
        completed.element = true

        if (enabled) {
            // Apply the camera options, keep the update task and dispatch the fly-to task
            request.callback(request.options)
            // The update task is stored on the controller before the fly-to task is dispatched.
            controller.cancelable = CameraUpdateTask(request)
            controller.updateCameraState(CameraFlyToTask(request), CameraCallbacks.ENABLED)
        } else {
            // Drop the update task and dispatch the stop task
            controller.cancelable = null
            controller.updateCameraState(CameraStopTask, CameraCallbacks.DISABLED)
        }
    }
}
