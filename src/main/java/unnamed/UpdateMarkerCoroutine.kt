/*
 * Picks a target fraction of 1 or 0 from the sign of the owner's offset for the first step, then
 * builds an animation loop from the owner's fraction and index plus the given velocity and
 * location.
 */
package unnamed

import kotlinx.coroutines.coroutineScope

/**
 * Runs the settle step once (tracked by [lock]) and then the animation step,
 * each under the owner's mutex.
 */
internal suspend fun updateMarker(
    owner: IndexOwner, location: MarkerTarget?, velocity: Float, listener: ComposeBitmap,
    lock: MutableValue
) {
    if (!(lock.value as Boolean)) {
        val onLocate = owner.target.value as MarkerTarget?
        if (owner.pendingTarget.value != null) {
            ErrorReporter.failState()
            return
        }
        val currentOffset = (owner.offset.value as Number).toFloat()
        val targetFraction: Float
        // Both sides reduce to currentOffset < 0, so onLocate does not matter: offset -3.5 gives
        // 1.0, while 0 or 2 gives 0.0.
        if (currentOffset < 0.0f && onLocate == null || onLocate != null && currentOffset < 0.0f) {
            targetFraction = 1.0f
        } else {
            targetFraction = 0.0f
        }

        val currentTarget = owner.target.value as MarkerTarget?
        val changed = !(targetFraction == (owner.fraction.value as Number).toFloat())
        val mutex = owner.mutex
        val request = UpdateRequest(owner, currentTarget, targetFraction, changed, null)
        coroutineScope(MutexTask(TaskPriority.Default, mutex, request, null, 2))
    }

    // Set even when the first step was skipped, so later calls go straight to the animation step.
    lock.value = true
    val fraction: Float = (owner.fraction.value as Number).toFloat()
    val index = owner.index()
    val mutex = owner.mutex
    val loop = AnimationLoop(owner, index, velocity, location, fraction, listener, null)
    coroutineScope(MutexTask(TaskPriority.Default, mutex, loop, null, 2))
}
