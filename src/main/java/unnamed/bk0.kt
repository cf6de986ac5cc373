package unnamed

import kotlin.jvm.internal.Ref

class PhaseCancelHandler(
    val session: PhaseSession,
    val gate: PhaseGate,
    val phaseRef: Ref.IntRef,
) : Function1<Throwable?, Unit> {
    /**
     * Job and listener are cleared before the counter is touched. updateAndGet retries the lambda
     * until its compare-and-set succeeds.
     */
    override fun invoke(it: Throwable?) {
        session.job = null
        session.listener = null

        val expectedPhase = phaseRef.element
        // The phase is kept in bits 27..30 of the counter; only decrement while it is unchanged.
        gate.counter.updateAndGet { current ->
            val phase = (current ushr 27) and 0xF
            if (phase == expectedPhase) {
                current - 1
            } else {
                current
            }
        }
    }
}
