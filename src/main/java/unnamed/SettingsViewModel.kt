/*
 * Turns stored user settings plus location, assist, installation-token and push-enabled sources
 * into one settings screen state, and saves alert changes with analytics events. The init block
 * wires five flows into uiState through SettingsStateBlock, and two of them are shared as nullable
 * states that start as null. buildSettingsItems turns one combined snapshot into the ordered list
 * of screen items, fetching the user id and both Firebase tokens once and keeping them in fields.
 * saveAlertSettings writes settings before any pressure resend, and trackAlertRegionChanges sends
 * one analytics event per region whose value changed.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.Firebase
import com.google.firebase.app
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.cysalix.weather.rainbow.ai.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.tasks.await
import kotlin.time.Duration.Companion.seconds

/**
 * Logic of settings screen
 */
class SettingsViewModel(
    application: Application,

    val userPrefsProvider: DependencyProvider<AppConfig>,
    val settingsRepository: WeatherDataRepository,
    val locationRepository: LocationWeatherRepository,
    val weatherRepositoryProvider: DependencyProvider<ForecastSource>,
    val notificationRepository: DependencyProvider<SettingsStore>,
    val alertRepository: DependencyProvider<SettingsObserver>,
    val scope: WorkScope,
    val analytics: AnalyticsManager
) : AndroidViewModel(application) {

    /**
     * These fields are set by the first buildSettingsItems call that gets a non-null value. A null
     * result leaves the field null, so the next build tries again.
     */
    var cachedUserId: String? = null
    var cachedPushToken: String? = null
    var cachedInstallationToken: String? = null

    /**
     * A new value here re-emits uiState. The flow starts as false.
     */
    val pushEnabledState = MutableStateFlow(false)
    /**
     * Feeds only the assist combine. It starts as true.
     */
    val locationEnabledState = MutableStateFlow(true)

    val uiState: StateFlow<SettingsUiState>

    init {
        // Without distinctUntilChanged, an equal settings value emitted again would rebuild the
        // whole item list.
        val settingsFlow = settingsRepository.userSettingsFlow.distinctUntilChanged()

        // The initial value is null, so LocationItem is left out of the list until this flow first
        // emits. It stops 3 seconds after the last subscriber leaves.
        val locationDataState = LambdaFlow(SettingsFlowBlock(this, null, 1), 6).stateIn(
            scope = viewModelScope,
            started = WHILE_SUBSCRIBED,
            initialValue = null
        )

        val assistSource = LambdaFlow(SettingsFlowBlock(this, null, 0), 6)
        // The store must be a PreferencesStore. Any other type makes the cast throw, and the view
        // model is not created.
        val repository = alertRepository.get().repositoryProvider.get()
        val storeData = (repository.dataSource.store as PreferencesStore).data
        val repositoryFlow = RepositoryFlow(storeData, repository, 0).distinctUntilChanged()
        // Until this combine has a value, it stays null and the assist title and item are skipped.
        val assistState = combine(
            assistSource,
            ForwardingFlow(repositoryFlow, 0),
            locationEnabledState,
            CombineBlock(4, null)
        ).stateIn(
            scope = viewModelScope,
            started = WHILE_SUBSCRIBED,
            initialValue = null
        )

        // This flow is not shared with stateIn, so each new collection of the uiState combine
        // starts it again.
        val installationTokenFlow = LambdaFlow(SettingsFlowBlock(this, null, 2), 6)

        // combine emits only after all five sources have emitted once. Until then subscribers see
        // SettingsUiState.Initial, and it keeps running 5 seconds after the last subscriber
        // leaves.
        uiState = combine(
            settingsFlow,
            locationDataState,
            assistState,
            installationTokenFlow,
            pushEnabledState,
            SettingsStateBlock(this, null)
        ).stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(STOP_TIMEOUT),
            initialValue = SettingsUiState.Initial
        )
    }

    /**
     * Items are added in the order the screen shows them. Location and assist come first and only
     * when they are non-null, then fixed title and item pairs, then the footer ids.
     */
    suspend fun buildSettingsItems(
        context: Context,
        settings: UserSettings,
        installationToken: String,
        locationData: LocationData2?,
        assistState: AssistState?
    ): List<SettingsItem> {
        // The user id, push token and installation token are fetched in this order. Each fetch
        // suspends, so the first build waits for all three.
        val userId = cachedUserId ?: settingsRepository.getUserIdOrNull().also { cachedUserId = it }
        val pushToken = cachedPushToken ?: getPushToken().also { cachedPushToken = it }
        val installationToken2 =
            cachedInstallationToken ?: getInstallationToken().also { cachedInstallationToken = it }

        return buildList {
            locationData?.let {
                add(LocationItem(it))
            }
            assistState?.let {
                add(SectionTitleItem(R.string.settings_assist_title))
                add(AssistItem(it))
            }

            add(SectionTitleItem(R.string.settings_feed_section_title))
            add(
                FeedItem(
                    settings.scrollToUpOnOpen,
                    settings.scrollToFeedOnBack,
                    settings.isPeriodLeadOn,
                    settings.isPanelExpandedOn,
                    settings.scrollOnEveryOpen,
                    settings.panelsExpandedPeriod
                )
            )

            add(SectionTitleItem(R.string.settings_appearance_settings_section_title))
            // This flag is read again on every build and is not cached like the ids.
            val appearanceState = userPrefsProvider.get().isLocationOn()
            add(
                AppearanceItem(
                    settings.theme,
                    appearanceState,
                    settings.timeOfDayBackground
                )
            )

            add(SectionTitleItem(R.string.settings_notification_settings_section_title))
            add(
                NotificationItem(
                    settings.isDailyForecastNotificationOn
                )
            )

            add(SectionTitleItem(R.string.settings_severe_weather_alerts_section_name))
            add(
                AlertItem(
                    settings.isStormAlertOn,
                    settings.isRegionAuOn,
                    settings.isRegionUsOn,
                    settings.isRegionInOn,
                    settings.isRegionAsOn,
                    settings.isRegionAfOn
                )
            )

            add(SectionTitleItem(R.string.settings_map_layers))
            add(
                MapLayerItem(
                    settings.annotationsOnMap,
                    settings.showLocationPin
                )
            )

            add(SectionTitleItem(R.string.settings_permissions_section_title))
            // Permission and location-service state are read from the context on every build, so a
            // rebuild shows the current system state.
            add(
                PermissionItem(
                    UnitsPrefs.hasLocationPermission(context),
                    UnitsPrefs.isLocationEnabled(context)
                )
            )

            // Info section title
            add(SectionTitleItem(R.string.settings_info_section_title))

            // Info
            add(InfoItem)

            // Ids
            add(FooterItem(userId, installationToken, pushToken, installationToken2))
        }
    }

    /**
     * Suspends until the repository emits, then returns that first value and stops collecting.
     */
    suspend fun getCurrentSettings(): UserSettings {
        return settingsRepository.userSettingsFlow.distinctUntilChanged().first()
    }

    /**
     * getToken(false) does not force a refresh. Any exception is logged and turned into null, and
     * a null leaves cachedInstallationToken unset.
     */
    suspend fun getInstallationToken(): String? {
        return try {
            FirebaseInstallations.getInstance().getToken(false).await().token
        } catch (e: Exception) {
            AppLogger.error(e, "Error getting installation token")
            null
        }
    }

    /**
     * Failures are logged and return null instead of throwing, so the settings list still builds.
     */
    suspend fun getPushToken(): String? {
        return try {
            FirebaseMessaging.getInstance(Firebase.app).token.await()
        } catch (e: Exception) {
            AppLogger.error(e, "Error getting push token")
            null
        }
    }

    suspend fun saveAlertSettings(
        newSettings: UserSettings,
        shouldResendPressure: Boolean
    ) {
        // Settings are saved before the pressure send, so sendPressure runs after the new values
        // are stored.
        settingsRepository.saveSettings(newSettings)
        if (shouldResendPressure) {
            weatherRepositoryProvider.get().sendPressure()
        }
    }

    fun trackHurricaneAlertToggle(
        oldValue: Boolean,
        newValue: Boolean,
        region: String,
        enabledCount: Int
    ) {
        // No event is sent when the value did not change. For example, old false and new true
        // sends state "on".
        if (oldValue != newValue) {
            val state = if (newValue) "on" else "off"
            analytics.track(
                "settings_hurricane_alerts_button_tap",
                mapOf(
                    "state" to state,
                    "count" to enabledCount,
                    "region" to region
                )
            )
        }
    }

    fun trackAlertRegionChanges(old: UserSettings, new: UserSettings) {
        // The count comes from the new settings. For example, with AU and US on it is 2.
        val enabledCount = countEnabledRegions(new)

        // When storm alerts are on, old is passed as false for every region. So every region
        // enabled in new sends "on" with the new count, even if it was already on. With AU and US
        // on, two events carry count 2.
        if (new.isStormAlertOn) {
            // Turning ON: send all enabled regions
            trackHurricaneAlertToggle(false, new.isRegionAuOn, "AU", enabledCount)
            trackHurricaneAlertToggle(false, new.isRegionUsOn, "US", enabledCount)
            trackHurricaneAlertToggle(false, new.isRegionInOn, "IN", enabledCount)
            trackHurricaneAlertToggle(false, new.isRegionAsOn, "AS", enabledCount)
            trackHurricaneAlertToggle(false, new.isRegionAfOn, "AF", enabledCount)
        } else {
            // Turning OFF: send all regions with count=0
            trackHurricaneAlertToggle(old.isRegionAuOn, false, "AU", 0)
            trackHurricaneAlertToggle(old.isRegionUsOn, false, "US", 0)
            trackHurricaneAlertToggle(old.isRegionInOn, false, "IN", 0)
            trackHurricaneAlertToggle(old.isRegionAsOn, false, "AS", 0)
            trackHurricaneAlertToggle(old.isRegionAfOn, false, "AF", 0)
        }
    }

    companion object {
        /**
         * Stop delay in milliseconds for uiState. It is longer than the 3 seconds used by the
         * inner shared states.
         */
        private const val STOP_TIMEOUT = 5_000L

        val WHILE_SUBSCRIBED = SharingStarted.WhileSubscribed(3.seconds)

        @JvmStatic
        fun countEnabledRegions(settings: UserSettings): Int {
            var count = 0
            if (settings.isRegionAuOn) count++
            if (settings.isRegionUsOn) count++
            if (settings.isRegionInOn) count++
            if (settings.isRegionAsOn) count++
            if (settings.isRegionAfOn) count++
            return count
        }
    }
}
