/*
 * Runs one of many short coroutine bodies through a single continuation class, each written as a
 * state machine around one suspend call. invoke builds a fresh instance through create and starts
 * invokeSuspend with Unit; the chosen branch does its setup, sets suspendStarted and starts its
 * suspend call via callSuspend. If that call suspends, the branch returns COROUTINE_SUSPENDED, and
 * the call's outcome later comes back through invokeSuspend, which checks it for failure before
 * running the branch's remaining work. Most branches return Unit; a few return the awaited value,
 * and branch 7 keeps itself going forever.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import android.hardware.SensorManager
import android.os.Bundle
import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.spring
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import com.cysalix.weather.rainbow.ai.RainbowAiApp
import com.cysalix.weather.rainbow.ai.domain.model.SubscriptionSpot
import com.cysalix.weather.rainbow.ai.presentation.BootCompleteReceiver
import com.cysalix.weather.rainbow.ai.presentation.dropcast.DropcastService
import com.cysalix.weather.rainbow.ai.presentation.main.storm.StormFragment
import com.cysalix.weather.rainbow.ai.presentation.onboarding.OnboardingFragment
import java.io.FileNotFoundException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Several suspend lambda bodies sharing one class: [taskKind] selects the body and
 * [taskTarget] is the object it captured.
 */
class MultiTaskContinuation(
    val taskTarget: Any?,
    completion: Continuation<Any?>?,
    val taskKind: Byte,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Records that the branch's suspend call has been started, so a later invokeSuspend carrying
     * that call's outcome skips setup and goes straight to the remaining work. Each instance from
     * create starts with false, so one instance serves one run. Every branch sets the flag before
     * calling callSuspend: a call that suspends and later resumes re-enters invokeSuspend, which
     * must already see true.
     */
    var suspendStarted = false

    /**
     * Copies only taskTarget and taskKind. The value argument is dropped, so no branch reads the
     * scope it was invoked with.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Any?> =
        MultiTaskContinuation(taskTarget, completion as Continuation<Any?>, taskKind)

    /**
     * p1 must be a CoroutineScope and p2 a Continuation, or the casts throw ClassCastException
     * before any work starts. The scope is only checked, not kept. Running on a new instance
     * leaves this one's suspendStarted untouched.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as CoroutineScope, p2 as Continuation<*>) as MultiTaskContinuation).invokeSuspend(Unit)

    /** Runs [block] with this continuation; returns its result or COROUTINE_SUSPENDED. */
    private fun callSuspend(block: suspend () -> Any?): Any? =
        block.startCoroutineUninterceptedOrReturn(this)

    /**
     * Each branch has the same shape. On the first call, result is Unit and throwOnFailure does
     * nothing. On a resume, result holds the suspend call's value or a failure, and throwOnFailure
     * rethrows that failure, so the branch's remaining work never runs on error. For example, if
     * setupJob.join() in branch 0 suspends and the coroutine is then cancelled, the resume carries
     * the failure and no plugin is visited. Any taskKind outside 0 to 28, including negative
     * bytes, falls to the else branch.
     */
    override fun invokeSuspend(result: Any?): Any? = when (taskKind.toInt()) {
        0 -> {
            // Branch 0 waits for setupJob to complete, then applies PluginCallbacks.afterSetup to
            // every plugin in every group of the registry.
            val core = taskTarget as AnalyticsCore
            if (suspendStarted) {
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                val setupJob = core.setupJob
                suspendStarted = true
                if (callSuspend { setupJob.join() } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            val registry = core.pluginRegistry
            val action = PluginCallbacks.afterSetup
            // This loop is reached only after the join has returned, either at once or on a
            // resume, so the callbacks run only once the setup job has completed.
            for ((_, group) in registry.pluginsByType) {
                for (plugin in group.plugins) {
                    action.invoke(plugin)
                }
            }
            Unit
        }
        1 -> {
            // Branch 1 waits for the identify interceptor's flushPending to return, and only then
            // sends a FLUSH message into the pipeline's write channel.
            val plugin = taskTarget as UploadDestinationPlugin
            if (suspendStarted) {
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                val interceptor = plugin.identifyInterceptor
                suspendStarted = true
                if (callSuspend { interceptor.flushPending() } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            // trySend never suspends. When the channel cannot take the message, it returns a
            // failed result instead of throwing, and that result is not examined here.
            plugin.pipeline.writeChannel.trySend(WriteMessage(WriteMessageType.FLUSH, null))
            Unit
        }
        2 -> {
            if (suspendStarted) {
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                // Branch 2 records that the full-screen communication for the background-location
                // topic has been shown. The repository is read before the flag is set.
                val repository = (taskTarget as BackgroundLocationScreen).userCommunicationRepository
                val format = CommunicationFormat.FULL_SCREEN
                val topic = CommunicationTopic.BG_LOCATION
                suspendStarted = true
                if (callSuspend { repository.markShown(format, topic) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            Unit
        }
        3 -> {
            if (suspendStarted) {
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                // Branch 3 forwards each emission of the observer's stateFlow to a
                // TargetFlowCollector bound to the same observer.
                val observer = taskTarget as StateObserver
                val stateFlow = observer.stateFlow
                val collector = TargetFlowCollector(observer, 2)
                suspendStarted = true
                if (callSuspend { stateFlow.collect(collector) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            // Collecting a state flow never completes normally.
            throw KotlinNothingValueException()
        }
        4 -> {
            // Branch 4 resolves both providers on the calling thread, then runs
            // PairTaskContinuation on Dispatchers.IO. withContext keeps this branch waiting until
            // that block finishes and rethrows the block's failure.
            val receiver = taskTarget as BootCompleteReceiver
            if (suspendStarted) {
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                val locationRepository = receiver.locationRepository.get()
                val geofenceController = receiver.geofenceController.get()
                suspendStarted = true
                val outcome = callSuspend {
                    withContext(
                        Dispatchers.IO,
                        PairTaskContinuation(4, null, locationRepository, geofenceController)
                            as suspend CoroutineScope.() -> Unit,
                    )
                }
                if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            Unit
        }
        5 -> {
            // Branch 5 reads the long-press timeout once, at the start. With a 500 ms timeout, the
            // callback fires about 500 ms later. If the coroutine is cancelled during the delay,
            // the resume carries the cancellation, throwOnFailure throws, and onLongClick is never
            // called.
            val node = taskTarget as LongClickNode
            if (suspendStarted) {
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                val timeout = node.currentValueOf(LocalViewConfiguration).longPressTimeoutMillis
                suspendStarted = true
                if (callSuspend { delay(timeout) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            // onLongClick may be null, in which case the wait ends with no action.
            node.onLongClick?.invoke()
            Unit
        }
        6 -> {
            // Branch 6 completes the worker's future with the outcome of doWork: the Result on
            // success, the exception otherwise. A failure already present in the first result is
            // thrown outside the try, so it never reaches the future.
            val worker = taskTarget as CoroutineWorker
            val future = worker.future
            if (!suspendStarted) result.throwOnFailure()
            try {
                val work: Any?
                if (suspendStarted) {
                    result.throwOnFailure()
                    work = result
                } else {
                    suspendStarted = true
                    work = callSuspend { worker.doWork() }
                    if (work === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                // A value that is not a ListenableWorker.Result fails this cast, and that
                // ClassCastException is also routed into the future.
                future.set(work as ListenableWorker.Result)
            } catch (e: Throwable) {
                // Catching Throwable routes cancellation into setException as well, so the future
                // sees every failure of doWork, including one rethrown on resume.
                future.setException(e)
            }
            Unit
        }
        7 -> {
            // A failed resume, such as a cancellation, is thrown here and ends the branch. When
            // delay suspends, the loop breaks and the branch returns COROUTINE_SUSPENDED. The
            // resume re-enters this branch from the top, so the next pass starts one interval
            // later. A non-positive interval makes delay return at once, so passes repeat without
            // yielding.
            result.throwOnFailure()
            // Restarts the sync job after every interval, forever.
            while (true) {
                val service = taskTarget as DropcastService
                DropcastService.log("syncDropcast")
                // cancel only requests cancellation and does not wait for it. The old job may
                // therefore still be finishing when its replacement is launched and stored.
                service.syncJob?.cancel(null)
                service.syncJob = service.ioCoroutineScope.launch(
                    block = LaunchedTaskContinuation(service, null, 4) as suspend CoroutineScope.() -> Unit,
                )
                val interval = DropcastService.syncIntervalMillis
                suspendStarted = true
                if (callSuspend { delay(interval) } === COROUTINE_SUSPENDED) break
            }
            COROUTINE_SUSPENDED
        }
        8 -> {
            // Branch 8 asks storage to persist. Only FileNotFoundException is handled: it is
            // logged with its message. Because the try also covers the resume path, a
            // FileNotFoundException delivered after a suspension is handled the same way. Any
            // other failure propagates.
            val core = (taskTarget as EventUploadPipeline).core
            if (!suspendStarted) result.throwOnFailure()
            try {
                if (suspendStarted) {
                    result.throwOnFailure()
                } else {
                    val storage = core.storage
                    suspendStarted = true
                    if (callSuspend { storage.persist() } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                Unit
            } catch (e: FileNotFoundException) {
                val message = e.message ?: return null
                core.logger.error("Event storage file not found: ".plus(message))
                Unit
            }
        }
        9 -> {
            if (suspendStarted) {
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                // Branch 9 awaits store.refresh(), discards its value and returns Unit.
                val store = taskTarget as SharedStore
                suspendStarted = true
                if (callSuspend { store.refresh() } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            Unit
        }
        10 -> {
            // Branch 10 waits twice the retry delay, then clears requestsBlocked and logs a debug
            // line if a logger exists. With retryDelayMillis of 500 the pause is 1000 ms. A
            // product that overflows to a negative value makes delay return at once.
            val throttle = taskTarget as RequestThrottle
            if (suspendStarted) {
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                val pause = throttle.retryDelayMillis * 2L
                suspendStarted = true
                if (callSuspend { delay(pause) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            throttle.uploadState.requestsBlocked = false
            throttle.logger?.debug("Enable sending requests again.")
            Unit
        }
        11 -> {
            if (suspendStarted) {
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                // Branch 11 runs TaskRunner.run with this source and a null second argument, and
                // ignores what it returns.
                val source = taskTarget as TaskSource
                suspendStarted = true
                if (callSuspend { TaskRunner.run(source, null) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            Unit
        }
        12 -> {
            if (suspendStarted) {
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                // Branch 12 awaits action.perform() and discards its value.
                val action = taskTarget as PendingAction
                suspendStarted = true
                if (callSuspend { action.perform() } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            Unit
        }
        13 -> {
            if (suspendStarted) {
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                // Branch 13 springs the held offset back to 0 with stiffness 400 and a visibility
                // threshold of 0.5. It passes true as the sequentialAnimation flag and an
                // AnimationFrameCallback that the animation calls on each frame.
                val animationState = (taskTarget as OffsetAnimationHolder).animationState
                    as AnimationState<Float, AnimationVector1D>
                val target = 0f
                val spec = spring(stiffness = 400f, visibilityThreshold = 0.5f)
                suspendStarted = true
                val outcome = callSuspend {
                    animationState.animateTo(
                        target,
                        spec,
                        true,
                        AnimationFrameCallback(8) as AnimationScope<Float, AnimationVector1D>.() -> Unit,
                    )
                }
                if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            Unit
        }
        14 -> {
            // Branch 14 combines five flows: refreshes, app state, settings changes, screen
            // updates and a location flow. Each combined set goes to ScreenStateTransform. combine
            // emits only after every flow has emitted at least once, then again on any new value.
            // The branch returns only when collection ends.
            val model = taskTarget as MainScreenModel
            val settingsRepository = model.settingsRepository
            if (suspendStarted) {
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                val refreshes = SuspendFlow(ModelTaskContinuation(model, null, 0), 6)
                val appState = AppStateFlows.observe(model.application as RainbowAiApp).distinctUntilChanged()
                val settings = settingsRepository.get().changes().distinctUntilChanged()
                val screenUpdates = model.screenUpdates()
                // The location source is chosen once, from whether a selection exists at start.
                // With one, selected-location changes go through TransformedFlow; without one,
                // default-location changes go through MappedFlow. A selection made later does not
                // switch the source.
                val locations = if (model.selection != null) {
                    val selected = settingsRepository.get().selectedChanges().distinctUntilChanged()
                    TransformedFlow(selected, model, 9).distinctUntilChanged()
                } else {
                    val defaults = settingsRepository.get().defaultChanges().distinctUntilChanged()
                    MappedFlow(defaults, 8)
                }
                val transform = ScreenStateTransform(model, null)
                suspendStarted = true
                val outcome = callSuspend {
                    combine(
                        refreshes,
                        appState,
                        settings,
                        screenUpdates,
                        locations,
                        transform as suspend (Any?, Any?, Any?, Any?, Any?) -> Unit,
                    ).collect()
                }
                if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            Unit
        }
        15 -> {
            if (suspendStarted) {
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                // Branch 15 awaits controller.refresh() and returns Unit.
                val controller = taskTarget as RefreshController
                suspendStarted = true
                if (callSuspend { controller.refresh() } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            Unit
        }
        16 -> {
            if (suspendStarted) {
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                // Branch 16 records an OPEN_MAP user action through the settings repository.
                val repository = (taskTarget as MapButtonModel).settingsRepository
                val action = UserAction.OPEN_MAP
                suspendStarted = true
                if (callSuspend { repository.recordAction(action) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            Unit
        }
        17 -> {
            if (suspendStarted) {
                result.throwOnFailure()
                // Branch 17 returns whatever fetch produces. On the first call this can be the
                // value itself or COROUTINE_SUSPENDED, which the caller treats as a suspension; on
                // a resume it is the resumed value.
                result
            } else {
                result.throwOnFailure()
                val source = (taskTarget as DataSourceProxy).source
                suspendStarted = true
                callSuspend { source.fetch() }
            }
        }
        18 -> {
            if (suspendStarted) {
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                // Branches 18 and 19 animate to 0 with the default spring. Branch 18 reaches the
                // Animatable through a holder; branch 19 receives it directly. If another
                // animateTo starts on the same Animatable, this one is cancelled, and that failure
                // is rethrown on resume.
                val animatable = (taskTarget as AnimatedValueHolder).animatable
                suspendStarted = true
                if (callSuspend { animatable.animateTo(0f) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            Unit
        }
        19 -> {
            if (suspendStarted) {
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                val animatable = taskTarget as Animatable<Float, AnimationVector1D>
                suspendStarted = true
                if (callSuspend { animatable.animateTo(0f) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            Unit
        }
        20 -> {
            val settings: Any?
            if (suspendStarted) {
                result.throwOnFailure()
                settings = result
            } else {
                result.throwOnFailure()
                // Branch 20 loads the settings and returns them passed through
                // UserSettings.withDefaults. An immediate value and a resumed value take the same
                // path.
                val repository = (taskTarget as SettingsLoader).settingsRepository.get()
                suspendStarted = true
                settings = callSuspend { repository.loadSettings() }
                if (settings === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            UserSettings.withDefaults(settings as UserSettings, null, 7)
        }
        21 -> {
            // Branch 21 waits for the first skip flag. When the flag is true, onboarding completes
            // directly; otherwise a SubscriptionFragment is opened.
            val onboarding = taskTarget as OnboardingFragment
            val skip: Any?
            if (suspendStarted) {
                result.throwOnFailure()
                skip = result
            } else {
                result.throwOnFailure()
                val skipFlow = onboarding.appConfig.skipSubscriptionOffer()
                suspendStarted = true
                // first() stops the flow after one value and throws NoSuchElementException if the
                // flow ends empty. That exception propagates either at once or through
                // throwOnFailure on resume.
                skip = callSuspend { skipFlow.first() }
                if (skip === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            if (skip as Boolean) {
                onboarding.completeOnboarding()
            } else {
                onboarding.viewModel.subscriptionOpened = true
                val pending = onboarding.deepLinkManager.pendingDeepLink
                // The pending deep link is read and then cleared, so it shapes only this one
                // opening. Its spot takes precedence over the ONBOARDING default.
                val deepLink = pending.value
                pending.value = null
                val spot = deepLink?.spot ?: SubscriptionSpot.ONBOARDING
                val fragment: Fragment = SubscriptionFragment()
                val bundle = Bundle()
                // The spot's key is stored under "spot" in the fragment arguments before the
                // screen is shown.
                bundle.putString("spot", spot.key)
                fragment.arguments = bundle
                onboarding.showScreen(fragment)
            }
            Unit
        }
        22 -> {
            if (suspendStarted) {
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                suspendStarted = true
                // Branch 22 closes the dialog 3 seconds after the branch starts. A cancellation
                // during the wait leaves the dialog open.
                if (callSuspend { delay(3000L) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            (taskTarget as AutoDismissDialog).closeDialog(false, false)
            Unit
        }
        23 -> {
            if (suspendStarted) {
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                val repository = (taskTarget as ForecastListModel).settingsRepository
                val action = UserAction.SCROLL_FORECAST
                suspendStarted = true
                if (callSuspend { repository.recordAction(action) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            Unit
        }
        24 -> {
            if (suspendStarted) {
                result.throwOnFailure()
                result
            } else {
                result.throwOnFailure()
                // Branch 24 returns whatever the continuation is resumed with once a listener is
                // registered on the default sensor of the requested type. Every path that cannot
                // listen resumes with null at once: no such sensor, registerListener returning
                // false, or an exception while registering.
                val sensorManager = taskTarget as SensorManager
                suspendStarted = true
                callSuspend {
                    suspendCancellableCoroutine<Any?> { continuation ->
                        val defaultSensor = sensorManager.getDefaultSensor(6)
                        if (defaultSensor == null) {
                            continuation.resume(null)
                        } else {
                            val listener = SingleReadingListener(sensorManager, continuation)
                            try {
                                if (sensorManager.registerListener(listener, defaultSensor, 3)) {
                                    // The cancellation cleanup is attached only after registration
                                    // succeeds, because on every other path there is no listener
                                    // to remove.
                                    continuation.invokeOnCancellation(
                                        CleanupAction(sensorManager, listener, 6) as (Throwable?) -> Unit,
                                    )
                                } else {
                                    continuation.resume(null)
                                }
                            } catch (e: IllegalStateException) {
                                Logs.shared.warning(e)
                                continuation.resume(null)
                            } catch (e: Exception) {
                                Logs.shared.error(e)
                                continuation.resume(null)
                            }
                        }
                    }
                }
            }
        }
        25 -> {
            if (suspendStarted) {
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                // Branch 25 sends each update to a TargetFlowCollector bound to the observer, and
                // returns Unit if the flow completes.
                val observer = taskTarget as UpdatesObserver
                val updates = observer.updates
                val collector = TargetFlowCollector(observer, 6)
                suspendStarted = true
                if (callSuspend { updates.collect(collector) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            Unit
        }
        26 -> {
            val subscribers: Any?
            if (suspendStarted) {
                result.throwOnFailure()
                subscribers = result
            } else {
                result.throwOnFailure()
                // Branch 26 fetches the registered subscribers and notifies each one of the
                // session id held in taskTarget. Every subscriber is cast to
                // CrashlyticsSessionSubscriber, so one of another type throws and stops the loop.
                val dependencies = SessionDependencies
                suspendStarted = true
                subscribers = callSuspend { dependencies.registeredSubscribers() }
                if (subscribers === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            val sessionId = taskTarget as String
            for (subscriber in (subscribers as Map<*, *>).values) {
                val info = SessionInfo(sessionId)
                subscriber as CrashlyticsSessionSubscriber
                val message = "App Quality Sessions session changed: $info"
                // The debug message is built for every subscriber but logged only when the tag is
                // loggable at that level.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", message, null)
                }
                val store = subscriber.sessionStore
                // The comparison and the write happen under the store's lock, so concurrent
                // notifications carrying the same id persist it once. An unchanged id skips both
                // the persistence and the field update.
                synchronized(store) {
                    if (store.currentSessionId != sessionId) {
                        SessionIdStore.persist(store.fileStore as SessionFileStore?, store.appSessionId as String?, sessionId)
                        store.currentSessionId = sessionId
                    }
                }
                Log.d("SessionLifecycleClient", "Notified " + SubscriberName.CRASHLYTICS + " of new session " + sessionId)
            }
            Unit
        }
        27 -> {
            if (suspendStarted) {
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                // Branch 27 starts LifecycleTaskContinuation each time the fragment reaches
                // RESUMED and cancels it whenever the fragment drops below that state.
                // repeatOnLifecycle returns only once the lifecycle is destroyed, so Unit is
                // returned after that.
                val fragment = taskTarget as StormFragment
                val state = Lifecycle.State.RESUMED
                val block = LifecycleTaskContinuation(fragment, null, 9) as suspend CoroutineScope.() -> Unit
                suspendStarted = true
                if (callSuspend { fragment.repeatOnLifecycle(state, block) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            Unit
        }
        28 -> {
            if (suspendStarted) {
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                // Branch 28 awaits task.execute() and discards its value.
                val task = taskTarget as ScheduledTask
                suspendStarted = true
                if (callSuspend { task.execute() } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            Unit
        }
        else -> {
            if (suspendStarted) {
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                // Any other kind treats taskTarget as a StateRelay and feeds its source's state
                // flow to a RelayCollector. Each run creates a new CollectorState, so collection
                // always starts from fresh state.
                val relay = taskTarget as StateRelay
                suspendStarted = true
                val state = CollectorState()
                val outcome = callSuspend { relay.source.stateFlow.collect(RelayCollector(state, relay)) }
                if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            Unit
        }
    }
}
