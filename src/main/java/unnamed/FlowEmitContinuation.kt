package unnamed

import kotlin.jvm.internal.Ref

// Handles one receive result: a successful value is remembered; once the source
// has failed, its cause is rethrown, or else the remembered value is emitted.
class FlowEmitContinuation(
    private val collector: ValueCollector,
    private val capturedRef: Ref.ObjectRef<Any?>
) : suspend (NullableUtils) -> Unit {

    override suspend fun invoke(result: NullableUtils) {
        val value = result.holder
        val isClosed = value is FailedResult
        val ref = capturedRef

        // Store successfully received value
        if (!isClosed) {
            ref.element = value
        }

        if (isClosed) {
            // A failure without a cause ends normally: the last value is emitted instead of
            // throwing.
            val cause = (value as? ClosedException)?.cause
            if (cause != null) {
                throw cause
            }

            // Emit the last stored value, mapping the null stand-in back to null
            val lastValue = ref.element
            // Null means nothing was received, so nothing is emitted.
            if (lastValue != null) {
                val emittedValue =
                    if (lastValue !== ContentSlots.NULL_MARKER) lastValue else null
                collector.emit(emittedValue)
            }
            // Marks the ref done once the close is handled.
            ref.element = ContentSlots.DONE_MARKER
        }
    }
}
