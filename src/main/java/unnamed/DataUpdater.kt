/*
 * Applies a caller's block to the shared current value while holding the store lock, and rejects
 * calls once initialization is flagged done. It writes a changed result through transform, keeps
 * it, and returns the value current after the update.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DataUpdater(
    val store: DataStore,
    val initialized: Ref.BooleanRef,
    val currentData: Ref.ObjectRef<Any?>,
    val transform: SettingsObserver
) {
    suspend fun updateData(block: BatchEventEmitter): Any? {
        store.lock()
        try {
            // The flag is read inside the lock, so the check and the update cannot interleave with
            // another updater.
            if (initialized.element) {
                throw IllegalStateException("InitializerApi.updateData should not be called after initialization is complete.")
            }
            val element = currentData.element
            val updated = block(element)
            // Only a changed value is written and kept
            if (updated != currentData.element) {
                transform.write(updated)
                currentData.element = updated
            }
            return currentData.element
        } finally {
            // Unlocking in finally releases the store even when the block or the write throws.
            store.unlock(null)
        }
    }
}
