/*
 * Runs sixteen different suspend bodies through one class. caseId picks which body invokeSuspend
 * executes, label records where that body last suspended, and state and arg carry the values it
 * needs across suspensions. invoke calls create to build a fresh instance with label 0 and the
 * same captured values, then starts it by calling invokeSuspend with Unit. Each body works as a
 * state machine: before every suspending call it stores the next label, and any local it must keep
 * in state. It returns the COROUTINE_SUSPENDED marker if the callee suspended, and later re-enters
 * with that label and the callee's result.
 */
package unnamed

import android.content.Intent
import android.os.Messenger
import android.os.Process
import android.util.Log
import com.google.firebase.sessions.SessionLifecycleService
import com.cysalix.weather.rainbow.ai.data.dataStore.model.SavedLocationDataStore
import com.cysalix.weather.rainbow.ai.presentation.main.storm.StormFragment
import com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempForecastBSDialogFragment
import com.cysalix.weather.rainbow.ai.presentation.map.MapFragment
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext

// Several suspend lambdas share this class; caseId selects the body and label is the resume point.
class SwitchingSuspendLambda : kq7, Function2<Any?, Any?, Any?> {
    /**
     * Starts at 0 for first entry. Each body's when throws IllegalStateException for any label
     * value that the body itself never stores.
     */
    @JvmField
    var label: Byte = 0

    /**
     * Fixed at construction and copied by create, so a started instance always runs the same body.
     * Values outside 0 to 14 are handled by the final body.
     */
    @JvmField
    val caseId: Byte

    /**
     * Holds different things per body: an input captured at construction (cases 0, 1, 6, 10), the
     * value handed to create (cases 2, 4, 8, 14), or a local that must survive a suspension, such
     * as a flow, the owner, an analytics tracker or an iterator. Several bodies set it to null
     * before their final suspending call.
     */
    @JvmField
    var state: Any? = null

    /**
     * The captured receiver that each body casts back to its own type. It is never reassigned, so
     * every instance made by create carries the same one.
     */
    @JvmField
    val arg: Any?

    constructor(caseId: Byte, completion: ic1?, state: Any?, arg: Any?) : super(2, completion) {
        // This constructor serves the bodies that capture two values (cases 0, 1, 6, 10), which
        // arrive already placed in state and arg.
        this.caseId = caseId
        this.state = state
        this.arg = arg
    }

    constructor(arg: Any?, completion: ic1?, caseId: Byte) : super(2, completion) {
        // This constructor leaves state null. create fills it afterwards only for the cases that
        // need the value passed to create.
        this.caseId = caseId
        this.arg = arg
    }

    /**
     * Builds a new instance for the same caseId with label reset to 0, recasting the captured
     * values to each body's expected type. A cast fails with ClassCastException if arg or state
     * holds a different type. Only cases 2, 4, 8 and 14 keep the incoming value, storing it in
     * state.
     */
    override fun create(value: Any?, completion: ic1): ic1 {
        return when (caseId.toInt()) {
            0 -> SwitchingSuspendLambda(0, completion, state as Set<*>?, arg as OwnerHolder?)
            1 -> SwitchingSuspendLambda(1, completion, state as hj2?, arg as CoroutineContext?)
            2 -> SwitchingSuspendLambda(arg as QHolder?, completion, 2).also { it.state = value }
            3 -> SwitchingSuspendLambda(arg as MapFragment?, completion, 3)
            4 -> SwitchingSuspendLambda(arg as FlingAnimator?, completion, 4).also { it.state = value }
            5 -> SwitchingSuspendLambda(arg as RatingViewModel?, completion, 5)
            6 -> SwitchingSuspendLambda(6, completion, state as SharedViewModel?, arg as String?)
            7 -> SwitchingSuspendLambda(arg as as7?, completion, 7)
            8 -> SwitchingSuspendLambda(arg as u97?, completion, 8).also { it.state = value }
            9 -> SwitchingSuspendLambda(arg as StormFragment?, completion, 9)
            10 -> SwitchingSuspendLambda(10, completion, state as StartupTask?, arg as FetchHolder?)
            11 -> SwitchingSuspendLambda(arg as TempForecastBSDialogFragment?, completion, 11)
            12 -> SwitchingSuspendLambda(arg as TempForecastBSDialogFragment?, completion, 12)
            13 -> SwitchingSuspendLambda(arg as TempForecastBSDialogFragment?, completion, 13)
            14 -> SwitchingSuspendLambda(arg as FlowProcessor?, completion, 14).also { it.state = value }
            else -> SwitchingSuspendLambda(arg as z18?, completion, 15)
        }
    }

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        // Each call runs on a fresh copy rather than on this instance, so this instance's label
        // and state never advance and it can be invoked again. The copy starts at label 0, where
        // the Unit argument is only passed to u76.m.
        return (create(scope, continuation as ic1) as SwitchingSuspendLambda).invokeSuspend(Unit)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        // Compared by identity against each callee's return value. Getting it back means the
        // callee will resume this instance later, so the body returns it unchanged.
        val suspended = ud1.COROUTINE_SUSPENDED
        when (caseId.toInt()) {
            // Takes one of two paths depending on whether the captured set is empty. A non-empty
            // set sends its NvItem ids to processItems, for example two items with ids 5 and 9
            // give the list [5, 9]. An empty set marks the assist-insights banner done.
            0 -> {
                when (label.toInt()) {
                    0 -> {
                        u76.m(result)
                        val items = state as Set<*>
                        val ownerHolder = arg as OwnerHolder
                        if (items.isNotEmpty()) {
                            val processor = ownerHolder.itemProcessorProvider.get()
                            // Every element must be an NvItem. The id list follows the set's
                            // iteration order.
                            val ids = items.map { (it as NvItem).id }
                            label = 1
                            if (processor.processItems(ids, this) === suspended) return suspended
                        } else {
                            val placementManager = ownerHolder.placementManagerProvider.get()
                            label = 2
                            if (placementManager.markDone(ZoneA.BANNER, PageB.ASSIST_INSIGHTS, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    // Both labels share this exit because nothing follows either suspending call.
                    1, 2 -> u76.m(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached after either call completes without suspending, or after a resume at
                // label 1 or 2.
                return Unit
            }

            1 -> {
                // Starts lifecycle listening only when some subscriber needs it and the SDK is
                // enabled. The first suspension fetches the subscriber map and the second waits on
                // settings.b. step remembers the entry label, so a resume at 2 goes straight to
                // the enabled check.
                val sessions = state as hj2
                val settings = sessions.b
                val step = label.toInt()
                var subscribers: Any? = null
                when (step) {
                    0 -> {
                        u76.m(result)
                        label = 1
                        subscribers = lj2.a.b(this)
                        if (subscribers === suspended) return suspended
                    }
                    1 -> {
                        u76.m(result)
                        // On resume the fetched subscriber map arrives as the result.
                        subscribers = result
                    }
                    2 -> u76.m(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Runs only on first entry or after the subscriber fetch resumes. A resume at
                // label 2 means the settings call has already finished.
                if (step <= 1) {
                    // Stops when no subscriber's a.f() returns true. An empty map also stops here,
                    // because none is true when there are no values.
                    if ((subscribers as Map<*, *>).values.none { (it as de1).a.f() }) {
                        Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
                        return Unit
                    }
                    label = 2
                    // label is set to 2 before the call, so a resume skips the subscriber check.
                    if (settings.b(this) === suspended) return suspended
                }
                // Takes the first non-null of the two settings sources and defaults to true, so
                // listening stays on when neither has a value. For example, i() returning null and
                // a() returning false gives false, and the body only logs.
                val enabled = settings.a.i() ?: settings.b.a() ?: true
                if (!enabled) {
                    Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
                } else {
                    val context = arg as CoroutineContext
                    // The client gets the caller's context, a deque bounded at 20 entries, and a
                    // t07 built around the client itself. That same t07 is then reused as the
                    // service connection passed to bindService.
                    val client = a07()
                    client.d = context
                    client.i = LinkedBlockingDeque(20)
                    client.v = t07(client, 0)
                    val binder = zh2.c().b(v07::class.java) as v07
                    val handler = ez(context)
                    val messenger = Messenger(handler)
                    val connection = client.v as t07
                    val app = (binder as w07).a
                    app.a()
                    val applicationContext = app.a.applicationContext
                    val intent = Intent(applicationContext, SessionLifecycleService::class.java)
                    Log.d("LifecycleServiceBinder", "Binding service to application.")
                    // The intent carries the current process id as its action and the messenger as
                    // an extra, so the service can send messages to the handler created on this
                    // context.
                    intent.action = Process.myPid().toString()
                    intent.putExtra("ClientCallbackMessenger", messenger)
                    // BIND_AUTO_CREATE | BIND_IMPORTANT
                    applicationContext.bindService(intent, connection, 65)
                    // Publishes the client in z07.i after binding. If z07.e was already set, the
                    // flag is cleared and client.z0(1) runs once here.
                    z07.i = client
                    if (z07.e) {
                        z07.e = false
                        client.z0(1)
                    }
                    val firebaseApp = sessions.a
                    val listener = k92(24)
                    firebaseApp.a()
                    // Adds a k92 listener to the app's j list. a() is called on the app first, the
                    // same order used before reading its application context above.
                    firebaseApp.j.add(listener)
                }
                return Unit
            }

            // Reads a saved Int and sends an ie3(7) event through qHolder only when nothing is
            // stored. Any stored number, including 0, ends the body without an event.
            2 -> {
                val qHolder = arg as QHolder
                val savedValue: Any?
                when (label.toInt()) {
                    0 -> {
                        u76.m(result)
                        val repository = qHolder.repositoryProvider.get()
                        label = 1
                        savedValue = repository.getSavedValue(this)
                        if (savedValue === suspended) return suspended
                    }
                    1 -> {
                        u76.m(result)
                        savedValue = result
                    }
                    2 -> {
                        u76.m(result)
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if ((savedValue as Int?) == null) {
                    val event = ie3(7)
                    // The value given to create is dropped before the last suspension.
                    state = null
                    label = 2
                    if (qHolder.sendEvent(event, this) === suspended) return suspended
                }
                return Unit
            }

            // Obtains the overlay flow from the view model while keeping mapState in state across
            // that suspension. It then hands both flows to k29.o with a d40 collector built for
            // the fragment.
            3 -> {
                val mapFragment = arg as MapFragment
                val mapState: uc6
                val overlayFlow: Any?
                when (label.toInt()) {
                    0 -> {
                        u76.m(result)
                        mapState = mapFragment.viewModel().mapState
                        val viewModel = mapFragment.viewModel()
                        state = mapState
                        label = 1
                        overlayFlow = viewModel.loadOverlayFlow(this)
                        if (overlayFlow === suspended) return suspended
                    }
                    1 -> {
                        // mapState is read back from state because locals from the first entry do
                        // not survive the resume.
                        mapState = state as uc6
                        u76.m(result)
                        overlayFlow = result
                    }
                    2 -> {
                        u76.m(result)
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val flow = overlayFlow as wk2
                val collector = d40(mapFragment, null, 2)
                state = null
                label = 2
                // The flow order is fixed: mapState first, overlay second.
                val flows = arrayOf<wk2>(mapState, flow)
                // label 2 is set first, so a resume after the combined collection just returns.
                if (k29.o(this, bc5.d, cm2(collector, null, 4), o61.L, flows) === suspended) return suspended
                return Unit
            }

            // Consumes fling requests one at a time and animates the target for each one. It loops
            // until yz6.Y returns false for the context of the scope taken from state.
            4 -> {
                val flingAnimator = arg as FlingAnimator
                try {
                    val scope: td1
                    var received: Any? = null
                    var hasReceived = false
                    when (label.toInt()) {
                        0 -> {
                            u76.m(result)
                            scope = state as td1
                        }
                        1 -> {
                            scope = state as td1
                            u76.m(result)
                            received = result
                            // A resume at label 1 already holds a request, so hasReceived skips
                            // the next receive and the request is animated at once.
                            hasReceived = true
                        }
                        // A resume at label 2 follows a finished animation, and the loop then
                        // waits for the next request.
                        2 -> {
                            scope = state as td1
                            u76.m(result)
                        }
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    while (true) {
                        if (!hasReceived) {
                            // Checked only before a receive, so a request already in hand is still
                            // animated.
                            if (!yz6.Y(scope.coroutineContext)) break
                            label = 1
                            received = flingAnimator.requests.l(this)
                            if (received === suspended) return suspended
                        }
                        hasReceived = false
                        val event = received as FlingEvent
                        // Both values come from density.U applied to fixed inputs, and they are
                        // recomputed for every request.
                        val offset = flingAnimator.density.U(6.0f)
                        val threshold = flingAnimator.density.U(1.0f)
                        val target = flingAnimator.target
                        label = 2
                        if (flingAnimator.animate(target, event, offset, threshold, this) === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    // Cleared before rethrowing, so a run that ends with any Throwable also leaves
                    // runningJob null.
                    flingAnimator.runningJob = null
                    throw e
                }
                // Normal exit, reached only when the loop breaks, clears runningJob the same way.
                flingAnimator.runningJob = null
                return Unit
            }

            // Increments the shown counter of the stored rating state and saves it, then assigns
            // the saved copy to the view model. Next it logs rate_review_shown with the count and
            // marks the rating bottom sheet shown, then done. For example, a loaded timesShown of
            // 2 is saved as 3, and it is logged as 3 if the save returns that state.
            5 -> {
                val ratingViewModel = arg as RatingViewModel
                val placementManagerProvider = ratingViewModel.placementManagerProvider
                val repositoryProvider = ratingViewModel.repositoryProvider
                val step = label.toInt()
                // owner is the view model. It is kept in state across the load and save
                // suspensions and read back on resume.
                lateinit var owner: RatingViewModel
                var loaded: Any? = null
                var saved: Any? = null
                when (step) {
                    0 -> {
                        u76.m(result)
                        val repository = repositoryProvider.get()
                        state = ratingViewModel
                        label = 1
                        loaded = repository.loadRatingState(this)
                        if (loaded === suspended) return suspended
                        owner = ratingViewModel
                    }
                    1 -> {
                        owner = state as RatingViewModel
                        u76.m(result)
                        loaded = result
                    }
                    2 -> {
                        owner = state as RatingViewModel
                        u76.m(result)
                        saved = result
                    }
                    3 -> u76.m(result)
                    4 -> {
                        u76.m(result)
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Steps chain by entry label: a resume at 1 continues with the save, a resume at 2
                // with the assignment and logging, and a resume at 3 only with markDone.
                if (step <= 1) {
                    val current = loaded as RatingState
                    val updated = current.copy(timesShown = current.timesShown + 1)
                    val repository = repositoryProvider.get()
                    state = owner
                    label = 2
                    saved = saveRatingState(updated, repository, this)
                    if (saved === suspended) return suspended
                }
                if (step <= 2) {
                    owner.ratingState = saved as RatingState?
                    val analytics = ratingViewModel.analyticsProvider.get()
                    val ratingState = ratingViewModel.ratingState
                    // A null saved state is logged as 0.
                    val timesShown = ratingState?.timesShown ?: 0
                    analytics.logEvent("rate_review_shown", ep4.b(Pair("times_shown", timesShown)))
                    val placementManager = placementManagerProvider.get()
                    state = null
                    label = 3
                    if (placementManager.markShown(ZoneA.BOTTOM_SHEET, PageB.RATING, this) === suspended) {
                        return suspended
                    }
                }
                val placementManager = placementManagerProvider.get()
                label = 4
                // markDone always follows markShown in this order, and a resume at 4 just returns.
                if (placementManager.markDone(ZoneA.BOTTOM_SHEET, PageB.RATING, this) === suspended) return suspended
                return Unit
            }

            // Logs a session start first. A second OPEN_PUSH usage is logged only when arg equals
            // push_notification; any other arg, or null, ends after the first log.
            6 -> {
                val repository = (state as SharedViewModel).repository
                when (label.toInt()) {
                    0 -> {
                        u76.m(result)
                        label = 1
                        if (repository.logUsage(UsageEvent.START_SESSION, this) === suspended) return suspended
                    }
                    1 -> u76.m(result)
                    2 -> {
                        u76.m(result)
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (arg == "push_notification") {
                    label = 2
                    if (repository.logUsage(UsageEvent.OPEN_PUSH, this) === suspended) return suspended
                }
                return Unit
            }

            // Runs an actor loop. Each pass takes a message from the queue, passes it to the
            // consumer and decrements the remaining count, returning once the count reaches 0.
            // With the count at 1 a single message is handled; at 3 the loop continues after the
            // first message. The consumer is kept in state while waiting, so a resume at label 1
            // can call it.
            7 -> {
                val actor = arg as as7
                val remainingMessages = actor.v as AtomicInteger
                when (label.toInt()) {
                    0 -> {
                        u76.m(result)
                        // Entering with no pending messages fails with IllegalStateException.
                        check(remainingMessages.get() > 0)
                    }
                    1 -> {
                        val consumer = state as Function2<Any?, Any?, Any?>
                        u76.m(result)
                        // state is cleared before the consumer call, since only the wait for a
                        // message needs it.
                        state = null
                        label = 2
                        if (consumer.invoke(result, this) === suspended) return suspended
                        if (remainingMessages.decrementAndGet() == 0) return Unit
                    }
                    2 -> {
                        u76.m(result)
                        if (remainingMessages.decrementAndGet() == 0) return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                while (true) {
                    // Called with the actor scope's context at the top of every pass, before the
                    // consumer and queue are read.
                    yz6.N((actor.d as td1).coroutineContext)
                    val consumer = actor.e as Function2<Any?, Any?, Any?>
                    val queue = actor.i as vk0
                    state = consumer
                    label = 1
                    val message = queue.l(this)
                    if (message === suspended) return suspended
                    state = null
                    label = 2
                    if (consumer.invoke(message, this) === suspended) return suspended
                    if (remainingMessages.decrementAndGet() == 0) return Unit
                }
            }

            // Dispatches the message that create stored in state. A g97 may call dataStore.e
            // depending on the current value of x, an h97 goes to dataStore.b, and any other
            // message, including null, does nothing.
            8 -> {
                val dataStore = arg as u97
                when (label.toInt()) {
                    0 -> {
                        u76.m(result)
                        val message = state as i97?
                        if (message is g97) {
                            label = 1
                            val current = dataStore.x.value as yi7
                            // For g97: si1 does nothing; kc6 calls e only when it is the same
                            // instance as the message's a; vd8.a always calls e; th2 throws; any
                            // other value does nothing.
                            when {
                                current is si1 -> {}
                                current is kc6 -> {
                                    if (current === message.a && dataStore.e(this) === suspended) return suspended
                                }
                                current == vd8.a -> {
                                    if (dataStore.e(this) === suspended) return suspended
                                }
                                current is th2 -> throw IllegalStateException("Can't read in final state.")
                            }
                        } else if (message is h97) {
                            label = 2
                            if (dataStore.b(message, this) === suspended) return suspended
                        }
                    }
                    // Both labels share this exit because nothing follows either suspending call.
                    1, 2 -> u76.m(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Follows the same shape as case 3 for the storm screen. It keeps uiState in state
            // while awaiting fl0.H on the settings stream with zv8.G(viewModel), and casts that
            // result to wk2. uiState and that flow, in that order, then go to k29.o with a vw
            // collector and a tk7 wrapped in cm2.
            9 -> {
                val stormFragment = arg as StormFragment
                val viewModelLazy = stormFragment.sharedViewModelLazy
                val uiState: uc6
                val settingsFlow: Any?
                when (label.toInt()) {
                    0 -> {
                        u76.m(result)
                        uiState = (viewModelLazy.value as SharedViewModel).uiState
                        val viewModel = viewModelLazy.value as SharedViewModel
                        state = uiState
                        label = 1
                        // Both reads of viewModelLazy.value must yield a SharedViewModel, or the
                        // cast fails.
                        settingsFlow = fl0.H(viewModel.repository.observeSettings(), zv8.G(viewModel), this)
                        if (settingsFlow === suspended) return suspended
                    }
                    1 -> {
                        uiState = state as uc6
                        u76.m(result)
                        settingsFlow = result
                    }
                    2 -> {
                        u76.m(result)
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val flow = settingsFlow as wk2
                val transform = tk7(3, null)
                val collector = vw(stormFragment, 7)
                state = null
                label = 2
                val flows = arrayOf<wk2>(uiState, flow)
                if (k29.o(this, collector, cm2(transform, null, 4), o61.L, flows) === suspended) return suspended
                return Unit
            }

            // Runs the startup task, then fetch. The order holds because label 2 is set only after
            // run has returned or resumed.
            10 -> {
                when (label.toInt()) {
                    0 -> {
                        u76.m(result)
                        val startupTask = state as StartupTask
                        label = 1
                        if (startupTask.run(this) === suspended) return suspended
                    }
                    1 -> u76.m(result)
                    2 -> {
                        u76.m(result)
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val fetchHolder = arg as FetchHolder
                label = 2
                if (fetchHolder.fetch(this) === suspended) return suspended
                return Unit
            }

            // Builds two flows in turn, units first and then connection state, keeping the first
            // in state across the second suspension. It then combines them with the view model's
            // locationState through ot0.l and an iv7 for the dialog, and waits on the result with
            // u49.j.
            11 -> {
                val tempForecastBSDialogFragment = arg as TempForecastBSDialogFragment
                val step = label.toInt()
                lateinit var unitsFlow: wk2
                var unitsResult: Any? = null
                var connectionFlow: Any? = null
                when (step) {
                    0 -> {
                        u76.m(result)
                        val viewModel = tempForecastBSDialogFragment.viewModel()
                        label = 1
                        unitsResult = fl0.H(viewModel.repository.observeUnits(), zv8.G(viewModel), this)
                        if (unitsResult === suspended) return suspended
                    }
                    1 -> {
                        u76.m(result)
                        unitsResult = result
                    }
                    2 -> {
                        unitsFlow = state as wk2
                        u76.m(result)
                        connectionFlow = result
                    }
                    3 -> {
                        u76.m(result)
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Skipped on a resume at 2, where unitsFlow comes from state and connectionFlow
                // from the result.
                if (step <= 1) {
                    unitsFlow = unitsResult as wk2
                    val viewModel = tempForecastBSDialogFragment.viewModel()
                    state = unitsFlow
                    label = 2
                    connectionFlow = fl0.H(yj3.F(viewModel.connectionState), zv8.G(viewModel), this)
                    if (connectionFlow === suspended) return suspended
                }
                val combined = ot0.l(
                    unitsFlow,
                    connectionFlow as wk2,
                    tempForecastBSDialogFragment.viewModel().locationState,
                    iv7(tempForecastBSDialogFragment, null)
                )
                state = null
                label = 3
                // A resume at label 3 just returns, because nothing follows this wait.
                if (u49.j(combined, this) === suspended) return suspended
                return Unit
            }

            // Combines locationState, the settings flow, forecastState and displayState, in that
            // order, with a cl4 for the dialog, then waits via u49.j. locationState is held in
            // state across the settings suspension.
            12 -> {
                val dialogFragment = arg as TempForecastBSDialogFragment
                val locationState: uc6
                val settingsFlow: Any?
                when (label.toInt()) {
                    0 -> {
                        u76.m(result)
                        locationState = dialogFragment.viewModel().locationState
                        val viewModel = dialogFragment.viewModel()
                        state = locationState
                        label = 1
                        settingsFlow = fl0.H(viewModel.repository.observeSettings(), zv8.G(viewModel), this)
                        if (settingsFlow === suspended) return suspended
                    }
                    1 -> {
                        locationState = state as uc6
                        u76.m(result)
                        settingsFlow = result
                    }
                    2 -> {
                        u76.m(result)
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val combined = ot0.k(
                    locationState,
                    settingsFlow as wk2,
                    dialogFragment.viewModel().forecastState,
                    dialogFragment.viewModel().displayState,
                    cl4(dialogFragment, null, 2)
                )
                state = null
                label = 2
                if (u49.j(combined, this) === suspended) return suspended
                return Unit
            }

            // Saves the dialog's location and logs it. It returns early when canSaveLocation
            // yields false. Otherwise it logs a SAVE action, stores the location on the
            // repository's ioDispatcher, reads the saved-locations flow, logs add_location with
            // the list size and calls c0.
            13 -> {
                val dialog = arg as TempForecastBSDialogFragment
                val step = label.toInt()
                var allowed: Any? = null
                lateinit var analytics: AnalyticsTracker
                var savedLocations: Any? = null
                when (step) {
                    0 -> {
                        u76.m(result)
                        label = 1
                        allowed = dialog.canSaveLocation(this)
                        if (allowed === suspended) return suspended
                    }
                    1 -> {
                        u76.m(result)
                        allowed = result
                    }
                    2, 3 -> u76.m(result)
                    4 -> {
                        analytics = state as AnalyticsTracker
                        u76.m(result)
                        savedLocations = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (step <= 1) {
                    // Any non-Boolean result fails this cast.
                    if (!(allowed as Boolean)) return Unit
                    dialog.analytics().logAction(ActionType.SAVE, ActionSource.NAVIGATION_BAR, ActionScreen.TEMP_FORECAST)
                    val text: CharSequence? = dialog.binding?.nameInput?.text
                    // The typed name is used only when the location has no name and the input has
                    // text. A nameless location with input Home is saved through withName as Home.
                    // A named location, an empty input or a missing binding saves the location
                    // unchanged.
                    if (dialog.args().location.name.length == 0 && text != null && text.length != 0) {
                        val viewModel = dialog.viewModel()
                        val renamed = SavedLocationDataStore.withName(dialog.args().location, text.toString())
                        label = 2
                        val repository = viewModel.repository
                        if (f26.c(repository.ioDispatcher, kv(5, null, repository, renamed), this) === suspended) {
                            return suspended
                        }
                    } else {
                        val viewModel = dialog.viewModel()
                        val location = dialog.args().location
                        label = 3
                        val repository = viewModel.repository
                        if (f26.c(repository.ioDispatcher, kv(5, null, repository, location), this) === suspended) {
                            return suspended
                        }
                    }
                }
                // Labels 2 and 3 both continue here, since either save branch is followed by the
                // same logging.
                if (step <= 3) {
                    analytics = dialog.analytics()
                    val viewModel = dialog.viewModel()
                    // The tracker is kept in state because it is used after the saved-locations
                    // suspension.
                    state = analytics
                    label = 4
                    savedLocations = fl0.H(viewModel.repository.observeSavedLocations(), zv8.G(viewModel), this)
                    if (savedLocations === suspended) return suspended
                }
                // Counts the list held in the returned aj7's value at this moment.
                val count = ((savedLocations as aj7).value as List<*>).size
                analytics.logEvent("add_location", ep4.b(Pair("locations_count", count)))
                dialog.c0()
                return Unit
            }

            // Loads the forecast for the processor's location and builds share text from it. When
            // the builder yields text, it is sent as an se0 event. A null forecast is still passed
            // to the builder, and null text sends nothing.
            14 -> {
                val flowProcessor = arg as FlowProcessor
                val forecast: Any?
                when (label.toInt()) {
                    0 -> {
                        u76.m(result)
                        val weatherRepository = flowProcessor.weatherRepositoryProvider.get()
                        val location = flowProcessor.location
                        val latitude = location.latitude
                        val longitude = location.longitude
                        label = 1
                        forecast = weatherRepository.loadForecast(latitude, longitude, this)
                        if (forecast === suspended) return suspended
                    }
                    1 -> {
                        u76.m(result)
                        forecast = result
                    }
                    2 -> {
                        u76.m(result)
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val forecastData = forecast as ForecastData?
                val currentTimeMillis = System.currentTimeMillis()
                val shareText = ShareTextBuilder(null, null, true, currentTimeMillis, 63).forecast(forecastData).build()
                if (shareText != null) {
                    val event = se0(shareText, 6)
                    state = null
                    label = 2
                    if (flowProcessor.sendEvent(event, this) === suspended) return suspended
                }
                return Unit
            }

            else -> {
                // Replays stored timeline events. After the storage load it restores the session
                // id, last event id and last event time from stored strings. It then walks a pk0
                // iterator and calls timeline.e for each event. Both iterator steps and the
                // handler can suspend, so the iterator is saved in state at every suspension and
                // read back on resume.
                val timeline = arg as z18
                val step = label.toInt()
                lateinit var iterator: pk0
                var hasNext: Any? = null
                when (step) {
                    0 -> {
                        u76.m(result)
                        val storageLoad = timeline.c().n
                        label = 1
                        if (storageLoad.u(this) === suspended) return suspended
                    }
                    1 -> u76.m(result)
                    2 -> {
                        iterator = state as pk0
                        u76.m(result)
                        hasNext = result
                    }
                    3 -> {
                        iterator = state as pk0
                        u76.m(result)
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (step <= 1) {
                    // Restore the persisted session and event counters before draining the queue.
                    val sessionIdHolder = timeline.d
                    val previousSessionId = timeline.c().g().d(yj7.PREVIOUS_SESSION_ID)
                    // A missing or non-numeric value falls back: the session id and the event time
                    // to -1, the event id to 0. A stored 42 becomes 42.
                    sessionIdHolder.set(previousSessionId?.toLongOrNull() ?: -1L)
                    val lastEventId = timeline.c().g().d(yj7.LAST_EVENT_ID)
                    timeline.f = lastEventId?.toLongOrNull() ?: 0L
                    val lastEventTime = timeline.c().g().d(yj7.LAST_EVENT_TIME)
                    timeline.g = lastEventTime?.toLongOrNull() ?: -1L
                    // The iterator is created only once, on first entry or after the storage load
                    // resumes.
                    iterator = pk0(timeline.c)
                }
                // A resume at 2 already holds hasNext. A resume at 3 has just handled an event and
                // must ask for the next one, and first entry asks for the first one.
                if (step != 2) {
                    state = iterator
                    label = 2
                    hasNext = iterator.a(this)
                    if (hasNext === suspended) return suspended
                }
                while (true) {
                    // The loop ends only when the iterator reports no more events.
                    if (!(hasNext as Boolean)) return Unit
                    val event = iterator.b() as z92
                    state = iterator
                    label = 3
                    // Each event is handled fully before the iterator is asked for the next one,
                    // so events are processed strictly one at a time in iterator order.
                    if (timeline.e(event, this) === suspended) return suspended
                    state = iterator
                    label = 2
                    hasNext = iterator.a(this)
                    if (hasNext === suspended) return suspended
                }
            }
        }
    }
}
