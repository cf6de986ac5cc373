/*
 * Lets coroutines park in awaitSignal until some caller resumes one of the continuations in
 * pending; once isClosed is set, new callers return at once.
 */
package unnamed

import androidx.compose.ui.Modifier
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class ContinuationQueue : ModifierElement {
    val pending = arrayListOf<CancellableContinuation<Unit>?>()

    var isClosed = false

    override fun then(other: Modifier): Modifier = ModifierElementDefaults.then(this, other)

    override fun <R> foldIn(initial: R, operation: (R, ModifierElement) -> R): R = operation(initial, this)

    override fun all(predicate: (ModifierElement) -> Boolean): Boolean = ModifierElementDefaults.all(this, predicate)

    suspend fun awaitSignal() {
        if (isClosed) return
        var self: CancellableContinuation<Unit>? = null
        try {
            suspendCancellableCoroutine { cont ->
                self = cont
                pending.add(cont)
            }
        } finally {
            // Runs after resume and after cancellation alike, so pending only holds waiters that
            // are still suspended.
            pending.remove(self)
        }
    }
}
