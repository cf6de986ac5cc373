/*
 * Copies the owner's current back stack entry into the shared Ref when invoked, so the caller can
 * read it afterward.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class CaptureLambda(
    @JvmField val ref: Ref.ObjectRef<BackStackEntryState>,
    @JvmField val localBackStackEntry: BackStackEntryOwner
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        ref.element = localBackStackEntry.currentEntry()
    }
}
