/*
 * Counts interactions in progress from incoming events and keeps the owner's active flag in step,
 * invalidating the owner only when that flag flips.
 */
package unnamed

import kotlin.jvm.internal.Ref

class ActiveCountCollector(
    val count: Ref.IntRef,
    val owner: InteractionStateNode
) : ValueCollector<InteractionEvent> {
    override suspend fun emit(value: InteractionEvent) {
        if (value is InteractionStart) {
            count.element++
        } else if (value is InteractionEnd) {
            count.element--
        } else if (value is InteractionCancel) {
            count.element--
        }

        val nowActive = count.element > 0
        // Invalidation happens only on a change, such as going from 0 to 1 or from 1 to 0.
        if (owner.active != nowActive) {
            owner.active = nowActive
            ObjectsUtil.invalidate(owner)
        }
    }
}
