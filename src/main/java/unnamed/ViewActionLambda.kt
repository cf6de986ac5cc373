/*
 * Id 0 asks the host view's parent to send the given AccessibilityEvent for that view and returns
 * that call's result. Any other id re-observes reads for an ObservedScope through the host's
 * snapshot observer, but only while the scope's registry still contains it.
 */
package unnamed

import android.view.accessibility.AccessibilityEvent

class ViewActionLambda(val owner: ViewHost, val id: Byte) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (id.toInt()) {
            0 -> {
                val it: AccessibilityEvent = p1 as AccessibilityEvent
                val view = owner.hostView
                view.parent.requestSendAccessibilityEvent(view, it)
            }

            else -> {
                val it = p1 as ObservedScope

                if (it.registry.contains(it)) {
                    owner.hostView.snapshotObserver.observeReads(
                        it,
                        owner.onScopeChanged,
                        TaggedLambda(it, owner, 1),
                    )
                }
                Unit
            }
        }
    }
}
