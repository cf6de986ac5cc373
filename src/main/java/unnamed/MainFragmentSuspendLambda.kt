/*
 * Implements a two-body suspend lambda bound to a MainFragment, with mode choosing the body. Mode
 * 0 asks the reminder control whether the background-location flow should appear in full-screen
 * presentation, and if so launches MainFragmentCoroutine on the fragment's main dispatcher. Mode 1
 * collects the alert view model's alert-state flow through a SwitchingCollector. invoke always
 * builds a fresh instance through create, stores the receiver scope there and runs invokeSuspend.
 * The started flag separates the first run from a resumption after suspension.
 */
package unnamed

import com.cysalix.weather.rainbow.ai.presentation.main.MainFragment

class MainFragmentSuspendLambda(val fragment: MainFragment, completion: Resumable?, val mode: Byte) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {
    var scope: Any? = null
    var started = false
    /**
     * Returns a new instance with the same fragment and mode, so each invocation keeps its own
     * scope and started state.
     */
    override fun create(value: Any?, completion: Resumable) =
        when (mode) {
            0.toByte() -> {
                MainFragmentSuspendLambda(fragment, completion, 0).also {
                    it.scope  = value
                }
            }
             else -> {
                MainFragmentSuspendLambda(fragment, completion, 1).also {
                    it.scope  = value
                }
             }
    }

    override fun invoke(receiver: Any?, continuation: Any?): Any? =
        when (mode) {
            0.toByte() -> {
                (create(receiver as TaskScope, continuation as Resumable) as MainFragmentSuspendLambda).invokeSuspend(Unit)
            }
            else -> {
                (create(receiver as TaskScope, continuation as Resumable) as MainFragmentSuspendLambda).invokeSuspend(Unit)
            }
    }

    /**
     * Each call either returns COROUTINE_SUSPENDED to wait or finishes; a later resume re-enters
     * with started set and the awaited value in result.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (mode) {
            0.toByte() -> {
                val cur = this.scope as TaskScope
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val wasStarted = this.started
                var outcome = result
                if (!wasStarted) {
                    requireNonNullValue(outcome)
                    val regulation = fragment.getMainViewModel()

                    // Scope and started are written before the suspending call so a resumed run
                    // can still reach the scope and skip the query.
                    this.scope  = cur
                    started = true

                    val reminderControl = regulation.reminderControlProvider.get()
                    val curStep = PresentationMode.FULL_SCREEN
                    val flow = CommunicationFlow.BG_LOCATION
                    val steps = reminderControl.repositoryProvider.get().getUserCommunicationFlows()

                    // Picks the first full-screen step whose flow type is BG_LOCATION; with no
                    // match, the flow's default primary and secondary settings are used.
                    val precondition = ReminderControl.selectStepList(steps, curStep)
                        .firstOrNull { (it as FlowStep).flowType() == flow } as FlowStep?
                    outcome = reminderControl.shouldShow(
                        curStep,
                        flow,
                        if (precondition != null) precondition.primarySetting else flow.defaultPrimarySetting(),
                        if (precondition != null) precondition.secondarySetting else flow.defaultSecondarySetting(),
                        this,
                    )
                    if (outcome == suspended) {
                        return suspended
                    }
                } else {
                    if (!wasStarted) {
                        raiseIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    requireNonNullValue(outcome)
                }
                // The answer from shouldShow must be a Boolean, whether it arrived directly or on
                // resume; only true launches the follow-up coroutine.
                if (outcome as Boolean) launchNowSolo(cur, fragment.mainDispatcher, null, MainFragmentCoroutine(fragment, null, 0.toByte()), 2)
                return Unit
            }
            else -> {
                val cur = this.scope as TaskScope?
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val wasStarted = this.started
                if (wasStarted) {
                    if (!wasStarted) {
                        raiseIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    requireNonNullValue(result)
                } else {
                    requireNonNullValue(result)
                    val front = (fragment.alertViewModel.value as AlertViewModel).alertState

                    // The collector captures the scope before scope is cleared just below.
                    val collector = SwitchingCollector(fragment, cur, 3.toByte())

                    this.scope  = null
                    started = true

                    // Collection only returns here when it suspends; a resumed run goes to the
                    // unreachable branch.
                    if (collectFlow(front.flow, collector, this) == suspended) {
                        return suspended
                    }
                }
                // Collecting never completes normally.
                throwUnreachable()
                return null
            }
        }

    }
}
