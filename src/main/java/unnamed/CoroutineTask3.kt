/*
 * Runs one of several unrelated suspend bodies, picked by the kind byte. The bodies check network
 * reachability to set an offline flag, load weather condition bitmaps, write preferences and run a
 * blocking call bound to the scope's job. Others navigate from fragments, handle a storm push on
 * the map, and log settings or permission analytics. A caller builds an instance with the captured
 * values, and invoke then makes a fresh copy through create with the receiver and completion and
 * runs invokeSuspend on that copy straight away. argument holds either a captured value or the
 * receiver handed to create, state holds the other captured value, and each branch casts both to
 * the types its kind expects.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.MainActivity
import com.cysalix.weather.rainbow.ai.presentation.main.MainFragment
import com.cysalix.weather.rainbow.ai.presentation.main.settings.SettingsFragment
import com.cysalix.weather.rainbow.ai.presentation.map.MapFragment
import java.util.TimeZone
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import sun.misc.Unsafe

/**
 * Several small suspend blocks sharing one class; [kind] selects which one runs.
 */
class CoroutineTask3 : SuspendBlock, Function2<Any?, Any?, Any?> {

    /**
     * Branch selector read by create, invoke and invokeSuspend; 0 to 13 each have their own
     * branch, and any other value ends in the node comparison at the end of invokeSuspend.
     */
    @JvmField
    val kind: Byte

    /**
     * Mutable because create writes the receiver here after construction for kinds 4 to 8 and for
     * the fallback kind; for the other kinds it keeps the value captured by the first constructor.
     */
    @JvmField
    var argument: Any?

    @JvmField
    val state: Any?

    constructor(kind: Byte, completion: Resumable?, argument: Any?, state: Any?) : super(2, completion) {
        this.kind = kind
        this.argument = argument
        this.state = state
    }

    /**
     * Used for kinds whose argument is the receiver, so argument starts as null until create
     * assigns it.
     */
    constructor(state: Any?, completion: Resumable?, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.argument = null
        this.state = state
    }

    /**
     * Copies this instance into a new one bound to completion. Kinds 0 to 3 and 9 to 13 carry over
     * both captured values and ignore value, while kinds 4 to 8 and the fallback keep state and
     * store value as the argument. For example, a kind 4 instance created with an editor yields a
     * kind 4 copy whose argument is that editor and whose state is the same settings store.
     */
    override fun create(value: Any?, completion: Resumable?): Resumable {
        val kind = this.kind
        val state = this.state
        return when (kind.toInt()) {
            0 -> CoroutineTask3(0, completion, argument as ConfigHolder?, state as ConnectivityOwner?)
            1 -> CoroutineTask3(1, completion, argument as ListenerRegistry?, state as HashSet<*>?)
            2 -> CoroutineTask3(2, completion, argument as Resources?, state as StateValue?)
            3 -> CoroutineTask3(3, completion, argument as TrackerHolder?, state as String?)
            4 -> {
                val task = CoroutineTask3(state as SettingsStore?, completion, 4)
                task.argument = value
                task
            }
            5 -> {
                val task = CoroutineTask3(state as Int?, completion, 5)
                task.argument = value
                task
            }
            6 -> {
                val task = CoroutineTask3(state as (() -> Any?)?, completion, 6)
                task.argument = value
                task
            }
            7 -> {
                val task = CoroutineTask3(state as ScopedLifecycleObserver?, completion, 7)
                task.argument = value
                task
            }
            8 -> {
                val task = CoroutineTask3(state as MainActivity?, completion, 8)
                task.argument = value
                task
            }
            9 -> CoroutineTask3(9, completion, argument as MainFragment?, state as NavDirection?)
            10 -> CoroutineTask3(10, completion, argument as BottomSheetFlow?, state as MainFragment?)
            11 -> CoroutineTask3(11, completion, argument as String?, state as MapFragment?)
            12 -> CoroutineTask3(12, completion, argument as Analytics?, state as SettingEntry?)
            13 -> CoroutineTask3(13, completion, argument as SettingsFragment?, state as StateValue?)
            else -> {
                // Any kind outside 0 to 13 is rebuilt as kind 14, so the copy still reaches the
                // node comparison in invokeSuspend.
                val task = CoroutineTask3(state as StateNode?, completion, 14)
                task.argument = value
                task
            }
        }
    }

    /**
     * The receiver is cast by kind: a preference editor for kinds 4 and 5, a task scope for the
     * rest of 0 to 13, and a state node otherwise. Whatever invokeSuspend returns on the new copy
     * is returned directly.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val receiver: Any? = when (kind.toInt()) {
            4, 5 -> p1 as PreferenceEditor?
            in 0..13 -> p1 as TaskScope?
            else -> p1 as StateNode?
        }
        // The copy is started with Unit as its initial result, so the failure check at the top of
        // each branch passes on this path.
        return (create(receiver, p2 as Resumable?) as CoroutineTask3).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val state = this.state
        when (kind.toInt()) {
            0 -> {
                // Every branch calls this before touching its result, either first or just after
                // reading argument, so a failed result stops the body before any side effect.
                ResultChecks.throwIfFailure(result)
                val config = (argument as ConfigHolder).config
                val checker = (state as ConnectivityOwner).networkConnectivityChecker
                val logger = checker.logger as Logger
                // connected stays false only when there is no active network, no capabilities for
                // it, or capabilities without Wi-Fi or cellular transport. Disabled checking, a
                // service of another type and any thrown error all set it true, so offline mode is
                // entered only when the check positively finds no usable transport.
                var connected = false
                if (checker.enabled) {
                    try {
                        val systemService = (checker.context as Context).getSystemService("connectivity")
                        if (systemService is ConnectivityManager) {
                            val activeNetwork: Network? = systemService.activeNetwork
                            if (activeNetwork != null) {
                                val networkCapabilities: NetworkCapabilities? =
                                    systemService.getNetworkCapabilities(activeNetwork)
                                // Networks with only other transports, such as Ethernet, leave
                                // connected false here.
                                if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                                ) {
                                    connected = true
                                }
                            }
                        } else {
                            // Without a ConnectivityManager the check cannot run, so it warns and
                            // assumes the device is connected.
                            logger.warn("Service is not an instance of ConnectivityManager. Offline mode is not supported")
                            connected = true
                        }
                    } catch (e1: Throwable) {
                        // The error is logged with both its message and its description, then also
                        // treated as connected.
                        logger.error("Error checking network connectivity: " + e1.message)
                        logger.error(Throwables.describe(e1))
                        connected = true
                    }
                } else {
                    connected = true
                }
                // Stored inverted: a phone on mobile data gives connected true and offline false,
                // while a phone with no active network gives offline true.
                config.offline = !connected
                return Unit
            }
            1 -> {
                ResultChecks.throwIfFailure(result)
                val registry = argument as ListenerRegistry
                // The registry is refreshed before its listeners are read. Any listener left
                // afterwards turns into an exception built from the iterator, so this block
                // returns Unit only when the collection is empty.
                registry.refresh()
                val iterator = registry.listeners.iterator()
                if (iterator.hasNext()) {
                    throw SharedOutlines.elementFailure(iterator)
                }
                return Unit
            }
            2 -> {
                ResultChecks.throwIfFailure(result)
                val images = state as StateValue
                val resources = argument as Resources
                // The four bitmaps are decoded in a fixed order and published in one assignment,
                // so observers of images get either the previous value or the complete set.
                val rainBack = BitmapLoader.load(resources, R.drawable.bg_condition_rain_back)
                val rainFront = BitmapLoader.load(resources, R.drawable.bg_condition_rain_front)
                val snowBack = BitmapLoader.load(resources, R.drawable.bg_condition_snow_back)
                val snowFront = BitmapLoader.load(resources, R.drawable.bg_condition_snow_front)
                images.value = ConditionBitmaps(rainBack, rainFront, snowBack, snowFront)
                return Unit
            }
            // Passes the captured string to the holder's tracker and nothing else.
            3 -> {
                ResultChecks.throwIfFailure(result)
                ((argument as TrackerHolder).tracker as Tracker).track(state as String)
                return Unit
            }
            4 -> {
                val editor = argument as PreferenceEditor
                ResultChecks.throwIfFailure(result)
                // The record pairs the current default zone id with the moment it was read, for
                // example a device set to Europe/Berlin stores that id with the current epoch
                // millis. It is encoded as JSON with the store's serializer and written under the
                // time zone key.
                val id = TimeZone.getDefault().id
                val currentTimeMillis = System.currentTimeMillis()
                val info = TimeZoneInfo(currentTimeMillis, id)
                val key = SettingsStore.timeZoneKey.value as PreferenceKey
                val json = (state as SettingsStore).json
                editor.put(key, json.encode(TimeZoneInfo.serializer(), info))
                return Unit
            }
            5 -> {
                val editor = argument as PreferenceEditor
                ResultChecks.throwIfFailure(result)
                // A null captured number is passed to put unchanged.
                val number = state as Int?
                editor.put(SettingsStore.intValueKey.value as PreferenceKey, number)
                return Unit
            }
            6 -> {
                ResultChecks.throwIfFailure(result)
                // Runs the captured function on the calling thread while threadState is registered
                // as a completion handler on the scope's job. An InterruptedException escaping
                // from this section is rethrown as a CancellationException with the interruption
                // as its cause.
                val coroutineContext: CoroutineContext = (argument as TaskScope).coroutineContext
                @Suppress("UNCHECKED_CAST")
                val function = state as () -> Any?
                try {
                    val job = JobUtils.requireJob(coroutineContext)
                    val threadState = BlockingThreadState(job)
                    // WorkJobImpl jobs take the handler object directly; any other job receives it
                    // wrapped in a bound reference to its invoke method.
                    val handle: CancelHandle = if (job is WorkJobImpl) {
                        job.onCompletion(true, true, threadState)
                    } else {
                        job.onCompletionCallback(
                            true,
                            true,
                            BoundReference(
                                1,
                                threadState,
                                ThrowableHandler::class.java,
                                "invoke",
                                "invoke(Ljava/lang/Throwable;)V",
                                0,
                                10
                            )
                        )
                    }
                    // The registration handle is kept on threadState before the function starts.
                    threadState.cancelHandle = handle
                    // Mark the thread as working unless an interruption is already under way
                    while (true) {
                        val unsafe: Unsafe = UnsafeHolder.unsafe
                        val offset = BlockingThreadState.STATE_OFFSET
                        // Only a state of 0 goes through the compare-and-swap, and a failed swap
                        // restarts the loop. States 2 and 3 skip the swap but still run the
                        // function, and any other value is passed to invalidState.
                        val currentState = unsafe.getIntVolatile(threadState, offset)
                        if (currentState != 0) {
                            if (currentState != 2 && currentState != 3) {
                                BlockingThreadState.invalidState(currentState)
                            }
                        } else if (!unsafe.compareAndSwapInt(threadState, offset, currentState, 0)) {
                            continue
                        }
                        try {
                            return function.invoke()
                        } finally {
                            // clearInterrupt runs whether function returns or throws, before the
                            // result or the exception leaves this branch.
                            threadState.clearInterrupt()
                        }
                    }
                } catch (e: InterruptedException) {
                    throw CancellationException("Blocking call was interrupted due to parent cancellation")
                        .initCause(e)
                }
            }
            7 -> {
                ResultChecks.throwIfFailure(result)
                val scope = argument as TaskScope
                val observer = state as ScopedLifecycleObserver
                val lifecycle = observer.lifecycle
                // The observer is added only while the current stage compares at or above
                // INITIALIZED; otherwise the scope's context is cancelled with a null cause, so
                // the observer is never attached.
                if (lifecycle.currentStage().compareTo(LifecycleStage.INITIALIZED) >= 0) {
                    lifecycle.addObserver(observer)
                } else {
                    JobUtils.cancelContext(scope.coroutineContext, null)
                }
                return Unit
            }
            8 -> {
                val scope = argument as TaskScope
                ResultChecks.throwIfFailure(result)
                val activity = state as MainActivity
                // Starts two child tasks in the scope, both built from the activity, and returns
                // Unit right after launching them.
                Launcher.launch(scope, null, null, ScopedTask(activity, null, 1), 3)
                Launcher.launch(scope, null, null, MergedTask(activity, null, 28), 3)
                return Unit
            }
            9 -> {
                ResultChecks.throwIfFailure(result)
                // Navigates from the fragment's controller to the captured direction.
                NavActions.navigate(FragmentNav.controllerOf(argument as MainFragment), state as NavDirection)
                return Unit
            }
            10 -> {
                val fragment = state as MainFragment
                ResultChecks.throwIfFailure(result)
                val flow = argument as BottomSheetFlow?
                val branch = if (flow == null) -1 else BottomSheetFlowMappings.branches[flow.ordinal]
                when (branch) {
                    -1 -> {}
                    1 -> {
                        val direction = ActionDirection(R.id.action_mainFragment_to_rateAppFragment)
                        NavActions.navigate(FragmentNav.controllerOf(fragment), direction)
                    }
                    2 -> {
                        val direction = ActionDirection(R.id.action_mainFragment_to_widgetPreviewFragment)
                        NavActions.navigate(FragmentNav.controllerOf(fragment), direction)
                    }
                    3 -> {
                        val direction = ActionDirection(R.id.action_mainFragment_to_newDesignToggleFragment)
                        NavActions.navigate(FragmentNav.controllerOf(fragment), direction)
                    }
                    else -> {
                        val crashlytics = fragment.crashlytics
                        crashlytics.record(IllegalStateException("Unknown bottom sheet user communication flow: $flow"))
                    }
                }
                return Unit
            }
            11 -> {
                ResultChecks.throwIfFailure(result)
                val log = AppLog.channel
                val id = argument as String
                // Logs the push id, then clears the map selection before loading that storm,
                // points the focus target at the storm location and activates tracking.
                log.log("handleStormPush id=" + id)
                val fragment = state as MapFragment
                fragment.mapModel().selection = null
                (fragment.stormSource() as StormSource).load(id)
                fragment.focusTarget = FocusTarget.STORM_LOCATION
                fragment.trackingModel().setActive(true)
                return Unit
            }
            12 -> {
                ResultChecks.throwIfFailure(result)
                val analytics = argument as Analytics?
                if (analytics != null) {
                    val type = (state as SettingEntry).setting.type
                    // The when is used as an expression, so it must cover every control type. A
                    // null analytics skips logging altogether.
                    val label = when (type) {
                        ControlType.SLIDER -> "slider"
                        ControlType.SELECT -> "select"
                    }
                    (analytics as AnalyticsService).logControl(label, "settings")
                }
                return Unit
            }
            13 -> {
                val fragment = argument as SettingsFragment
                ResultChecks.throwIfFailure(result)
                val stage = (state as StateValue).value as LifecycleStage
                // Acts on the stage held in state: RESUMED runs the pending permission check,
                // CREATED adds the analytics listener and DESTROYED removes it. Every other stage
                // does nothing.
                when (stage) {
                    LifecycleStage.RESUMED -> {
                        if (fragment.pendingPermissionCheck) {
                            // The flag is cleared before any other work, so a later RESUMED skips
                            // the check and the callback unless the flag is set again.
                            fragment.pendingPermissionCheck = false
                            val locationGranted = Permissions.hasLocation(fragment.requireContext())
                            val hadLocation = fragment.hadLocationPermission
                            val denied = "dont_allow"
                            // Location is logged only when the grant differs from the remembered
                            // value. A new grant reports always_allow with background access or
                            // allow otherwise, plus precise or approximate from the fine location
                            // permission; a revocation reports dont_allow with no precision.
                            if (locationGranted != hadLocation) {
                                val context = fragment.requireContext()
                                val pair: Pair<String, String?> = if (locationGranted) {
                                    val access = if (Permissions.hasBackgroundLocation(context)) "always_allow" else "allow"
                                    val precision = if (Permissions.isGranted(context, "android.permission.ACCESS_FINE_LOCATION"))
                                        "precise" else "approximate"
                                    Pair(access, precision)
                                } else {
                                    Pair("dont_allow", null)
                                }
                                val access = pair.first
                                val precision = pair.second
                                (fragment.analytics() as AnalyticsService)
                                    .logPermission("location", "system_settings", "settings", access, precision)
                            }
                            val notificationsGranted = Permissions.notificationsEnabled(fragment.requireContext())
                            // Notifications are compared the same way and logged as allow or
                            // dont_allow.
                            if (notificationsGranted != fragment.hadNotificationPermission) {
                                AnalyticsEvents.logPermission(
                                    fragment.analytics(), "notifications", "system_settings", "app_settings",
                                    if (notificationsGranted) "allow" else denied
                                )
                            }
                            val callback = fragment.permissionCallback
                            // The callback gets true only when location and notifications are both
                            // granted, and it is then cleared so it runs at most once per
                            // assignment.
                            callback?.invoke(locationGranted && notificationsGranted)
                            fragment.permissionCallback = null
                        }
                    }
                    LifecycleStage.CREATED -> {
                        (fragment.analytics() as AnalyticsService).addListener(fragment.analyticsListener)
                    }
                    LifecycleStage.DESTROYED -> {
                        (fragment.analytics() as AnalyticsService).removeListener(fragment.analyticsListener)
                    }
                    else -> {}
                }
                return Unit
            }
            else -> {
                ResultChecks.throwIfFailure(result)
                // Gives true only when both nodes are the same instance and state is neither a
                // TransientNode nor a TerminalNode; two nulls also give true.
                val node = argument as StateNode?
                val other = state as StateNode?
                return other !is TransientNode && other !is TerminalNode && node === other
            }
        }
    }
}
