/*
 * Submits action to collector once per run: mode 0 and mode 1 pick different wrappers, any other
 * value submits it bare.
 */
package unnamed

class SuspendCollectAction(
    private val mode: Byte,
    private val collector: FlowCollectable,
    private val action: ActionBlock
) {
    suspend fun run() {
        when (mode.toInt()) {
            0 -> collector.submit(ActionWrapper(action))
            1 -> collector.submit(SecondaryActionWrapper(action))
            else -> collector.submit(action)
        }
    }
}
