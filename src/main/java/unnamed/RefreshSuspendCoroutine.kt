/*
 * Runs one of two repository refreshes chosen by the flag: update when zero, otherwise sync.
 */
package unnamed

class RefreshSuspendCoroutine(
    private val scopeProvider: FragmentScopes,
    private val flag: Byte
) {
    suspend fun run() {
        when (flag) {
            0.toByte() -> scopeProvider.repository.updater.update()
            else -> scopeProvider.repository.syncer.sync()
        }
    }
}
