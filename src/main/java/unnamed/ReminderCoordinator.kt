/*
 * Picks which step of a communication flow to show next from the remote-config entries for that
 * flow, and records when steps are shown. findFirstShowable keeps the entries whose step was
 * requested, in config order, and returns the first one that shouldShow accepts. A step passes if
 * its user-settings check succeeds, its cooldown since the last showing has elapsed, and its show
 * window since the first showing is still open. A step whose window has run out is closed by
 * writing back to the repository.
 */
package unnamed

import android.app.Application
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.withContext

class ReminderCoordinator(
    private val application: Application,
    private val repositoryProvider: fz1<WeatherDataRepository>,
    private val cacheProvider: fz1<*>,
    private val configProvider: fz1<RemoteConfigStore>,
) {
    /**
     * User settings are built on first use and then shared by every step evaluation.
     */
    private val settingsLazy: Lazy<UserSettings> = lazy { UserSettings(application) }

    private fun selectStepList(flows: UserCommunicationFlows, flow: CommunicationFlow): List<FlowEntry> =
        when (flow) {
            CommunicationFlow.FIRST -> flows.firstEntries
            CommunicationFlow.SECOND -> flows.secondEntries
            CommunicationFlow.THIRD -> flows.thirdEntries
        }

    suspend fun findFirstShowable(flow: CommunicationFlow, steps: Array<CommunicationStep>): CommunicationStep? {
        val config = configProvider.get()
        val entries = selectStepList(config.getUserCommunicationFlows(), flow)

        // The sequence is lazy, so shouldShow runs only until the first hit, and entries after it
        // get no expiry writes.
        return entries.asSequence()
            .filter { it.resolveStep() in steps }
            .firstNotNullOfOrNull { entry ->
                entry.resolveStep()?.takeIf { shouldShow(flow, it, entry.showDays, entry.cooldownDays) }
            }
    }

    private suspend fun shouldShow(
        flow: CommunicationFlow,
        step: CommunicationStep,
        showDays: Long,
        cooldownDays: Long,
    ): Boolean {
        if (!step.evaluateStep(settingsLazy.value)) {
            AppLogger.log("UserCommunicationRepositoryImpl: " + "$flow-$step is skipped because isNeedToShow is false")
            return false
        }

        val now = System.currentTimeMillis()

        // With no stored time the value is 0, so the elapsed time is huge and the cooldown passes;
        // with cooldownDays 3 the limit is 259,200,000 ms, so a step last shown one day earlier
        // (86,400,000 ms) is skipped.
        val lastShown = repositoryProvider.get().getMapValue(flow, step) ?: 0L
        if (now - lastShown < cooldownDays.days.inWholeMilliseconds) {
            AppLogger.log("UserCommunicationRepositoryImpl: " + "$flow-$step is skipped because the flow is is cooldown state")
            return false
        }

        // With no stored time the value is now, so elapsed is 0 and any showDays above 0 opens the
        // window; showDays 0 gives 0 < 0, which is false, and closes the step at once.
        val firstShown = repositoryProvider.get().getMapValueFromSecond(flow, step) ?: now
        return if (now - firstShown < showDays.days.inWholeMilliseconds) {
            AppLogger.log("UserCommunicationRepositoryImpl: " + "$flow-$step is ready to show because show time is not over")
            true
        } else {
            AppLogger.log("UserCommunicationRepositoryImpl: " + "$flow-$step is closed and skipped because show time is over")
            val repo = repositoryProvider.get()
            // Both writes run one after the other on the repository's dispatcher, and the caller
            // suspends until they finish before false is returned.
            withContext(repo.dispatcher) { repo.invokeMapValue(step, flow, null) }
            withContext(repo.dispatcher) { repo.putLastShown(step, flow, now) }
            false
        }
    }

    suspend fun recordShown(flow: CommunicationFlow, step: CommunicationStep) {
        val repo = repositoryProvider.get()
        val now = System.currentTimeMillis()
        withContext(repo.dispatcher) { repo.putLastShown(step, flow, now) }
    }

    suspend fun recordShownAsync(flow: CommunicationFlow, step: CommunicationStep) {
        val repo = repositoryProvider.get()
        val now = System.currentTimeMillis()
        // Unlike recordShown, this stores the current time through invokeMapValue rather than
        // putLastShown.
        withContext(repo.dispatcher) { repo.invokeMapValue(step, flow, now) }
    }
}
