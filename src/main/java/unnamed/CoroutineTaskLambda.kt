/*
 * Runs one of fifteen coroutine bodies chosen by a kind byte: logging an analytics event to an
 * event logger and Firebase, animating a value, collecting flows into map layer, source, image and
 * other collectors, scroll capture, a guarded mutation, sharing a flow by command, lifecycle-gated
 * blocks, scrolling the settings list and updating snapshot state. invoke builds a fresh instance
 * through create, which copies the captured values and, for kinds 4, 5, 6 and 9, stores the
 * invocation argument in captured0, then runs invokeSuspend with Unit. On first entry each body
 * does its setup, sets startedFlag just before its one suspending call and returns the suspension
 * marker if that call suspends. On resume, invokeSuspend runs again with the call's outcome, skips
 * setup and finishes. Bodies that must keep a value across that suspension store it in captured0.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.ScrollCaptureSession
import com.google.firebase.analytics.FirebaseAnalytics
import com.mapbox.maps.MapboxMap
import com.cysalix.weather.rainbow.ai.presentation.main.settings.SettingsFragment
import java.util.concurrent.CancellationException
import java.util.function.Consumer

/**
 * Suspend lambda shared by several coroutine bodies; [kind] selects the body that runs.
 * [captured0] holds either a captured value or a local saved across a suspension.
 */
class CoroutineTaskLambda : BaseSuspendLambda, (Any?, Any?) -> Any? {
    /**
     * False until a body reaches its suspending call; it is set true just before that call so that
     * a resumed invokeSuspend takes the branch that skips setup and only checks the outcome.
     * Nothing in this class sets it back to false, so each instance runs its body once.
     */
    var startedFlag = false
    /**
     * Selects the body in create and invokeSuspend: kinds 0 to 13 each have a branch, and any
     * other value runs the last branch, which create builds as 14.
     */
    val kind: Byte
    /**
     * Mutable because kinds 0 and 6 overwrite it during a run, with the event params and the
     * LifecycleGate, to keep them across suspension. create also sets it to the invocation
     * argument for kinds 4, 5, 6 and 9.
     */
    var captured0: Any? = null
    /**
     * captured1 to captured3 are fixed at construction. Their types depend on kind and are
     * recovered by casts in create and invokeSuspend, so a value of the wrong type for a kind
     * fails with ClassCastException when that cast runs.
     */
    val captured2: Any?
    val captured1: Any?
    val captured3: Any?

    constructor(
        flow: ValueFlow,
        name: String,
        map: MapboxMap,
        target: Any?,
        completion: TaskContinuation,
        kind: Byte,
    ) : super(2, completion) {
        this.kind = kind
        // Used for kinds 2, 7 and 11: the map goes into captured1 and the name into captured2,
        // which is the order those bodies read them in when building their FlowValueCollector.
        captured0 = flow
        captured2 = name
        captured1 = map
        captured3 = target
    }

    /**
     * Leaves captured0 null. Kind 0 stores its params there before reading it, and create assigns
     * it after construction for kinds 4, 5 and 9.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        completion: TaskContinuation,
        kind: Byte,
    ) : super(2, completion) {
        this.kind = kind
        captured1 = first
        captured2 = second
        captured3 = third
    }

    /**
     * Carries all four values; it is used where captured0 is a captured value rather than the
     * invocation argument.
     */
    constructor(
        zeroth: Any?,
        first: Any?,
        second: Any?,
        third: Any?,
        completion: TaskContinuation,
        kind: Byte,
    ) : super(2, completion) {
        this.kind = kind
        captured0 = zeroth
        captured1 = first
        captured2 = second
        captured3 = third
    }

    /**
     * Builds a new instance of the same kind bound to completion, so startedFlag starts false
     * again. captured1 to captured3 are always copied. captured0 is copied for the four-value
     * kinds and replaced by value for kinds 4, 5, 6 and 9. Kind 0 goes through the three-value
     * constructor, so its params map lands in captured1.
     */
    override fun create(value: Any?, completion: TaskContinuation): TaskContinuation {
        val kind = this.kind
        val third = captured3
        val second = captured2
        val first = captured1
        return when (kind.toInt()) {
            0 -> CoroutineTaskLambda(first as Map<*, *>, second as String, third as AnalyticsTracker, completion, 0.toByte())
            1 -> CoroutineTaskLambda(captured0, first as AnimatableValue, second as MutableValueState, third as MutableValueState, completion, 1.toByte())
            // first and second are passed in swapped positions because the flow constructor swaps
            // them again, which keeps the map in captured1 and the name in captured2.
            2 -> CoroutineTaskLambda(captured0 as ValueFlow, second as String, first as MapboxMap, third as MapLayerBinding, completion, 2.toByte())
            3 -> CoroutineTaskLambda(captured0 as ScrollCaptureHandler, first as ScrollCaptureSession, second as Rect, third as Consumer<*>, completion, 3.toByte())
            4 -> {
                val lambda = CoroutineTaskLambda(first as MutationHost, second as MutationTarget, third as MutationRequest, completion, 4.toByte())
                // value is the invocation argument: the scope for kinds 4, 6 and 9 and the
                // ShareCommand for kind 5. invokeSuspend reads it back from captured0.
                lambda.captured0 = value
                lambda
            }
            5 -> {
                val lambda = CoroutineTaskLambda(first as EventFlow, second as SharedValueFlow, captured3, completion, 5.toByte())
                lambda.captured0 = value
                lambda
            }
            6 -> {
                val lambda = CoroutineTaskLambda(first as LifecycleRef, second as LifecycleStateRef, third as SuspendBlock, completion, 6.toByte())
                lambda.captured0 = value
                lambda
            }
            7 -> CoroutineTaskLambda(captured0 as ValueFlow, second as String, first as MapboxMap, third as MapSourceBinding, completion, 7.toByte())
            8 -> CoroutineTaskLambda(captured0 as EventFlow, first as ActionHandler, second as Function0<*>, third as ActionTarget, completion, 8.toByte())
            9 -> {
                val lambda = CoroutineTaskLambda(first as LifecycleRef, second as LifecycleStateRef, third as Function2<*, *, *>, completion, 9.toByte())
                lambda.captured0 = value
                lambda
            }
            10 -> CoroutineTaskLambda(captured0 as SettingsFragment, first as ListScrollState, second as MutableValueState, third as MutableValueState, completion, 10.toByte())
            11 -> CoroutineTaskLambda(captured0 as ValueFlow, second as String, first as MapboxMap, third as MapImageBinding, completion, 11.toByte())
            12 -> CoroutineTaskLambda(captured0 as ViewStateHolder, first as MutableValueState, second as MutableValueState, third as MutableValueState, completion, 12.toByte())
            13 -> CoroutineTaskLambda(captured0 as EventFlow, first as Function0<*>, second as ValueReceiver, third as Function0<*>, completion, 13.toByte())
            else -> CoroutineTaskLambda(captured0 as EventFlow, first as AppWidgetManager, second as Context, third as Function0<*>, completion, 14.toByte())
        }
    }

    /**
     * Each call creates a fresh instance through create, so one lambda value can be invoked many
     * times without runs sharing startedFlag or captured0. Kind 5 receives a ShareCommand as its
     * first argument; every other kind receives a scope.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind.toInt()) {
            5 -> (create(p1 as ShareCommand, p2 as TaskContinuation) as CoroutineTaskLambda).invokeSuspend(Unit)
            else -> (create(p1 as CoroutineScopeRef, p2 as TaskContinuation) as CoroutineTaskLambda).invokeSuspend(Unit)
        }
    }

    /**
     * outcome is Unit on first entry and the suspending call's result on resume.
     * ResultChecks.throwOnFailure runs on both paths before the outcome is used, so a failed
     * result is thrown out of the body.
     */
    override fun invokeSuspend(outcome: Any?): Any? {
        val kind = this.kind
        // index is used only by kind 10. In kind 0, result doubles as a marker for whether the
        // event name still needs truncating.
        var index = 0
        var cancellation: CancellationException? = null
        var truncatedName: String? = null
        var result: Any? = null
        return when (kind.toInt()) {
            0 -> {
                val eventName = captured2 as String
                val tracker = captured3 as AnalyticsTracker
                val eventLogger = tracker.eventLogger
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val started = startedFlag
                val params: Map<String, Any?>
                val elapsed: Any?
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return result
                    }
                    // Resume path: restores the params saved in captured0 before suspending. The
                    // outcome here is the elapsed pair.
                    params = captured0 as Map<String, Any?>
                    ResultChecks.throwOnFailure(outcome)
                    elapsed = outcome
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    params = captured1 as Map<String, Any?>
                    val elapsedSource = tracker.elapsedTime
                    // Saved before the suspending fetch so the resume branch can restore them,
                    // since locals are not kept across the return of the suspension marker.
                    captured0 = params
                    startedFlag = true
                    // Yields either the suspension marker or a Pair whose first element is read as
                    // days and second as hours.
                    elapsed = elapsedSource.fetchElapsed(this)
                    if (elapsed === suspended) {
                        return suspended
                    }
                }
                val pair = elapsed as Pair<*, *>
                val days = (pair.first as Number).toLong()
                val hours = (pair.second as Number).toLong()
                // Starts with keys d and h, and putAll then lets caller params with the same keys
                // override them. The linked map keeps insertion order in the log line and the
                // bundle. For example, elapsed (3, 5) with params {screen=home} gives {d=3, h=5,
                // screen=home}.
                val eventParams: LinkedHashMap<String, Any?> = MapFactory.linkedMapOf(Pair("d", days), Pair("h", hours))
                eventParams.putAll(params)
                val log = LogHolder.tree
                log.debug(
                    Texts.concat(
                        "analytic event:\n    name=", eventName, "\n    params=",
                        eventParams.entries.joinToString()
                    )
                )
                // The full, untruncated name goes to the event logger, which is flushed right
                // after. Only the Firebase path below uses the name limited to 40 characters.
                EventLogger.logEventDefault(eventLogger, eventName, eventParams, 4)
                eventLogger.flush()
                val firebaseHolder = tracker.firebase
                // Firebase accepts event names of at most 40 characters
                if (eventName.length <= 40) {
                    truncatedName = eventName
                    result = truncatedName
                }
                // Example: a 45-character name fails the length check, so result is still null
                // here. The name is then cut to its first 40 characters and a warning gives both
                // forms.
                if (result == null) {
                    truncatedName = eventName.substring(0, 40)
                    result = truncatedName
                    log.warn(Texts.concat("Event ", eventName, ": name length must be <= 40 truncated to ", truncatedName))
                }
                val analytics: FirebaseAnalytics = firebaseHolder.analytics
                val bundle = Bundle()
                // Converts each value by runtime type: Int and Long go to putLong, Float and
                // Double to putDouble, and String unchanged. A Boolean is stored as the text true
                // or false. A null or any other type is logged with a warning and left out of the
                // bundle.
                for (entry in eventParams.entries) {
                    val value = entry.value
                    if (value !is Int && value !is Long) {
                        if (value !is Float && value !is Double) {
                            if (value is String) {
                                bundle.putString(entry.key, value)
                                continue
                            }
                            if (value is Boolean) {
                                bundle.putString(entry.key, value.toString())
                                continue
                            }
                            LogHolder.tree.warn("Wrong parameter type " + value + ". Parameter: " + entry.key + ", event: " + eventName)
                            continue
                        }
                        bundle.putDouble(entry.key, (value as Number).toDouble())
                        continue
                    }
                    bundle.putLong(entry.key, (value as Number).toLong())
                }
                val client = analytics.a
                // Hands the event, with truncatedName and the converted bundle, to the queue of
                // the client held by analytics. The body returns Unit once it is queued.
                client.enqueue(LogEventTask(client, null, truncatedName, bundle, false, 1.toByte()))
                result = Unit
                result
            }
            1 -> {
                val target = captured0
                val animatable = captured1 as AnimatableValue
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val started = startedFlag
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return result
                    }
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    // When target already equals the animatable's targetState value, the body
                    // skips both the animation and the callback, so a no-op run fires nothing.
                    if (target == animatable.targetState.value) {
                        return Unit
                    }
                    val specState: ValueState = captured2 as MutableValueState
                    // The spec is read from its state only at start; a later change to that state
                    // affects later runs only.
                    val spec = specState.value as AnimationSpecification
                    startedFlag = true
                    // Passes this as the continuation, so when the animation suspends, its
                    // completion resumes invokeSuspend in the started branch.
                    if (AnimatableValue.animateToDefault(animatable, target, spec, this, 12) === suspended) {
                        return suspended
                    }
                }
                // Reached after the animation completes, either directly or on resume. If the
                // state holds a callback, it receives the animatable's current value.
                val callbackState: ValueState = captured3 as MutableValueState
                val callback = callbackState.value as Function1<Any?, Any?>?
                if (callback != null) {
                    callback.invoke(animatable.currentValue())
                }
                result = Unit
                result
            }
            2 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val started = startedFlag
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return result
                    }
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val source = captured0 as ValueFlow
                    // The collector takes name, map and binding in that order, which differs from
                    // the order of the captured fields. Collector kinds 4 and 6 in the source and
                    // image bodies follow the same pattern.
                    val collector = FlowValueCollector(captured2 as String, captured1 as MapboxMap, captured3 as MapLayerBinding, 1.toByte())
                    startedFlag = true
                    if ((source as ValueFlowImpl).collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                // Reached only after collect returns, directly or on resume; the body then calls
                // Unreachable.fail() instead of producing a normal result.
                Unreachable.fail()
                result
            }
            3 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val started = startedFlag
                val captured: Any?
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return result
                    }
                    ResultChecks.throwOnFailure(outcome)
                    captured = outcome
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val handler = captured0 as ScrollCaptureHandler
                    val session = captured1 as ScrollCaptureSession
                    val rect = captured2 as Rect
                    // Copies the platform Rect's left, top, right and bottom into IntBounds for
                    // the handler.
                    val area = IntBounds(rect.left, rect.top, rect.right, rect.bottom)
                    startedFlag = true
                    captured = handler.capture(session, area, this)
                    if (captured === suspended) {
                        return suspended
                    }
                }
                // The handler's result, whether returned directly or delivered on resume, is
                // converted back to a Rect and given to the consumer.
                val bounds = captured as IntBounds
                (captured3 as Consumer<Rect>).accept(BoundsConversions.toRect(bounds))
                result = Unit
                result
            }
            4 -> {
                val host = captured1 as MutationHost
                // The host and channel are read on every entry, so finishMutation can reset and
                // close them on the resume path too.
                val channel = host.completionChannel
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val started = startedFlag
                // Resets the host's flags and closes the channel, with the cancellation cause if any
                val finishMutation = { cause: CancellationException? ->
                    host.isMutating = false
                    channel.close(cause)
                    host.isPending = false
                }
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return result
                    }
                    // On resume, a failed mutation result still clears the flags and closes the
                    // channel before rethrowing. The channel is closed with the exception as cause
                    // when it is a CancellationException, and with a null cause otherwise.
                    try {
                        ResultChecks.throwOnFailure(outcome)
                    } catch (e: CancellationException) {
                        cancellation = e
                        result = cancellation
                        finishMutation(cancellation)
                        throw e
                    } catch (e: Throwable) {
                        finishMutation(cancellation)
                        throw e
                    }
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    // Takes the Job from the context of the scope passed to invoke and hands it to
                    // MutationBlock.
                    val parentJob = JobLookup.requireJob((captured0 as CoroutineScopeRef).coroutineContext)
                    try {
                        // isMutating is set before the mutex is taken, so it stays true while the
                        // block waits or runs. Every exit path below clears it through
                        // finishMutation.
                        host.isMutating = true
                        val mutex = host.mutex
                        val priority = MutationPriority.Default
                        val block = MutationBlock(captured2 as MutationTarget, host, captured3 as MutationRequest, parentJob, null, 1.toByte())
                        startedFlag = true
                        // Runs the block under the host's mutex with default priority. If the call
                        // suspends, the resume branch above takes over.
                        if (mutex.mutate(priority, block, this) === suspended) {
                            return suspended
                        }
                    } catch (e: CancellationException) {
                        cancellation = e
                        result = cancellation
                        finishMutation(cancellation)
                        throw e
                    } catch (e: Throwable) {
                        finishMutation(cancellation)
                        throw e
                    }
                }
                // Runs after a successful mutation on both paths. Only after flushPending succeeds
                // does finishMutation(null) close the channel without a cause.
                try {
                    channel.flushPending()
                } catch (e: CancellationException) {
                    cancellation = e
                    result = cancellation
                    finishMutation(cancellation)
                    throw e
                } catch (e: Throwable) {
                    finishMutation(cancellation)
                    throw e
                }
                finishMutation(null)
                Unit
            }
            5 -> {
                val sharedFlow = captured2 as SharedValueFlow
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val started = startedFlag
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return result
                    }
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    // Holds the command passed to invoke.
                    val command = captured0 as ShareCommand
                    when (command) {
                        // START collects the upstream into the shared flow; this branch finishes
                        // only when that collection ends.
                        ShareCommand.START -> {
                            val upstream = captured1 as EventFlow
                            startedFlag = true
                            if (upstream.collect(sharedFlow, this) === suspended) {
                                return suspended
                            }
                        }
                        ShareCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                            // On stop-and-reset, the replay cache is cleared when captured3 is the
                            // noValue marker; otherwise captured3 is emitted with tryEmit, whose
                            // result is ignored. Any other command does nothing, and the body
                            // returns Unit.
                            if (captured3 === FlowMarkers.noValue) {
                                sharedFlow.resetReplayCache()
                            } else {
                                sharedFlow.tryEmit(captured3)
                            }
                        }
                        else -> {}
                    }
                }
                result = Unit
                result
            }
            6 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val started = startedFlag
                val gate: LifecycleGate
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return result
                    }
                    // On resume, the gate saved in captured0 is restored. If the block's result is
                    // a failure, the gate is finished before the failure is rethrown.
                    gate = captured0 as LifecycleGate
                    try {
                        ResultChecks.throwOnFailure(outcome)
                        result = outcome
                    } catch (e: Throwable) {
                        gate.finish()
                        throw e
                    }
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    // Looks up the parent Job in the scope's context. Without one, the body
                    // reports an illegal state instead of running the block.
                    val parentJob = (captured0 as CoroutineScopeRef).coroutineContext.get(JobKeys.job) as JobRef?
                    if (parentJob == null) {
                        Errors.illegalState("when[State] methods should have a parent job")
                        return result
                    }
                    val dispatcher = PausingDispatcherRef()
                    // The gate is built from the lifecycle, the state reference, the dispatcher's
                    // queue and the parent job. The block then runs on that dispatcher through
                    // withContext.
                    gate = LifecycleGate(captured1 as LifecycleRef, captured2 as LifecycleStateRef, dispatcher.dispatchQueue, parentJob)
                    try {
                        val block = captured3 as SuspendBlock
                        // captured0 switches from the scope to the gate here, so the resume branch
                        // can still finish the gate.
                        captured0 = gate
                        startedFlag = true
                        result = ContextSwitch.withContext(dispatcher, block, this)
                    } catch (e: Throwable) {
                        gate.finish()
                        throw e
                    }
                    if (result === suspended) {
                        return suspended
                    }
                }
                // The gate is finished on every path: here after the block returns, directly or on
                // resume, and in the catch blocks on failure. The block's result becomes the
                // body's value.
                gate.finish()
                result
            }
            7 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val started = startedFlag
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return result
                    }
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val source = captured0 as ValueFlow
                    val collector = FlowValueCollector(captured2 as String, captured1 as MapboxMap, captured3 as MapSourceBinding, 4.toByte())
                    startedFlag = true
                    if ((source as ValueFlowImpl).collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                Unreachable.fail()
                result
            }
            8 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val started = startedFlag
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return result
                    }
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val upstream = captured0 as EventFlow
                    // Collects the upstream into a collector built from the handler, the Function0
                    // and the target. The body returns Unit only once collection ends.
                    val collector = FlowValueCollector(captured1 as ActionHandler, captured2 as Function0<*>, captured3 as ActionTarget, 5.toByte())
                    startedFlag = true
                    if (upstream.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                result = Unit
                result
            }
            9 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val started = startedFlag
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return result
                    }
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val scope = captured0 as CoroutineScopeRef
                    // Runs a LifecycleBlockRunner built from the lifecycle, state reference, scope
                    // and captured function, through withContext on the main dispatcher's
                    // immediate form.
                    val dispatcher = MainDispatcherHolder.dispatcher.immediate
                    val block = LifecycleBlockRunner(captured1 as LifecycleRef, captured2 as LifecycleStateRef, scope, captured3 as Function2<*, *, *>, null)
                    startedFlag = true
                    if (ContextSwitch.withContext(dispatcher, block, this) === suspended) {
                        return suspended
                    }
                }
                result = Unit
                result
            }
            10 -> {
                // captured3 holds the settings items, captured1 the list scroll state and
                // captured2 a flag state that is set true once the scroll finishes.
                val itemsState: ValueState = captured3 as MutableValueState
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val started = startedFlag
                if (!started) {
                    ResultChecks.throwOnFailure(outcome)
                    // An empty list does nothing and leaves isFirstListUpdate set, so the check
                    // repeats on the next non-empty update.
                    if (!(itemsState.value as List<*>).isEmpty()) {
                        val fragment = captured0 as SettingsFragment
                        val shouldScroll: Boolean
                        // Only the first non-empty update can scroll: the flag is cleared here
                        // whatever the outcome, and scrolling happens only when the settings args
                        // ask for it. The event is reported under the same condition.
                        if (fragment.isFirstListUpdate) {
                            fragment.isFirstListUpdate = false
                            shouldScroll = (fragment.settingsArgs.value as SettingsArgs).scrollToTarget
                        } else {
                            shouldScroll = false
                        }
                        if (shouldScroll) {
                            (fragment.eventReporter.value as EventReporter).report(fragment.scrollEvent)
                        }
                        if (shouldScroll) {
                            val listState = captured1 as ListScrollState
                            // Index of the first target item, or -1 when there is none
                            val iterator = (itemsState.value as List<*>).iterator()
                            // Example: items [General, Target, About], where Target is a
                            // TargetSettingsItem, give index 1; a list with no such item gives -1.
                            while (true) {
                                if (!iterator.hasNext()) {
                                    index = -1
                                    break
                                }
                                if ((iterator.next() as SettingsItem) is TargetSettingsItem) {
                                    break
                                }
                                index++
                            }
                            // If scrollToItemDefault suspends, the flag state is set in the resume
                            // branch below instead of right after the call.
                            startedFlag = true
                            if (ListScrollState.scrollToItemDefault(listState, index, this) === suspended) {
                                return suspended
                            }
                            (captured2 as MutableValueState).value = true
                        }
                    }
                } else {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return result
                    }
                    ResultChecks.throwOnFailure(outcome)
                    (captured2 as MutableValueState).value = true
                }
                result = Unit
                result
            }
            11 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val started = startedFlag
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return result
                    }
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val source = captured0 as ValueFlow
                    val collector = FlowValueCollector(captured2 as String, captured1 as MapboxMap, captured3 as MapImageBinding, 6.toByte())
                    startedFlag = true
                    if ((source as ValueFlowImpl).collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                Unreachable.fail()
                result
            }
            12 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val started = startedFlag
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return result
                    }
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val holder = captured0 as ViewStateHolder
                    // Feeds a snapshot flow that reads the holder through StateReader into
                    // collectLatest, with a block that updates the three captured states.
                    val flow = SnapshotFlows.snapshotFlow(StateReader(holder, 5.toByte()))
                    val block = StateUpdateBlock(captured1 as MutableValueState, captured2 as MutableValueState, captured3 as MutableValueState, null, 1.toByte())
                    startedFlag = true
                    if (FlowOps.collectLatest(flow, block, this) === suspended) {
                        return suspended
                    }
                }
                result = Unit
                result
            }
            13 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val started = startedFlag
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return result
                    }
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val upstream = captured0 as EventFlow
                    // Collects the upstream into a collector built from the two Function0 values
                    // and the receiver. The body returns Unit only once collection ends.
                    val collector = FlowValueCollector(captured1 as Function0<*>, captured2 as ValueReceiver, captured3 as Function0<*>, 8.toByte())
                    startedFlag = true
                    if (upstream.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                result = Unit
                result
            }
            else -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val started = startedFlag
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return result
                    }
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val upstream = captured0 as EventFlow
                    // Collects the upstream into a collector built from the widget manager, the
                    // context and the Function0. The body returns Unit only once collection ends.
                    val collector = FlowValueCollector(captured1 as AppWidgetManager, captured2 as Context, captured3 as Function0<*>, 10.toByte())
                    startedFlag = true
                    if (upstream.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                result = Unit
                result
            }
        }
    }
}
