/*
 * Runs several suspendable jobs from one class: `variant` (0 to 8, plus a default) picks which
 * body `invokeSuspend` runs, and `state` records where a suspended body picks up again. Callers go
 * through `invoke`, which calls `create` to build a fresh instance from the captured values and
 * then starts it at state 0 with `invokeSuspend(Unit)`. When a call returns `COROUTINE_SUSPENDED`,
 * the body sets the state to resume at and copies the locals it still needs into `primary`,
 * `secondary`, `target` and `extra`, which also hold the captured arguments. On resumption, the
 * matching state branch reads those values back and checks the delivered result for failure first.
 * The bodies cover sharing a flow, handling a geofence location, building and refreshing forecast
 * charts, rendering the location list, refreshing the device location, deciding on an app update,
 * storing and fetching session settings, and running a block under a mutex.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.location.Location
import android.util.Log
import com.cysalix.weather.rainbow.ai.RainbowAiApp
import com.cysalix.weather.rainbow.ai.presentation.location.GoogleGeofenceBroadcastReceiver
import com.cysalix.weather.rainbow.ai.presentation.main.locationList.LocationListBSDialogFragment
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider2X2Blue
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider2X2Free
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider2X2Mono
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider5x2
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URLConnection
import javax.net.ssl.HttpsURLConnection

/**
 * Several suspend lambda bodies sharing one class: [variant] selects the body,
 * [state] is the point at which a suspended body resumes.
 */
class AppStartupCoroutine : SuspendLambdaBase, Function2<Any?, Any?, Any?> {

    /**
     * Resume point of the running body. Each body sets it just before a call that may suspend. On
     * re-entry, the body's `when` on it jumps past the steps already done. A value no branch
     * expects reaches the "resume before invoke" error path, which returns null.
     */
    var state: Byte = 0
    /**
     * Fixed at construction and never reassigned. It selects both the copy logic in `create` and
     * the body in `invokeSuspend`, so the two `when` blocks must stay in step.
     */
    val variant: Byte
    /**
     * The four slots below serve two roles. Before the first suspension they hold the captured
     * arguments. Afterwards, each body reuses them as storage for locals that must survive a
     * suspension, and it clears them with null once they are no longer needed.
     */
    var target: Any? = null
    var extra: Any? = null
    var secondary: Any? = null
    var primary: Any? = null

    /**
     * General constructor that fills all four slots. Variants 0 and 7 are built through it.
     */
    constructor(
        primary: Any?,
        secondary: Any?,
        target: Any?,
        extra: Any?,
        completion: CoroutineContinuation?,
        variant: Byte,
    ) : super(2, completion) {
        this.variant = variant
        this.primary = primary
        this.secondary = secondary
        this.target = target
        this.extra = extra
    }

    /**
     * Geofence constructor. It always produces variant 1 and places the receiver, location and
     * context in the slots that variant 1 reads back.
     */
    constructor(
        receiver: GoogleGeofenceBroadcastReceiver,
        location: Location,
        context: Context,
        completion: CoroutineContinuation?,
    ) : super(2, completion) {
        variant = 1
        secondary = receiver
        target = location
        extra = context
    }

    /**
     * Single-capture constructor used by variants 2, 6 and the default. The invoke argument is
     * stored in `extra` afterwards by `create`.
     */
    constructor(target: Any?, completion: CoroutineContinuation?, variant: Byte) : super(2, completion) {
        this.variant = variant
        this.target = target
    }

    /**
     * The trailing Boolean is never read. It only keeps this signature distinct from the
     * constructor above, which otherwise takes the same argument types and would put the value in
     * `target` instead of `extra`.
     */
    constructor(
        extra: Any?,
        completion: CoroutineContinuation?,
        variant: Byte,
        unused: Boolean,
    ) : super(2, completion) {
        this.variant = variant
        this.extra = extra
    }

    /**
     * Two-capture constructor with the variant first. Variants 4 and 8 use it to fill `target` and
     * `extra` together.
     */
    constructor(
        variant: Byte,
        completion: CoroutineContinuation?,
        target: Any?,
        extra: Any?,
    ) : super(2, completion) {
        this.variant = variant
        this.target = target
        this.extra = extra
    }

    /**
     * Builds a fresh instance that carries the same captured values with state 0, so every run
     * starts clean. Variants 2, 6 and the default also keep `value`, the first `invoke` argument,
     * in `extra`. The casts here fix the types each body later reads back, so a wrongly typed
     * capture fails at this point with a ClassCastException.
     */
    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        when (variant.toInt()) {
            0 -> return AppStartupCoroutine(
                primary as StartPolicy,
                secondary as DataFlow,
                target as MutableDataFlow,
                extra,
                completion,
                0
            )

            1 -> return AppStartupCoroutine(
                secondary as GoogleGeofenceBroadcastReceiver,
                target as Location,
                extra as Context,
                completion
            )

            2 -> {
                val copy = AppStartupCoroutine(target as ForecastModel, completion, 2)
                copy.extra = value
                return copy
            }

            3 -> return AppStartupCoroutine(extra as LocationListBSDialogFragment, completion, 3, false)
            4 -> return AppStartupCoroutine(4, completion, target as LocationRepositoryImpl, extra as GeofenceController)
            5 -> return AppStartupCoroutine(extra as AppUpdateChecker, completion, 5, false)
            6 -> {
                val copy = AppStartupCoroutine(target as RemoteSettings, completion, 6)
                copy.extra = value
                return copy
            }

            7 -> return AppStartupCoroutine(
                primary as SettingsEndpoint,
                secondary as Map<*, *>,
                target as AppStartupCoroutine,
                extra as FailureCallback,
                completion,
                7
            )

            8 -> return AppStartupCoroutine(8, completion, target as MutexLock, extra as Function2<*, *, *>)
            else -> {
                val copy = AppStartupCoroutine(target as DashboardModel, completion, 9)
                copy.extra = value
                return copy
            }
        }
    }

    /**
     * Entry point: it makes a fresh copy and runs it until the first suspension or the end.
     * Variant 6 expects a JSONObject as its first argument, and every other variant expects a
     * `CoroutineScopeHandle`. Either way, the second argument is the continuation the copy reports
     * to.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (variant.toInt()) {
            6 -> (create(p1 as JSONObject, p2 as CoroutineContinuation) as AppStartupCoroutine).invokeSuspend(Unit)
            else -> (create(p1 as CoroutineScopeHandle, p2 as CoroutineContinuation) as AppStartupCoroutine)
                .invokeSuspend(Unit)
        }
    }

    public override fun invokeSuspend(result: Any?): Any? {
        // Sentinel returned by suspending calls that did not finish. Every body compares against
        // it by identity and passes it straight up.
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (variant.toInt()) {
            // Flow sharing: copies `upstream` into `shared` at a time chosen by the start policy
            // in `primary`, with `extra` passed on to the policy-driven handler.
            0 -> {
                val upstream = secondary as DataFlow
                val shared = target as MutableDataFlow
                when (state.toInt()) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val started = primary as StartPolicy
                        // Eagerly: collects straight away and finishes when collection ends.
                        if (started === StartPolicies.eagerly) {
                            state = 1
                            if (upstream.collect(shared, this) === suspended) {
                                return suspended
                            }
                            return Unit
                        }
                        // Any other policy maps the shared flow's subscription count to a stream
                        // of commands, with repeated equal commands dropped. `collectLatest`
                        // restarts the handler whenever a new command arrives.
                        if (started !== StartPolicies.lazily) {
                            val commands = FlowOps.distinctUntilChanged(
                                started.command((shared as SharedFlowBase).subscriptionCount())
                            )
                            val handler = SharingLambda(upstream, shared, extra, null, 5)
                            state = 4
                            if (FlowCollect.collectLatest(commands, handler, this) === suspended) {
                                return suspended
                            }
                            return Unit
                        }
                        // Lazily: waits for the first subscription-count value that the predicate
                        // accepts, then falls through to the collection below. State 2 resumes at
                        // that same collection.
                        val subscriptions = (shared as SharedFlowBase).subscriptionCount()
                        val predicate = SubscriberPredicate(2, null)
                        state = 2
                        if (FlowTerminal.firstMatching(subscriptions, predicate, this) === suspended) {
                            return suspended
                        }
                    }

                    // States 1, 3 and 4 are all resumptions after the final call of their path, so
                    // the only work left is to surface a failure.
                    1, 3, 4 -> {
                        ResultChecks.throwOnFailure(result)
                        return Unit
                    }

                    2 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Reached on the lazy path once the subscription wait completes, either directly
                // or after a resume from state 2.
                state = 3
                if (upstream.collect(shared, this) === suspended) {
                    return suspended
                }
                return Unit
            }

            // Geofence handling: reads the stored current location, updates the location
            // repository with the new fix, re-registers the geofence, then schedules widget
            // refresh work.
            1 -> {
                val context = extra as Context
                val loc = target as Location
                val receiver = secondary as GoogleGeofenceBroadcastReceiver
                var storedLocation: StoredLocation? = null
                run updated@{
                    var loaded: Any? = null
                    when (state.toInt()) {
                        0 -> {
                            ResultChecks.throwOnFailure(result)
                            // The stored location is fetched before the update so that `register`
                            // below receives the value that was current before this fix.
                            val repository = receiver.internalStorage.get() as WeatherDataRepository
                            state = 1
                            loaded = repository.currentLocation(this)
                            if (loaded === suspended) {
                                return suspended
                            }
                        }

                        1 -> {
                            ResultChecks.throwOnFailure(result)
                            loaded = result
                        }

                        2 -> {
                            storedLocation = primary as StoredLocation?
                            ResultChecks.throwOnFailure(result)
                            return@updated
                        }

                        else -> {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    // A null result is allowed. The stored location is kept in `primary` so that
                    // state 2 can restore it after the update suspends.
                    storedLocation = loaded as StoredLocation?
                    val locationRepository = receiver.locationRepository.get() as LocationWeatherRepository
                    primary = storedLocation
                    state = 2
                    // Both Boolean flags are passed as true. The result is ignored, and only the
                    // suspension matters.
                    if ((locationRepository as LocationRepositoryImpl).updateLocation(loc, true, true, this) === suspended) {
                        return suspended
                    }
                }

                // Runs on both the direct path and the resume from state 2. Note that this body
                // passes false as the last argument, while variant 4 passes true.
                receiver.geofenceController.register(context, storedLocation, loc, false)
                // One request with a connected-network constraint and linear backoff is built once
                // and reused for every widget class below.
                val workConstraints = WorkConstraints(NetworkRequirement.CONNECTED, 254)
                val requestBuilder: RequestBuilder = OneTimeRequestBuilder()
                requestBuilder.workSpec.constraints = workConstraints
                val workRequest =
                    (requestBuilder.setBackoffMode(BackoffMode.LINEAR) as OneTimeRequestBuilder).build() as OneTimeRequest
                val workScheduler = WorkScheduler.getInstance(context)
                val locationWidgets = arrayOf(
                    WidgetProvider2X2Free::class.java,
                    WidgetProvider2X2Blue::class.java,
                    WidgetProvider2X2Mono::class.java,
                    WidgetProvider5x2::class.java
                )
                // Work is enqueued only for widget classes that currently have instances. For
                // example, if only the 5x2 widget is placed, one job runs, named after that class
                // with "_work" appended.
                for (widgetClass in locationWidgets) {
                    if (WidgetChecks.hasWidgets(context, widgetClass)) {
                        // One unique name per widget class. With CANCEL_AND_REENQUEUE, a new
                        // geofence event replaces pending work for the same class instead of
                        // piling up duplicates.
                        val uniqueWorkName = widgetClass.name + "_work"
                        workScheduler.enqueueUniqueWork(
                            uniqueWorkName,
                            ExistingPolicy.CANCEL_AND_REENQUEUE,
                            workRequest
                        )
                    }
                }
                return Unit
            }

            // Forecast chart: loads the chart builder and user settings, reads the first
            // feature-enabled value, dispatches a first chart, then keeps collecting
            // settings-driven updates.
            2 -> {
                val place = target as ForecastModel
                val scope = extra as CoroutineScopeHandle
                run refreshed@{
                    var builder: ForecastState? = null
                    var settings: UserSettings? = null
                    var enabled: Any? = null
                    // The nested labels let each resume state skip the steps already done. State 2
                    // jumps to building the chart, state 3 jumps to the ongoing collection, and
                    // state 4 means everything is finished.
                    run configured@{
                        var loadedSettings: Any? = null
                        when (state.toInt()) {
                            0 -> {
                                ResultChecks.throwOnFailure(result)
                                builder = place.chartBuilderProvider.get() as ForecastState
                                val repository = place.storageProvider.get() as WeatherDataRepository
                                // The scope and builder are saved before every suspension because
                                // locals do not survive a resume. The scope is needed again for
                                // the collector below.
                                extra = scope
                                primary = builder
                                state = 1
                                loadedSettings = repository.userSettings(this)
                                if (loadedSettings === suspended) {
                                    return suspended
                                }
                            }

                            1 -> {
                                builder = primary as ForecastState
                                ResultChecks.throwOnFailure(result)
                                loadedSettings = result
                            }

                            2 -> {
                                settings = secondary as UserSettings
                                builder = primary as ForecastState
                                ResultChecks.throwOnFailure(result)
                                enabled = result
                                return@configured
                            }

                            3 -> {
                                ResultChecks.throwOnFailure(result)
                                return@refreshed
                            }

                            4 -> {
                                ResultChecks.throwOnFailure(result)
                                return Unit
                            }

                            else -> {
                                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                        }
                        // Only the first emission of the enabled flow is taken, so a later change
                        // does not affect this initial chart.
                        settings = loadedSettings as UserSettings
                        val enabledFlow = (place.configProvider.get() as FeatureConfig).observeEnabled()
                        extra = scope
                        primary = builder
                        secondary = settings
                        state = 2
                        enabled = FlowTerminal.first(enabledFlow, this)
                        if (enabled === suspended) {
                            return suspended
                        }
                    }
                    // Always builds the TEMP metric, with both optional arguments null.
                    val chart = (builder as ForecastState).build(
                        settings,
                        enabled as Boolean?,
                        null,
                        ForecastMetric.TEMP,
                        null
                    )
                    // The second argument is 0 here, while the dashboard body (the default
                    // variant) passes 1 for its otherwise identical first update.
                    val chartUpdate = ChartUpdate(chart, 0)
                    extra = scope
                    primary = null
                    secondary = null
                    state = 3
                    // First update
                    if (place.dispatch(chartUpdate, this) === suspended) {
                        return suspended
                    }
                }
                // After the first chart, a settings-loading flow is collected with
                // `ChartCollector` run on each value. The body finishes only when that collection
                // ends.
                val settingsLoader = SettingsLoader(place, null, 0)
                val chain = FlowCombinators.onEach(
                    BlockFlow(settingsLoader, 6),
                    ChartCollector(1, null, place, scope)
                )
                extra = null
                primary = null
                state = 4
                if (FlowCollect.collectAll(chain, this) === suspended) {
                    return suspended
                }
                return Unit
            }

            // Location list: turns the settings, saved-locations and preference-change flows into
            // state flows in the view model's scope, combines them with the selected location, and
            // collects the result into the fragment.
            3 -> {
                val fragment = extra as LocationListBSDialogFragment
                lateinit var selection: DataFlow
                lateinit var settingsState: DataFlow
                lateinit var locationsState: DataFlow
                var storeState: Any? = null
                run statesReady@{
                    var loadedLocations: Any? = null
                    run locationsReady@{
                        var loadedSettings: Any? = null
                        when (state.toInt()) {
                            0 -> {
                                ResultChecks.throwOnFailure(result)
                                selection = fragment.viewModel.selectedLocation
                                val viewModel = fragment.viewModel
                                secondary = selection
                                state = 1
                                // Each `stateIn` waits for its flow's first value, so every later
                                // step can rely on a current value being present.
                                loadedSettings = FlowStates.stateIn(
                                    viewModel.storage.settingsFlow(),
                                    ViewModelScopes.scopeOf(viewModel),
                                    this
                                )
                                if (loadedSettings === suspended) {
                                    return suspended
                                }
                            }

                            1 -> {
                                selection = secondary as DataFlow
                                ResultChecks.throwOnFailure(result)
                                loadedSettings = result
                            }

                            2 -> {
                                settingsState = primary as DataFlow
                                selection = secondary as DataFlow
                                ResultChecks.throwOnFailure(result)
                                loadedLocations = result
                                return@locationsReady
                            }

                            3 -> {
                                locationsState = target as DataFlow
                                settingsState = primary as DataFlow
                                selection = secondary as DataFlow
                                ResultChecks.throwOnFailure(result)
                                storeState = result
                                return@statesReady
                            }

                            4 -> {
                                ResultChecks.throwOnFailure(result)
                                return Unit
                            }

                            else -> {
                                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                        }
                        // The flows gathered so far are stored in `secondary`, `primary` and
                        // `target` in a fixed order. States 2 and 3 restore them from those same
                        // slots.
                        settingsState = loadedSettings as DataFlow
                        val viewModel = fragment.viewModel
                        secondary = selection
                        primary = settingsState
                        state = 2
                        loadedLocations = FlowStates.stateIn(
                            viewModel.storage.savedLocationsFlow(),
                            ViewModelScopes.scopeOf(viewModel),
                            this
                        )
                        if (loadedLocations === suspended) {
                            return suspended
                        }
                    }
                    locationsState = loadedLocations as DataFlow
                    val viewModel = fragment.viewModel
                    secondary = selection
                    primary = settingsState
                    target = locationsState
                    state = 3
                    val storage = viewModel.storage
                    // Preference changes are mapped through `StoreMappedFlow` before being made
                    // into a state flow. This is the last of the three `stateIn` suspensions.
                    val changes = (storage.stores.preferences as SettingsObserver).changes
                    storeState = FlowStates.stateIn(
                        StoreMappedFlow(changes, storage, 5),
                        ViewModelScopes.scopeOf(viewModel),
                        this
                    )
                    if (storeState === suspended) {
                        return suspended
                    }
                }
                // `LocationListRenderer` receives the latest value of all four flows whenever any
                // one of them emits. The slots are cleared first because nothing needs restoring
                // after the final suspension.
                val combined = FlowCombine.combine4(
                    selection,
                    settingsState,
                    locationsState,
                    storeState as DataFlow,
                    LocationListRenderer(fragment, null)
                )
                secondary = null
                primary = null
                target = null
                state = 4
                if (FlowCollect.collectAll(combined, this) === suspended) {
                    return suspended
                }
                return Unit
            }

            // Location refresh: reads the stored location and the last known location, then
            // updates the repository and re-registers the geofence with whichever fix is
            // available.
            4 -> {
                val repository = target as LocationRepositoryImpl
                var storedLocation: StoredLocation? = null
                var lastLocation: Any? = null
                run fetched@{
                    var loaded: Any? = null
                    when (state.toInt()) {
                        0 -> {
                            ResultChecks.throwOnFailure(result)
                            val storage = repository.internalStorage
                            state = 1
                            loaded = storage.currentLocation(this)
                            if (loaded === suspended) {
                                return suspended
                            }
                        }

                        1 -> {
                            ResultChecks.throwOnFailure(result)
                            loaded = result
                        }

                        2 -> {
                            storedLocation = primary as StoredLocation?
                            ResultChecks.throwOnFailure(result)
                            lastLocation = result
                            return@fetched
                        }

                        3 -> {
                            val location = secondary as Location
                            storedLocation = primary as StoredLocation?
                            ResultChecks.throwOnFailure(result)
                            (extra as GeofenceController).register(repository.context, storedLocation, location, true)
                            return Unit
                        }

                        else -> {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    storedLocation = loaded as StoredLocation?
                    primary = storedLocation
                    state = 2
                    // The stored location is held in `primary` so that states 2 and 3 can recover
                    // it.
                    lastLocation = repository.lastKnownLocation(this)
                    if (lastLocation === suspended) {
                        return suspended
                    }
                }
                // fall back to the stored location when no last known location is available
                val l: Location? = (lastLocation as Location?) ?: storedLocation?.toLocation()
                // If neither a last known location nor a stored one exists, nothing is updated and
                // the body returns Unit.
                if (l != null) {
                    primary = storedLocation
                    secondary = l
                    state = 3
                    // If this call suspends, the registration below is done instead by the state 3
                    // branch, which reads the saved location back from `secondary`.
                    if (repository.updateLocation(l, true, true, this) === suspended) {
                        return suspended
                    }
                    (extra as GeofenceController).register(repository.context, storedLocation, l, true)
                }
                return Unit
            }

            // Update decision: returns an `UpdateDecision` carrying `info` and an immediate flag,
            // or null when no update should be offered or the check failed.
            5 -> {
                val checker = extra as AppUpdateChecker
                when (state.toInt()) {
                    0 -> ResultChecks.throwOnFailure(result)
                    // The initial failure check applies only to the first entry. Resumed states
                    // check their result inside the `try` below, so a failed await is logged and
                    // yields null instead of propagating.
                    1, 2, 3 -> {}
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                try {
                    var info: UpdateInfo? = null
                    var immediate: Boolean? = null
                    run decided@{
                        var config: UpdateConfig? = null
                        var storedVersion: Any? = null
                        run versionLoaded@{
                            var pending: Any? = null
                            run pendingLoaded@{
                                var fetched: Any? = null
                                // The `else` branch here handles state 3, the resume after the
                                // skipped-version read; the outer `when` has already rejected any
                                // other state.
                                when (state.toInt()) {
                                    0 -> {
                                        val task = checker.updateTaskProvider.get() as UpdateInfoTask
                                        state = 1
                                        fetched = TaskAwait.await(task, this)
                                        if (fetched === suspended) {
                                            return suspended
                                        }
                                    }

                                    1 -> {
                                        ResultChecks.throwOnFailure(result)
                                        fetched = result
                                    }

                                    2 -> {
                                        config = secondary as UpdateConfig
                                        info = primary as UpdateInfo
                                        ResultChecks.throwOnFailure(result)
                                        pending = result
                                        return@pendingLoaded
                                    }

                                    else -> {
                                        config = target as UpdateConfig
                                        info = primary as UpdateInfo
                                        ResultChecks.throwOnFailure(result)
                                        storedVersion = result
                                        return@versionLoaded
                                    }
                                }
                                info = fetched as UpdateInfo
                                config = (checker.remoteConfigProvider.get() as RemoteConfigSource).updateConfig()
                                val availability = (info as UpdateInfo).availability
                                // Availability 3 means immediate = true with no further checks.
                                // Any value other than 2 or 3 leaves `immediate` null, so the body
                                // returns null.
                                if (availability == 3) {
                                    immediate = true
                                    return@decided
                                }
                                if (availability != 2) {
                                    return@decided
                                }
                                val preferences = checker.preferencesProvider.get() as UpdatePreferences
                                primary = info
                                secondary = config
                                state = 2
                                pending = preferences.hasPendingUpdate(this)
                                if (pending === suspended) {
                                    return suspended
                                }
                            }
                            // With availability 2, a pending update also forces an immediate
                            // update.
                            if (pending as Boolean) {
                                immediate = true
                                return@decided
                            }
                            val requiredVersion = (config as UpdateConfig).requiredVersion
                            // A negative comparison against the required version forces an
                            // immediate update. Otherwise the recommended version is checked
                            // against the skipped version stored on the device.
                            if (AppVersions.compare(requiredVersion) < 0) {
                                immediate = true
                                return@decided
                            }
                            primary = info
                            secondary = null
                            target = config
                            state = 3
                            storedVersion = checker.storage.skippedVersion(this)
                            if (storedVersion === suspended) {
                                return suspended
                            }
                        }
                        val stored = storedVersion as String?
                        val recommendedVersion = (config as UpdateConfig).recommendedVersion
                        // Example: availability 2, no pending update, a non-negative required
                        // comparison, a negative recommended comparison, and a stored version that
                        // differs from the recommended one. This returns `UpdateDecision(info,
                        // false)`. If the stored version equals the recommended one, the result is
                        // null.
                        if (AppVersions.compare(recommendedVersion) < 0 && stored != recommendedVersion) {
                            immediate = false
                        }
                    }
                    // A null `immediate` means no branch chose an update.
                    val decision = immediate
                    if (decision != null) {
                        return UpdateDecision(info as UpdateInfo, decision)
                    }
                    return null
                } catch (e: Exception) {
                    // Any exception raised while checking, including a failed resume, is logged
                    // and turned into a null decision.
                    AppLog.shared.error(e, "Failed to check app update")
                    return null
                }
            }

            // Session settings: reads the optional values under "app_quality" from the JSON object
            // in `extra`, writes each one present to the settings cache, writes 86400 seconds for
            // the cache duration when none is given, and finally records the fetch time.
            6 -> {
                val settingsCache = (target as RemoteSettings).settingsCache
                var samplingRate: Double? = null
                var sessionTimeout: Int? = null
                var cacheDuration: Int? = null
                run defaultsApplied@{
                    var stored: Unit? = null
                    run cacheChecked@{
                        run cacheStored@{
                            run samplingStored@{
                                run timeoutStored@{
                                    // The five nested labels match the write sequence. State 1
                                    // resumes before the timeout write, state 2 before the
                                    // sampling rate, state 3 before the cache duration, state 4
                                    // after the cache duration, state 5 after the default, and
                                    // state 6 after the fetch time.
                                    when (state.toInt()) {
                                        0 -> {
                                            ResultChecks.throwOnFailure(result)
                                            val settings = extra as JSONObject
                                            Log.d("SessionConfigFetcher", "Fetched settings: $settings")
                                            var sessionsEnabled: Boolean? = null
                                            // Without "app_quality", all values stay null. Only
                                            // the default cache duration and the fetch time are
                                            // then written.
                                            if (settings.has("app_quality")) {
                                                val appQuality = settings.get("app_quality") as JSONObject
                                                try {
                                                    // The fields are read in order. A JSONException
                                                    // part-way through is logged, and any values read
                                                    // before it are still stored.
                                                    sessionsEnabled = if (appQuality.has("sessions_enabled")) {
                                                        appQuality.get("sessions_enabled") as Boolean
                                                    } else {
                                                        null
                                                    }
                                                    if (appQuality.has("sampling_rate")) {
                                                        samplingRate = appQuality.get("sampling_rate") as Double
                                                    }
                                                    if (appQuality.has("session_timeout_seconds")) {
                                                        sessionTimeout = appQuality.get("session_timeout_seconds") as Int
                                                    }
                                                    if (appQuality.has("cache_duration")) {
                                                        cacheDuration = appQuality.get("cache_duration") as Int
                                                    }
                                                } catch (e: JSONException) {
                                                    Log.e(
                                                        "SessionConfigFetcher",
                                                        "Error parsing the configs remotely fetched: ",
                                                        e
                                                    )
                                                }
                                            }
                                            // The sessions flag is written only when present. The
                                            // parsed values are saved in the slots first because
                                            // the write may suspend.
                                            if (sessionsEnabled != null) {
                                                extra = samplingRate
                                                primary = sessionTimeout
                                                secondary = cacheDuration
                                                state = 1
                                                if (settingsCache.updateValue(
                                                        SettingsCache.SESSIONS_ENABLED,
                                                        sessionsEnabled,
                                                        this
                                                    ) === suspended
                                                ) {
                                                    return suspended
                                                }
                                            }
                                        }

                                        // Restores the values saved before the sessions write,
                                        // then falls through to the timeout write.
                                        1 -> {
                                            cacheDuration = secondary as Int?
                                            sessionTimeout = primary as Int?
                                            samplingRate = extra as Double?
                                            ResultChecks.throwOnFailure(result)
                                        }

                                        2 -> {
                                            cacheDuration = primary as Int?
                                            samplingRate = extra as Double?
                                            ResultChecks.throwOnFailure(result)
                                            return@timeoutStored
                                        }

                                        3 -> {
                                            cacheDuration = extra as Int?
                                            ResultChecks.throwOnFailure(result)
                                            return@samplingStored
                                        }

                                        4 -> {
                                            ResultChecks.throwOnFailure(result)
                                            return@cacheStored
                                        }

                                        5 -> {
                                            ResultChecks.throwOnFailure(result)
                                            return@defaultsApplied
                                        }

                                        6 -> {
                                            ResultChecks.throwOnFailure(result)
                                            return Unit
                                        }

                                        else -> {
                                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                                            return null
                                        }
                                    }
                                    // Example:
                                    // {"app_quality":{"sessions_enabled":true,"session_timeout_seconds":1800}}
                                    // writes SESSIONS_ENABLED=true and SESSION_TIMEOUT=1800, skips
                                    // SAMPLING_RATE, writes CACHE_DURATION=86400 as the default,
                                    // then writes FETCH_TIME.
                                    val timeout = sessionTimeout
                                    if (timeout != null) {
                                        extra = samplingRate
                                        primary = cacheDuration
                                        secondary = null
                                        state = 2
                                        if (settingsCache.updateValue(SettingsCache.SESSION_TIMEOUT, timeout, this) === suspended) {
                                            return suspended
                                        }
                                    }
                                }
                                val rate = samplingRate
                                if (rate != null) {
                                    extra = cacheDuration
                                    primary = null
                                    secondary = null
                                    state = 3
                                    if (settingsCache.updateValue(SettingsCache.SAMPLING_RATE, rate, this) === suspended) {
                                        return suspended
                                    }
                                }
                            }
                            // A missing duration leaves `stored` null, which selects the default
                            // write below. A present duration is written, and `stored` becomes
                            // Unit so the default is skipped.
                            val duration = cacheDuration
                            if (duration == null) {
                                stored = null
                                return@cacheChecked
                            }
                            extra = null
                            primary = null
                            secondary = null
                            state = 4
                            if (settingsCache.updateValue(SettingsCache.CACHE_DURATION, duration, this) === suspended) {
                                return suspended
                            }
                        }
                        stored = Unit
                    }
                    if (stored == null) {
                        extra = null
                        primary = null
                        secondary = null
                        // The resume state for the default write is 5, which differs from the
                        // state 4 used for an explicit duration.
                        state = 5
                        // 24 hours = 86400 seconds
                        if (settingsCache.updateValue(SettingsCache.CACHE_DURATION, 86400, this) === suspended) {
                            return suspended
                        }
                    }
                }
                extra = null
                primary = null
                secondary = null
                state = 6
                // Recorded last, after every other write has completed, so this time is stored
                // only once the whole sequence has run.
                if (settingsCache.updateValue(
                        SettingsCache.FETCH_TIME,
                        System.currentTimeMillis(),
                        this
                    ) === suspended
                ) {
                    return suspended
                }
                return Unit
            }

            // Settings fetch: sends a GET request over HTTPS to the endpoint URL with the given
            // headers. A 200 response is parsed and passed on as JSON, and any other outcome
            // reports a message to the failure callback in `extra`.
            7 -> {
                val block = extra as FailureCallback
                run finished@{
                    val error: Exception = when (state.toInt()) {
                        0 -> {
                            ResultChecks.throwOnFailure(result)
                            try {
                                // A URL whose connection is not HTTPS makes the cast below throw.
                                // The `catch` turns that into a reported error.
                                val urlConnection: URLConnection = (primary as SettingsEndpoint).settingsUrl().openConnection()
                                val connection = urlConnection as HttpsURLConnection
                                connection.requestMethod = "GET"
                                connection.setRequestProperty("Accept", "application/json")

                                // Every entry of the header map must have String keys and values,
                                // or the cast throws and the error is reported.
                                for ((key, value) in secondary as Map<*, *>) {
                                    connection.setRequestProperty(key as String, value as String)
                                }

                                val responseCode = connection.responseCode

                                // Only HTTP 200 counts as success. Any other code, such as 404,
                                // sends "Bad response code: 404" to the failure callback.
                                if (responseCode == HttpsURLConnection.HTTP_OK) {
                                    val inputStream: InputStream = connection.inputStream
                                    val bufferedReader = BufferedReader(InputStreamReader(inputStream))
                                    val stringBuilder = StringBuilder()
                                    var line: String?

                                    try {
                                        // Lines are appended without separators, which JSON
                                        // parsing tolerates.
                                        while (bufferedReader.readLine().also { line = it } != null) {
                                            stringBuilder.append(line)
                                        }
                                    } finally {
                                        bufferedReader.close()
                                        inputStream.close()
                                    }

                                    // A body that is not valid JSON throws here, and the failure
                                    // callback receives the exception's message.
                                    val jsonResponse = JSONObject(stringBuilder.toString())
                                    val onSuccess = target as AppStartupCoroutine
                                    state = 1
                                    // Calls `target` with the parsed object and this continuation.
                                    // In this class, only variant 6's `invoke` takes a JSONObject
                                    // as its first argument.
                                    if (onSuccess.invoke(jsonResponse, this) === suspended) {
                                        return suspended
                                    }
                                    return@finished
                                }
                                state = 2
                                if (block.invoke("Bad response code: $responseCode", this) === suspended) {
                                    return suspended
                                }
                                return@finished
                            } catch (e: Exception) {
                                e
                            }
                        }

                        // States 1 and 2 resume after the success or failure callback. If either
                        // of them failed, the error is reported through the failure callback once.
                        1, 2 -> try {
                            ResultChecks.throwOnFailure(result)
                            return@finished
                        } catch (e: Exception) {
                            e
                        }

                        3 -> {
                            ResultChecks.throwOnFailure(result)
                            return@finished
                        }

                        else -> {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    // The callback receives the exception's message, or its `toString()` when the
                    // message is null. State 3 just finishes.
                    state = 3
                    if (block.invoke(error.message ?: error.toString(), this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }

            // Mutex-guarded block: takes the lock, runs the lambda from `extra` inside a scope,
            // and releases the lock on both normal completion and failure.
            8 -> {
                lateinit var lock: MutexLock
                run locked@{
                    val lambda: Any?
                    when (state.toInt()) {
                        0 -> {
                            ResultChecks.throwOnFailure(result)
                            lock = target as MutexLock
                            lambda = extra
                            primary = lock
                            secondary = lambda
                            state = 1
                            // The lock is held in `primary` so that a resume at state 1 or 2 can
                            // still unlock it.
                            if (lock.lock(this) === suspended) {
                                return suspended
                            }
                        }

                        1 -> {
                            lambda = secondary
                            lock = primary as MutexLock
                            ResultChecks.throwOnFailure(result)
                        }

                        // A failed scoped run delivered on resume still releases the lock before
                        // rethrowing.
                        2 -> {
                            lock = primary as MutexLock
                            try {
                                ResultChecks.throwOnFailure(result)
                            } catch (e: Throwable) {
                                lock.unlock(null)
                                throw e
                            }
                            return@locked
                        }

                        else -> {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    // A failure thrown synchronously while starting the scoped run also unlocks
                    // the mutex before being rethrown.
                    try {
                        val scoped = ScopedBlock(lambda as Function2<*, *, *>, null, 2)
                        primary = lock
                        secondary = null
                        state = 2
                        if (ScopeBuilders.runScoped(scoped, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        lock.unlock(null)
                        throw e
                    }
                }
                // Reached after the scoped run completes, either directly or through state 2.
                lock.unlock(null)
                return Unit
            }

            else -> {
                // Dashboard chart: the same first-chart steps as variant 2, then a combination of
                // five flows drives `ChartRefresher` for as long as the body runs.
                val model = target as DashboardModel
                val configProvider = model.configProvider
                val storageProvider = model.storageProvider
                val scope = extra as CoroutineScopeHandle
                run refreshed@{
                    var builder: ForecastState? = null
                    var settings: UserSettings? = null
                    var enabled: Any? = null
                    run configured@{
                        var loadedSettings: Any? = null
                        when (state.toInt()) {
                            0 -> {
                                ResultChecks.throwOnFailure(result)
                                builder = model.chartBuilderProvider.get() as ForecastState
                                val repository = storageProvider.get() as WeatherDataRepository
                                extra = scope
                                primary = builder
                                state = 1
                                loadedSettings = repository.userSettings(this)
                                if (loadedSettings === suspended) {
                                    return suspended
                                }
                            }

                            1 -> {
                                builder = primary as ForecastState
                                ResultChecks.throwOnFailure(result)
                                loadedSettings = result
                            }

                            2 -> {
                                settings = secondary as UserSettings
                                builder = primary as ForecastState
                                ResultChecks.throwOnFailure(result)
                                enabled = result
                                return@configured
                            }

                            3 -> {
                                ResultChecks.throwOnFailure(result)
                                return@refreshed
                            }

                            4 -> {
                                ResultChecks.throwOnFailure(result)
                                return Unit
                            }

                            else -> {
                                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                        }
                        settings = loadedSettings as UserSettings
                        val enabledFlow = (configProvider.get() as FeatureConfig).observeEnabled()
                        extra = scope
                        primary = builder
                        secondary = settings
                        state = 2
                        enabled = FlowTerminal.first(enabledFlow, this)
                        if (enabled === suspended) {
                            return suspended
                        }
                    }
                    val weatherFlow = (builder as ForecastState).build(
                        settings,
                        enabled as Boolean?,
                        null,
                        ForecastMetric.TEMP,
                        null
                    )
                    val chartUpdate = ChartUpdate(weatherFlow, 1)
                    extra = scope
                    primary = null
                    secondary = null
                    state = 3
                    // First update
                    if (model.dispatch(chartUpdate, this) === suspended) {
                        return suspended
                    }
                }
                // The refresh signal and the enabled flow are used as they are, while the
                // app-state, location and settings flows drop repeated equal values. A change in
                // any of them triggers the refresher.
                val refreshSignal = model.refreshSignal
                val application: Application = model.application
                val appFlow = FlowOps.distinctUntilChanged(AppFlows.appStateFlow(application as RainbowAiApp))
                val locationFlow = FlowOps.distinctUntilChanged(
                    (storageProvider.get() as WeatherDataRepository).locationFlow()
                )
                val settingsFlow = FlowOps.distinctUntilChanged(
                    (storageProvider.get() as WeatherDataRepository).settingsFlow()
                )
                val enabledFlow = (configProvider.get() as FeatureConfig).observeEnabled()
                val refresher = ChartRefresher(model, scope, null)
                val flows = arrayOf<DataFlow>(refreshSignal, appFlow, locationFlow, settingsFlow, enabledFlow)
                extra = null
                primary = null
                state = 4
                val transform = CombineTransforms.identity
                val collector = CombineCollector(null, refresher, 3)
                // Collection starts with this continuation. Once it ends, the state 4 branch or
                // the line below returns Unit.
                val combined = FlowCombiner.combineAll(this, CombineFactories.defaultFactory, collector, transform, flows)
                if (combined === suspended) {
                    return suspended
                }
                return Unit
            }
        }
    }
}
