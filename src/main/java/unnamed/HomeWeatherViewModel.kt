/*
 * Turns `WeatherScreenEvent` values into `MapScreenState` updates and launched tasks. Each
 * dependency arrives as a `FeatureProvider` and is fetched with `get()` and cast at the point of
 * use. The init block starts two background tasks on the io context, and lifecycle events re-read
 * units or start and stop a cancellable refresh job. State changes copy the current state value
 * and write it back through `mutableState()`. UI effects are sent by launching `EffectTask`s.
 * `selectedDay` tracks the selected index in its own flow.
 */
package unnamed

import android.app.Application
import kotlin.coroutines.CoroutineContext

class HomeWeatherViewModel(
    val application: Application,
    val locationProvider: FeatureProvider,
    val defaultDispatcher: FeatureProvider,
    val weatherRepository: FeatureProvider,
    val ioDispatcher: FeatureProvider,
    val analyticsManager: FeatureProvider,
    val permissionManager: FeatureProvider,
) : ActionProcessor<WeatherScreenEvent, MapScreenState>() {
    /**
     * Holds the job started on ON_START; it is cancelled on ON_STOP and before every relaunch, so
     * this path runs at most one refresh task.
     */
    var refreshJob: ScopeJob? = null

    /**
     * Starts at 0 to match `selectedDayIndex` in `initialState`; both are updated together on
     * `ItemSelected`.
     */
    val selectedDay: ValueStateFlow = Clocks.mutableStateFlow(0)

    init {
        // Two task variants, 1 and 0, start as soon as the view model is created, with the view
        // model itself as the launch scope.
        CoroutineLauncher.launch(
            this,
            ioDispatcher.get() as CoroutineContext,
            null,
            WeatherViewModelTask(this, null, 1),
            2
        )
        CoroutineLauncher.launch(
            this,
            ioDispatcher.get() as CoroutineContext,
            null,
            WeatherViewModelTask(this, null, 0),
            2
        )
    }

    override fun initialState(): MapScreenState {
        // Whole minutes elapsed since the epoch.
        val minutesPast = System.currentTimeMillis() / 60000L

        val minutesPerDay = Durations.toLong(
            DurationConversion.toDuration(1, TimeUnit2.DAYS),
            TimeUnit2.MINUTES
        )
        // Minute of the day counted from midnight UTC, because no time-zone offset is applied. For
        // example, 28,000,000 minutes mod 1440 gives 640, which is 10:40.
        val minutesToday = (minutesPast % minutesPerDay).toInt()

        return MapScreenState(
            mapTime = minutesToday,
            dayMapData = null,
            selectedDayIndex = 0,
            filters = ImmutableItems.empty,
            units = UnitsPrefs.read(application),
            banner = null,
        )
    }

    override fun onEvent(event: WeatherScreenEvent) {
        when (event) {
            is LifecycleEvent -> when (event.lifecycleEvent) {
                LifecycleEventType.ON_RESUME -> {
                    // Units preferences are re-read on every resume, so changes made while the
                    // screen was paused appear in the state.
                    val a = state().value
                    val b = a.copy(units = UnitsPrefs.read(application))

                    (mutableState() as ValueStateFlow).updateState(
                        null, b
                    )

                    // After the state update, task variant 15 is launched in `viewModelScope` on
                    // the io context.
                    CoroutineLauncher.launch(
                        ViewModelScopes.viewModelScope(this),
                        ioDispatcher.get() as CoroutineContext,
                        null,
                        LaunchedTasks(this, null, 15),
                        2
                    )
                }

                LifecycleEventType.ON_START -> {
                    // The previous refresh job is cancelled before a new one replaces it, so
                    // repeated starts do not stack refresh tasks.
                    refreshJob?.cancel(null)
                    refreshJob = CoroutineLauncher.launch(
                        this,
                        ioDispatcher.get() as CoroutineContext,
                        null,
                        WeatherViewModelTask(this, null, 2),
                        2
                    )
                }

                LifecycleEventType.ON_STOP -> {
                    refreshJob?.cancel(null)
                }

                else -> {
                }
            }

            is ScreenStarted -> {
                CoroutineLauncher.launch(
                    this,
                    null,
                    null,
                    EffectTask(10, null, this, ScreenStartedEffect),
                    3
                )
            }

            is ScreenStopped -> {
                CoroutineLauncher.launch(
                    this,
                    null,
                    null,
                    EffectTask(10, null, this, ScreenStoppedEffect),
                    3
                )
            }

            is PermissionGranted -> {
                // The analytics action is logged before the use-my-location effect is sent.
                val analytics = analyticsManager.get() as AnalyticsManager
                (analytics as AnalyticsManagerImpl).logAction(
                    ActionType.USE_MY_LOCATION,
                    AnalyticsEvent.CURRENT_WEATHER,
                    AnalyticsScreen.FORECAST_V2
                )
                CoroutineLauncher.launch(
                    this,
                    null,
                    null,
                    EffectTask(10, null, this, UseMyLocationEffect),
                    3
                )
            }

            is MapTapped -> {
                Analytics.trackAction(
                    analyticsManager.get() as AnalyticsManager,
                    AnalyticsEvent.MINI_MAP,
                    AnalyticsScreen.FORECAST,
                    MapAction.SHOW_FULL_MAP
                )
                // The map id is null when no day map data is loaded.
                val b = OpenFullMapEffect(state().value.dayMapData?.id)
                CoroutineLauncher.launch(
                    this,
                    null,
                    null,
                    EffectTask(10, null, this, b),
                    3
                )
            }

            is ToggleA -> {
                val a = event.enabled
                // Both toggles launch `ToggleTask` with the event's flag; only the variant
                // differs, 0 here and 1 for `ToggleB`.
                CoroutineLauncher.launch(
                    ViewModelScopes.viewModelScope(this), ioDispatcher.get() as CoroutineContext, null,
                    ToggleTask(a, this, null, 0), 2
                )
            }

            is ToggleB -> {
                val a = event.enabled
                CoroutineLauncher.launch(
                    ViewModelScopes.viewModelScope(this), ioDispatcher.get() as CoroutineContext, null,
                    ToggleTask(a, this, null, 1), 2
                )
            }

            is ItemSelected -> {
                val index = event.index
                // The index is not range-checked; it goes straight into the state and then into
                // `selectedDay`.
                val updated = state().value.copy(selectedDayIndex = index)
                (mutableState() as ValueStateFlow).updateState(
                    null, updated
                )
                selectedDay.updateState(null, index)
            }
        }
    }

    suspend fun nextBanner(): BannerState? {
        // Asks for the next of two permission kinds to request; a null result returns no banner
        // and marks nothing as shown.
        val kind = (permissionManager.get() as ReminderCoordinator).nextPermissionToRequest(
            AnalyticsFlavor.BANNER,
            PermissionKind.NOTIFICATIONS,
            PermissionKind.BG_LOCATION
        ) ?: return null

        (permissionManager.get() as ReminderCoordinator).markShown(AnalyticsFlavor.BANNER, kind)

        // The kind has already been marked shown by this point, and any kind other than the two
        // listed still maps to null.
        return when (kind) {
            PermissionKind.NOTIFICATIONS -> {
                NotificationsBanner
            }

            PermissionKind.BG_LOCATION -> {
                BackgroundLocationBanner
            }

            else -> {
                null
            }
        }
    }

    fun trackForecastAction(
        actionType: ActionType,
        analyticsEvent: AnalyticsEvent
    ) {
        val analytics = analyticsManager.get() as AnalyticsManager
        (analytics as AnalyticsManagerImpl).logAction(
            actionType,
            analyticsEvent,
            AnalyticsScreen.FORECAST
        )
    }

    suspend fun refreshBanner() {
        // A null banner clears any banner currently held in the state.
        val banner = nextBanner()
        val updated = state().value.copy(banner = banner)
        (mutableState() as ValueStateFlow).updateState(
            null, updated
        )
    }
}
