/*
 * Pointer input handler that, each time it runs in a PointerInputScope, builds fresh per-gesture
 * state and hands it to ContextUtils.runPointerInput. One PointerTracker is shared by the capture,
 * multi-action and progress lambdas. A start position read from the source's coordinates is shared
 * with the progress lambda, and all of it is wrapped in a CacheUpdateCoroutine together with the
 * scope and source.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Ref

class PointerInputHandler(
    val source: PointerSource
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        val tracker = PointerTracker()
        // A LongRef so the start position is one mutable cell that ProgressLambda reads by
        // reference. It is filled on the next line, before any lambda is built.
        val startPosition = Ref.LongRef()
        startPosition.element = requireCoordinates(source).toRootPosition(0L)
        val captureCoroutine = CaptureLambda(source, tracker, 0.toByte())
        val multiActionCoroutine = MultiActionLambda(tracker, this, source, 4.toByte())
        val releaseCoroutine = ReleaseLambda(source, 0.toByte())
        val abortCoroutine = ReleaseLambda(source, 1.toByte())
        val progressCoroutine = ProgressLambda(source, startPosition, tracker, 0.toByte())
        ContextUtils.runPointerInput(
            CacheUpdateCoroutine(
                this,
                source,
                captureCoroutine,
                multiActionCoroutine,
                releaseCoroutine,
                abortCoroutine,
                progressCoroutine,
                null,
            )
        )
    }
}
