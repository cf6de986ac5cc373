/*
 * Predicate for a search that walks layout modifiers and continues while it returns true. The
 * first modifier whose state is pending is captured in the shared reference.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// Stores the first pending modifier and stops the search there
class PendingStateFinder(val found: Ref.ObjectRef<Any?>) : Lambda<Boolean>(1), Function1<Any?, Boolean> {
    override fun invoke(item: Any?): Boolean {
        // Each item must be both Resettable and BaseLayoutModifier, or a cast throws.
        val modifier = item as Resettable
        val result: Boolean
        if ((modifier as BaseLayoutModifier).state.isPending) {
            found.element = modifier
            result = false
        } else {
            result = true
        }
        return result
    }
}
