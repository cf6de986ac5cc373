/*
 * Calls the owner scope's a method with durationMs and zero, putting durationMs first only when
 * enabled is true.
 */
package unnamed

class DelayedUpdateLambda(
    private val enabled: Boolean,
    private val owner: DataCollectionOwner,
    private val durationMs: Long,
) {
    suspend operator fun invoke() {
        val dispatcher = owner.coroutineScope
        if (!enabled) {
            dispatcher.a(0L, durationMs)
        } else {
            dispatcher.a(durationMs, 0L)
        }
    }
}
