/*
 * Moves controller's value toward zoom. It animates with a spec from the x42 set for kind 0 or the
 * y42 set otherwise, and sets the value directly when no spec applies.
 */
package unnamed

suspend fun MoveCameraSuspendLambda(
    controller: rj,
    zoom: Float,
    animated: Boolean,
    elevation: Any,
    interpolator: el3?,
    kind: Byte
) {
    when (kind) {
        // Kind 0 compares against 0f, the elevation's a and 0f, so elevation must be an sl0 or the
        // cast throws; other kinds use 8f, 4f and 4f.
        0.toByte() -> moveCameraStep(controller, zoom, animated, interpolator,
            0f, (elevation as sl0).a, 0f, x42.a, x42.b, x42.c)
        else -> moveCameraStep(controller, zoom, animated, interpolator,
            8f, 4f, 4f, y42.a, y42.b, y42.c)
    }
}

private suspend fun moveCameraStep(
    controller: rj,
    zoom: Float,
    animated: Boolean,
    interpolator: el3?,
    pressedValue: Float,
    hoveredValue: Float,
    focusedValue: Float,
    incomingSpec: ib8,
    outgoingSpec: ib8,
    hoveredOutgoingSpec: ib8
) {
    // Returns without any call when wz1.a finds the current value already equal to zoom.
    if (kind0Check(controller, zoom)) return
    if (!animated) {
        controller.e(wz1(zoom))
        return
    }
    val zoom2 = controller.e.value.d
    // Interaction that matches the value currently being animated to
    val zoomInterpolator = when {
        // Checks run in order, so with kind 0 a current value of 0f matches pressedValue first and
        // gives h36, never mp2.
        wz1.a(zoom2, pressedValue) -> h36(0L)
        wz1.a(zoom2, hoveredValue) -> v83()
        wz1.a(zoom2, focusedValue) -> mp2()
        else -> null
    }
    val finalInterpolator: ib8? = when {
        // A passed interpolator outranks the current value; one of another type yields null and
        // the value is set directly.
        interpolator != null -> if (interpolator is h36 || interpolator is y02 || interpolator is v83 || interpolator is mp2) incomingSpec else null
        zoomInterpolator != null -> when (zoomInterpolator) {
            is h36, is y02 -> outgoingSpec
            is v83 -> hoveredOutgoingSpec
            is mp2 -> outgoingSpec
            else -> null
        }
        else -> null
    }
    if (finalInterpolator != null) {
        controller.a(wz1(zoom), finalInterpolator)
    } else {
        controller.e(wz1(zoom))
    }
}

private fun kind0Check(controller: rj, zoom: Float): Boolean {
    return wz1.a(controller.e.value.d, zoom)
}
