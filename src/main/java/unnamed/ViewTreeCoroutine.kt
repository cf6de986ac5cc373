/*
 * Emits the view, then, for a ViewGroup, its child sequence expanded by SequenceLambdas.EXPAND.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

suspend fun YieldScope.ViewTreeCoroutine(view: View) {
    emit(view)
    if (view is ViewGroup) emitAll(ExpandedSequence(ChildViewSequence(view), SequenceLambdas.EXPAND))
}
