/*
 * Runs many unrelated coroutine bodies through one class that is both a kq7 and a two-argument
 * function, picking the body by kind. Calling it as a function clones the receiver through create
 * and starts the clone with invokeSuspend(Unit), so each run gets its own flags and saved state.
 * Inside invokeSuspend each branch follows one shape: on first entry it does its setup, sets
 * started, and makes one call that may suspend, returning the suspension marker if it does. A
 * later resume re-enters the same branch with started set and the awaited value in result.
 * Branches that need a local after the suspension store it in first beforehand.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import com.mapbox.common.CommonSdkLog
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.cysalix.weather.rainbow.ai.data.dataStore.model.SavedLocationDataStore
import com.cysalix.weather.rainbow.ai.presentation.MainActivity
import com.cysalix.weather.rainbow.ai.presentation.map.MapFragment
import java.util.Locale

// Several suspend lambda bodies share this class: [kind] selects the body, [first] and [second]
// hold its captured values, and [started] marks that the body has already been entered once.
class SuspendLambdaDispatch : kq7, (Any?, Any?) -> Any? {
    /**
     * Never reset to false, so a second invokeSuspend on the same instance always takes the resume
     * path and skips setup. Because invoke builds a fresh instance, each run starts with this
     * false.
     */
    var started: Boolean = false
    val kind: Byte
    /**
     * Mutable because kinds 4, 5, 8 and the else branch overwrite it with a local they need after
     * a suspension, and kinds 17 and 28 clear it once its value has been copied into a local.
     */
    var first: Any? = null
    val second: Any?

    constructor(kind: Byte, completion: ic1, first: Any?, second: Any?) : super(2, completion) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Leaves first null. create uses this form when first is instead taken from its value argument
     * or is filled in later by the body itself.
     */
    constructor(second: Any?, completion: ic1, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.second = second
    }

    /**
     * Builds a new instance with the same kind and second. For kinds 5, 13, 14, 17, 18, 20, 22 and
     * 28, value becomes first. Kinds 4, 8 and the else case start with first null. Every other
     * kind copies the receiver's first.
     */
    override fun create(value: Any?, completion: ic1): ic1 {
        return when (kind.toInt()) {
            0 -> SuspendLambdaDispatch(0, completion, first, second)
            1 -> SuspendLambdaDispatch(1, completion, first, second)
            2 -> SuspendLambdaDispatch(2, completion, first, second)
            3 -> SuspendLambdaDispatch(3, completion, first, second)
            4 -> SuspendLambdaDispatch(second, completion, 4)
            // For example, kind 5 invoked as (scope, completion) yields an instance whose first is
            // that scope and whose second is copied, ready for the frame loop below.
            5 -> SuspendLambdaDispatch(second, completion, 5).also { it.first = value }
            6 -> SuspendLambdaDispatch(6, completion, first, second)
            7 -> SuspendLambdaDispatch(7, completion, first, second)
            8 -> SuspendLambdaDispatch(second, completion, 8)
            9 -> SuspendLambdaDispatch(9, completion, first, second)
            10 -> SuspendLambdaDispatch(10, completion, first, second)
            11 -> SuspendLambdaDispatch(11, completion, first, second)
            12 -> SuspendLambdaDispatch(12, completion, first, second)
            13 -> SuspendLambdaDispatch(second, completion, 13).also { it.first = value }
            14 -> SuspendLambdaDispatch(second, completion, 14).also { it.first = value }
            15 -> SuspendLambdaDispatch(15, completion, first, second)
            16 -> SuspendLambdaDispatch(16, completion, first, second)
            17 -> SuspendLambdaDispatch(second, completion, 17).also { it.first = value }
            18 -> SuspendLambdaDispatch(second, completion, 18).also { it.first = value }
            19 -> SuspendLambdaDispatch(19, completion, first, second)
            20 -> SuspendLambdaDispatch(second, completion, 20).also { it.first = value }
            21 -> SuspendLambdaDispatch(21, completion, first, second)
            22 -> SuspendLambdaDispatch(second, completion, 22).also { it.first = value }
            23 -> SuspendLambdaDispatch(23, completion, first, second)
            24 -> SuspendLambdaDispatch(24, completion, first, second)
            25 -> SuspendLambdaDispatch(25, completion, first, second)
            26 -> SuspendLambdaDispatch(26, completion, first, second)
            27 -> SuspendLambdaDispatch(27, completion, first, second)
            // Kind 29 and any other value not listed map here, matching the else branch of
            // invokeSuspend.
            28 -> SuspendLambdaDispatch(second, completion, 28).also { it.first = value }
            else -> SuspendLambdaDispatch(second, completion, 29)
        }
    }

    /**
     * p2 must be the completion as an ic1. The receiver's own fields are never touched; only the
     * clone runs, starting from Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as ic1) as SuspendLambdaDispatch).invokeSuspend(Unit)
    }

    /**
     * Returns either the branch's result or the suspension marker. On a resume, result carries the
     * value of the call that suspended, and each branch passes it to u76.m before using it.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                // Kinds 0 and 1 differ only in the cast of second. A resume simply returns Unit
                // because the awaited call's value is not needed.
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                } else {
                    u76.m(result)
                    val source = first as d55
                    val interaction = second as v83
                    started = true
                    // Returning the marker hands control back. The next invokeSuspend arrives with
                    // started true and ends at the Unit below.
                    if (source.a(interaction, this) === suspended) return suspended
                }
                return Unit
            }
            1 -> {
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                } else {
                    u76.m(result)
                    val source = first as d55
                    val interaction = second as w83
                    started = true
                    if (source.a(interaction, this) === suspended) return suspended
                }
                return Unit
            }
            2 -> {
                val client = second as la
                val owner = first as la
                // config.a (a field) and config.a() (a method) are different members; the first
                // supplies apiKey and the second supplies directory.
                val config = owner.a
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                } else {
                    u76.m(result)
                    // owner.i and owner.j are derived from client before the identity
                    // configuration is built, so they are set even if the later call suspends.
                    owner.i = config.f.l(client)
                    owner.j = config.o.l(client)
                    val instanceName = config.e
                    val apiKey = config.a
                    val storageProvider = config.p
                    val directory = config.a()
                    val scheduler = config.g.s(owner)
                    // The literal "identity" is passed together with four config values and the
                    // scheduler from config.g.s(owner). The same object is given to config.p.f and
                    // then to la.b.
                    val identityConfig = ld3(instanceName, apiKey, storageProvider, directory, "identity", scheduler)
                    owner.k = config.p.f(identityConfig)
                    started = true
                    if (la.b(client, identityConfig, this) === suspended) return suspended
                }
                // The value is true on both paths; whatever la.b produced is not inspected.
                return true
            }
            3 -> {
                val destination = first as ma
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                val intercepted: Any?
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                    // On resume, the interceptor's output arrives here in place of a fresh call.
                    intercepted = result
                } else {
                    u76.m(result)
                    val interceptor = destination.identifyInterceptor
                    val event = second as sa0
                    started = true
                    intercepted = interceptor.a(event, this)
                    if (intercepted === suspended) return suspended
                }
                // A null from the interceptor drops the event, so nothing reaches
                // destination.pipeline.
                val event = intercepted as sa0?
                if (event != null) {
                    destination.pipeline.a(event)
                }
                return Unit
            }
            4 -> {
                val callbacks = second as lg
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                // The iterator is created once per run and kept in first across suspensions.
                val iterator: pk0
                var hasNext: Any?
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume, result is the answer of iterator.a, meaning whether another
                    // element exists, and the loop below continues from it.
                    iterator = first as pk0
                    u76.m(result)
                    hasNext = result
                } else {
                    u76.m(result)
                    val channel = callbacks.d.e as vk0
                    iterator = pk0(channel)
                    first = iterator
                    started = true
                    hasNext = iterator.a(this)
                    if (hasNext === suspended) return suspended
                }
                // Replays queued activity lifecycle events to the callbacks
                do {
                    if (!(hasNext as Boolean)) return Unit
                    // iterator.b() is read only after a true from iterator.a, so each queued event
                    // is handled once.
                    val event = iterator.b() as s6
                    val activity = event.a.get() as Activity?
                    if (activity != null) {
                        when (event.b) {
                            t6.Created -> {
                                val intent = activity.intent
                                // A null intent passes null extras to onActivityCreated.
                                callbacks.onActivityCreated(activity, intent?.extras)
                            }
                            t6.Started -> callbacks.onActivityStarted(activity)
                            t6.Resumed -> callbacks.onActivityResumed(activity)
                            t6.Paused -> callbacks.onActivityPaused(activity)
                            t6.Stopped -> callbacks.onActivityStopped(activity)
                            t6.Destroyed -> callbacks.onActivityDestroyed(activity)
                            else -> {}
                        }
                    }
                    // The iterator is saved again before each call that may suspend, so a resume
                    // can restore it.
                    first = iterator
                    started = true
                    hasNext = iterator.a(this)
                } while (hasNext !== suspended)
                // Reached when iterator.a suspends; the next resume re-enters through the started
                // path with the boolean in result.
                return suspended
            }
            5 -> {
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                val scope: td1
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    scope = first as td1
                    u76.m(result)
                    // The resume path runs the position check for the frame that was just awaited,
                    // then rejoins the loop.
                    val layout = second as u06
                    val location = layout.M
                    // oldX and oldY must be read before getLocationOnScreen overwrites layout.M in
                    // place. Otherwise a move could never be detected.
                    val oldX = location[0]
                    val oldY = location[1]
                    layout.v.getLocationOnScreen(location)
                    if (oldX != location[0] || oldY != location[1]) {
                        layout.g()
                    }
                } else {
                    u76.m(result)
                    scope = first as td1
                }
                // Checks the view's screen position once per frame while the scope is active
                while (true) {
                    // The loop ends with Unit only when ti0.D reports the scope inactive.
                    if (!ti0.D(scope)) {
                        return Unit
                    }
                    val frameCallback = ia.E
                    first = scope
                    started = true
                    // If the context holds an element for lt7.F, b75.b() is called and the body
                    // returns null without waiting for a frame.
                    if (context.get(lt7.F) != null) {
                        b75.b()
                        return null
                    }
                    // Each iteration saves the scope in first, then awaits qh1.y(context).C with
                    // ia.E before rereading the position.
                    if (qh1.y(context).C(frameCallback, this) === suspended) {
                        return suspended
                    }
                    val layout = second as u06
                    val location = layout.M
                    val oldX = location[0]
                    val oldY = location[1]
                    layout.v.getLocationOnScreen(location)
                    // For example, if M held [10, 20] and the view is now at [10, 35], oldY 20
                    // differs from 35, so layout.g() runs; an unchanged [10, 20] skips straight to
                    // the next frame.
                    if (oldX == location[0] && oldY == location[1]) {
                        continue
                    }
                    layout.g()
                }
            }
            6 -> {
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                } else {
                    u76.m(result)
                    val flow = first as wk2
                    val function = second as Function0<*>
                    // The function from second is wrapped by vw with selector 0 before collection
                    // starts.
                    val collector = vw(function, 0)
                    started = true
                    if (flow.collect(collector, this) === suspended) return suspended
                }
                return Unit
            }
            7 -> {
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                } else {
                    u76.m(result)
                    val owner = first as qz
                    val flow = owner.d
                    val map = second as MapboxMap
                    // The collector is yq built with owner, map and 1; kind 21 builds the same
                    // class with 3.
                    val collector = yq(owner, map, 1)
                    started = true
                    if (s67.k(flow, collector, this) === suspended) return suspended
                }
                // Reached only if the collection ends
                zl1.d()
                return null
            }
            8 -> {
                // The activity comes from second, and first holds it again across the suspension.
                val activity = second as MainActivity
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                val target: MainActivity
                val settings: Any?
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    target = first as MainActivity
                    u76.m(result)
                    settings = result
                } else {
                    u76.m(result)
                    val repository = activity.q()
                    // Saved in first so the resume path can assign z on it.
                    first = activity
                    started = true
                    settings = repository.A(this)
                    if (settings === suspended) return suspended
                    target = activity
                }
                // Takes field e of the hg8 result into z, then returns the Boolean from
                // UnitsPrefs.x comparing the activity with that value.
                target.z = (settings as hg8).e
                return UnitsPrefs.x(activity, activity.z)
            }
            9 -> {
                val owner = first as pd0
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                } else {
                    u76.m(result)
                    val flow = owner.i
                    val value = second as ld0
                    started = true
                    // The body completes only after the emit into owner.i returns.
                    if (flow.emit(value, this) === suspended) return suspended
                }
                return Unit
            }
            10 -> {
                val owner = first as pd0
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                } else {
                    u76.m(result)
                    val channel = owner.v
                    val message = second as md0
                    started = true
                    // channel.b takes the continuation first and the message second.
                    if (channel.b(this, message) === suspended) return suspended
                }
                return Unit
            }
            11 -> {
                val state = first as zp2
                val guard = second as g78
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                } else {
                    u76.m(result)
                    // When state.b() is false at the start, nothing suspends and control goes
                    // straight to the final check.
                    if (state.b()) {
                        val priority = h65.PreventUserInput
                        started = true
                        if (guard.c(priority, this) === suspended) return suspended
                    }
                }
                // For example, if state.b() is false and guard.b() is true, guard.a() runs. If
                // state.b() is still true after c returns, guard.a() is skipped.
                if (guard.b() && !state.b()) {
                    guard.a()
                }
                return Unit
            }
            12 -> {
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                } else {
                    u76.m(result)
                    val target = first as vj0
                    val value = second as pe0
                    started = true
                    if (zv8.h(target, value, this) === suspended) return suspended
                }
                return Unit
            }
            13 -> {
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                } else {
                    u76.m(result)
                    val scope = first as p46
                    val block = second as ct0
                    started = true
                    if (block.e(scope, this) === suspended) return suspended
                }
                return Unit
            }
            14 -> {
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                } else {
                    u76.m(result)
                    val collector = first as yk2
                    val block = second as gt0
                    started = true
                    if (block.i(collector, this) === suspended) return suspended
                }
                return Unit
            }
            15 -> {
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                } else {
                    u76.m(result)
                    val flow = first as wk2
                    val collector = second as ty6
                    started = true
                    if (flow.collect(collector, this) === suspended) return suspended
                }
                return Unit
            }
            16 -> {
                val owner = first as j41
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                } else {
                    u76.m(result)
                    val animation = owner.f
                    started = true
                    // The target is the negative of animation.c. The flag in owner.c.b is set
                    // false and the runnable in second runs only after this call returns.
                    val animationResult = animation.a(0.0f - animation.c, this)
                    if ((if (animationResult !== suspended) Unit else animationResult) === suspended) return suspended
                }
                (owner.c.b as ap5).setValue(false)
                (second as Runnable).run()
                return Unit
            }
            17 -> {
                val scope = first as p46?
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                } else {
                    u76.m(result)
                    // getSystemService may give null here. Registration is then skipped, but the
                    // ck built below still receives that null manager.
                    val connectivityManager = (second as Context).getSystemService(ConnectivityManager::class.java)
                    // The callback holds the scope, which may be null because first is cast to a
                    // nullable type.
                    val callback = fc1(scope)
                    // 12: NetworkCapabilities.NET_CAPABILITY_INTERNET
                    val request = NetworkRequest.Builder().addCapability(12).build()
                    connectivityManager?.registerNetworkCallback(request, callback)
                    // m46.a receives the scope and this ck built from the manager, the callback
                    // and 5.
                    val unregister = ck(connectivityManager, callback, 5)
                    // The scope is now held only in the local, so the instance keeps no reference
                    // to it while suspended.
                    first = null
                    started = true
                    if (m46.a(scope, unregister, this) === suspended) return suspended
                }
                return Unit
            }
            18 -> {
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                } else {
                    u76.m(result)
                    val scope = first as n97
                    // The list from second and the scope are passed to ax8.i.x together.
                    val handler = ax8.i
                    val list = second as List<*>
                    started = true
                    if (handler.x(list, scope, this) === suspended) return suspended
                }
                return Unit
            }
            19 -> {
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                } else {
                    u76.m(result)
                    val flow = first as wk2
                    val target = second as k74
                    // Collection runs through xo1 built from target with selector 1.
                    val collector = xo1(target, 1)
                    started = true
                    if (flow.collect(collector, this) === suspended) return suspended
                }
                return Unit
            }
            20 -> {
                val owner = second as o31
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                } else {
                    u76.m(result)
                    val scope = first as p46
                    // Each run adds its own bp1 listener, so two runs add two entries to
                    // sensorHolder.c.
                    val listener = bp1(scope)
                    val sensorHolder = owner.d as f74
                    val sensorListeners = sensorHolder.c
                    // Sensors are registered only when the first listener is added
                    if (sensorListeners.isEmpty()) {
                        val sensor = sensorHolder.e
                        val sensorManager = sensorHolder.b
                        if (sensor != null) {
                            // The third argument of SensorManager.registerListener is the sampling
                            // period in microseconds, here 100000. sensorHolder itself is
                            // registered as the listener.
                            sensorManager.registerListener(sensorHolder, sensor, 100000)
                        } else {
                            // When sensor e is null, both f and g are registered instead.
                            sensorManager.registerListener(sensorHolder, sensorHolder.f, 100000)
                            sensorManager.registerListener(sensorHolder, sensorHolder.g, 100000)
                        }
                    }
                    sensorListeners.add(listener)
                    // The ae built from owner, listener and 8 is handed to m46.a with the scope.
                    val unregister = ae(owner, listener, 8)
                    started = true
                    if (m46.a(scope, unregister, this) === suspended) return suspended
                }
                return Unit
            }
            21 -> {
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                } else {
                    u76.m(result)
                    // A new list is made for each run and passed, with target, into the yq
                    // collector.
                    val list = ArrayList<Any?>()
                    val flow = (first as d55).a
                    val target = second as z55
                    val collector = yq(list, target, 3)
                    started = true
                    if (s67.k(flow, collector, this) === suspended) return suspended
                }
                return Unit
            }
            22 -> {
                val pipeline = second as y92
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                } else {
                    u76.m(result)
                    // Any one of these ends the body with no flush: inactive scope, h false, a
                    // flush already pending (i true), or k true.
                    if (!ti0.D(first as td1) || !pipeline.h || pipeline.i || pipeline.k) {
                        return Unit
                    }
                    // Setting i before the delay makes overlapping runs return at the guard above
                    // while this one waits, so at most one flush is pending at a time.
                    pipeline.i = true
                    val delayMillis = pipeline.f
                    started = true
                    // Waits pipeline.f through yz6.K before sending.
                    if (yz6.K(delayMillis, this) === suspended) return suspended
                }
                val channel = pipeline.b
                // Sends one mv8 carrying FLUSH and null into pipeline.b, then clears i so a later
                // run may schedule another.
                channel.n(mv8(nv8.FLUSH, null))
                pipeline.i = false
                return Unit
            }
            23 -> {
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                } else {
                    u76.m(result)
                    val owner = first as uc6
                    val target = second as n46
                    // owner.d is collected through al2 built from target with selector 1.
                    val collector = al2(target, 1)
                    started = true
                    if (owner.d.collect(collector, this) === suspended) return suspended
                }
                return Unit
            }
            24 -> {
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                } else {
                    u76.m(result)
                    val scope = first as uz5
                    val target = second as qn5
                    // wy3 wraps target with a null second argument and is run by yz6.j on the
                    // scope.
                    val block = wy3(target, null)
                    started = true
                    if (yz6.j(scope, block, this) === suspended) return suspended
                }
                return Unit
            }
            25 -> {
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                } else {
                    u76.m(result)
                    val lifecycle = (first as g14).d
                    val block = second as ja
                    started = true
                    // RESUMED is passed to qb together with the lifecycle from the g14 and the ja
                    // block.
                    val state = z04.RESUMED
                    val mainDispatcher = fw1.a
                    // The qb block runs through p29.V with lg4.a.v, and the body ends when that
                    // call returns.
                    if (p29.V(lg4.a.v, qb(lifecycle, state, block, null, 6), this) === suspended) return suspended
                }
                return Unit
            }
            26 -> {
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                } else {
                    u76.m(result)
                    val flow = (first as c94).z
                    val store = second as SavedLocationDataStore
                    started = true
                    // The SavedLocationDataStore is emitted into field z of the c94.
                    if (flow.emit(store, this) === suspended) return suspended
                }
                return Unit
            }
            27 -> {
                // The query text; searchHolder.D holds the task from the previous search, if any.
                val s = second as String
                val searchHolder = first as c94
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                val lastLocation: Any?
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                    lastLocation = result
                } else {
                    u76.m(result)
                    val previousTask = searchHolder.D
                    // The previous task gets c() before anything else, including on a blank query.
                    previousTask?.c()
                    // For example, a query of "   " posts Pair("", null) through x.j and returns
                    // without a location lookup; D is not reassigned.
                    if (s.isBlank()) {
                        searchHolder.x.j(null, Pair("", null))
                        return Unit
                    }
                    val locationSource = searchHolder.e
                    started = true
                    // Awaits locationSource.c; a resume delivers the same value through result.
                    lastLocation = locationSource.c(this)
                    if (lastLocation === suspended) return suspended
                }
                val location = lastLocation as tg1?
                val point: Point?
                if (location != null) {
                    // b and a are passed as latitude and longitude. Point.fromLngLat takes
                    // longitude first, and a null in either gives no point.
                    val latitude = location.b
                    val longitude = location.a
                    point = if (longitude != null && latitude != null) Point.fromLngLat(longitude, latitude) else null
                } else {
                    point = null
                }
                val searchEngine = searchHolder.v
                // Seven p86 types are requested.
                val types = my0.g(
                    arrayOf(
                        p86.PLACE, p86.REGION, p86.ADDRESS, p86.COUNTRY, p86.DISTRICT,
                        p86.LOCALITY, p86.NEIGHBORHOOD
                    )
                )
                // Uses the language code of the default Locale, for example "en" under an English
                // locale.
                val languages = ly0.c(tp3(Locale.getDefault().language))
                // The point, languages and types fill their positions here, along with the numbers
                // 10 and 600 and the false flag.
                val options = rv6(
                    point, null, null, null, languages, 10, types, 600, null, null, null, null,
                    false, null
                )
                val callbackContext = fw6.a.i as km1
                // The activity is reported, and a log line with the query and options is written,
                // before the request is issued.
                searchEngine.c.reportActivity("search-engine-forward-geocoding-suggestions")
                val message = "search($s, $options) called"
                CommonSdkLog.logd(null, message)
                // The xc0 callback is attached to the task through h before the request is invoked
                // with it.
                val callback = xc0(searchHolder)
                val request = rv3(searchEngine, s, options, callbackContext)
                val task = py(null)
                task.h(callback)
                request.invoke(task)
                // Stored so the next run can cancel this task at the start.
                searchHolder.D = task
                return Unit
            }
            28 -> {
                val activity = second as MainActivity
                val scope = first as td1?
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u76.m(result)
                } else {
                    u76.m(result)
                    // The flow comes from UnitsPrefs.F for the activity taken from second.
                    val flow = UnitsPrefs.F(activity)
                    val collector = w30(scope, activity, null)
                    // Cleared before suspending; the collector already holds the scope.
                    first = null
                    started = true
                    if (u49.k(flow, collector, this) === suspended) return suspended
                }
                return Unit
            }
            else -> {
                // Handles kind 29 and any kind not listed above.
                val mapFragment = second as MapFragment
                val suspended = ud1.COROUTINE_SUSPENDED
                val wasStarted = started
                val fragmentContext: Context
                val value: Any?
                if (wasStarted) {
                    if (!wasStarted) {
                        on.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    fragmentContext = first as Context
                    u76.m(result)
                    value = result
                } else {
                    u76.m(result)
                    fragmentContext = mapFragment.V()
                    val viewModel = mapFragment.getStormViewModel()
                    // The context is saved in first so the resume path can compare against it.
                    first = fragmentContext
                    started = true
                    value = viewModel.b(this)
                    if (value === suspended) return suspended
                }
                // The value must be a String. The Boolean from UnitsPrefs.x selects whether a() or
                // b() of appConfig, cast to ar, is returned.
                val matches = UnitsPrefs.x(fragmentContext, value as String)
                val appConfig = mapFragment.appConfig
                return if (matches) {
                    (appConfig as ar).a()
                } else {
                    (appConfig as ar).b()
                }
            }
        }
    }
}
