package com.cysalix.weather.rainbow.ai.data.config

import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.data.dataStore.model.CurLocationDataStore
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope
import androidx.datastore.preferences.core.Preferences
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json

/**
 * Debug configuration: switches between dev and prod endpoints and exposes debug toggles.
 */
class AppConfigDebug(
    remoteConfig: RemoteConfig,
    jsonx: Json,
    internalStorage: InternalStorage,
    analyticsManager: dagger.Lazy<AnalyticsManager>,
    @AppIoCoroutineScope ioCoroutineScope: CoroutineScope,
) : AppConfigRelease(
            remoteConfig = remoteConfig,
            jsonx = jsonx,
            internalStorage = internalStorage,
            analyticsManager = analyticsManager,
            ioCoroutineScope = ioCoroutineScope,
    ) {

    /**
     * Locale.ROOT keeps the pattern's digits and separators the same on every device locale;
     * created on first use.
     */
    val debugDateFormat: DateFormat by lazy { SimpleDateFormat("HH:mm:ss dd.MM.yyyy", Locale.ROOT) }

    /**
     * Every accessor below blocks the calling thread until its storage action finishes, so a call
     * from the main thread waits on disk I/O.
     */
    fun getCurrentLocation(): CurLocationDataStore? {
        return runBlocking { GetCurrentLocationAction(appConfig = this@AppConfigDebug).get() }
    }

    fun clearAllData() {
        runBlocking { ClearAllDataAction(appConfig = this@AppConfigDebug).run() }
    }

    fun clearTilesData() {
        runBlocking { ClearTilesDataAction(appConfig = this@AppConfigDebug).run() }
    }

    fun clearForecastData() {
        runBlocking { ClearForecastDataAction(appConfig = this@AppConfigDebug).run() }
    }

    fun clearLocation() {
        runBlocking { ClearLocationAction(appConfig = this@AppConfigDebug).run() }
    }

    var showWidgetRefreshDate: Boolean
        get() = runBlocking { GetShowWidgetRefreshDateAction(appConfig = this@AppConfigDebug).get() }
        set(value) {
            runBlocking { SetShowWidgetRefreshDateAction(appConfig = this@AppConfigDebug).set(value = value) }
        }

    fun resetWhatsNew(): Preferences {
        return runBlocking { ResetWhatsNewAction(appConfig = this@AppConfigDebug).run() }
    }

    var isUpdateEventsDisabled: Boolean
        get() = runBlocking { IsUpdateEventsDisabledAction(appConfig = this@AppConfigDebug).get() }
        set(value) {
            runBlocking { SetUpdateEventsDisabledAction(appConfig = this@AppConfigDebug).set(value = value) }
        }

    var connectionDelayed: Boolean
        get() = runBlocking { GetConnectionDelayedAction(appConfig = this@AppConfigDebug).get() }
        set(value) {
            runBlocking { SetConnectionDelayedAction(appConfig = this@AppConfigDebug).set(value = value) }
        }

    var isPremium: Boolean
        get() = true
        set(value) {
            runBlocking { SetPremiumAction(appConfig = this@AppConfigDebug).set(value = value) }
        }

    /**
     * Read afresh on each call, so the endpoint getters pick up a changed flag on their next call
     * without a restart.
     */
    val isDevEnv: Boolean
        get() = runBlocking { IsDevEnvAction(appConfig = this@AppConfigDebug).get() }

    fun setAndGetDevEnv(value: Boolean): Boolean {
        return runBlocking { SetDevEnvAction(appConfig = this@AppConfigDebug).set(value = value) }
    }

    var skipInterstitials: Boolean
        get() = runBlocking { GetSkipInterstitialsAction(appConfig = this@AppConfigDebug).get() }
        set(value) {
            runBlocking { SetSkipInterstitialsAction(appConfig = this@AppConfigDebug).set(value = value) }
        }

    var showFakeStorms: Boolean
        get() = runBlocking { GetShowFakeStormsAction(appConfig = this@AppConfigDebug).get() }
        set(value) {
            runBlocking { SetShowFakeStormsAction(appConfig = this@AppConfigDebug).set(value = value) }
        }

    var isUpdateTilesDisabled: Boolean
        get() = runBlocking { IsUpdateTilesDisabledAction(appConfig = this@AppConfigDebug).get() }
        set(value) {
            runBlocking { SetUpdateTilesDisabledAction(appConfig = this@AppConfigDebug).set(value = value) }
        }

    /**
     * Dev and prod read separate remote keys and separate fallbacks; each call to an endpoint
     * getter does a blocking read of the flag.
     */
    override val mapDarkStyleUri: String get() {
        return if (isDevEnv) remoteConfig.apiUrls.devMapDarkStyleUri ?:
            "mapbox://styles/example-user/dev-dark"
        else remoteConfig.apiUrls.prodMapDarkStyleUri ?:
            "mapbox://styles/example-user/prod-dark"
    }

    override val mapLightStyleUri: String get() {
        return if (isDevEnv) remoteConfig.apiUrls.devMapLightStyleUri ?:
            "mapbox://styles/example-user/dev-light"
        else remoteConfig.apiUrls.prodMapLightStyleUri ?:
            "mapbox://styles/example-user/prod-light"
    }

    override val rainbowBaseUrl: String get() {
        return if (isDevEnv) remoteConfig.apiUrls.devRainbowBaseUrl ?:
            "https://api-dev.weather.example"
        else remoteConfig.apiUrls.prodRainbowBaseUrl ?:
            "https://api-prod.weather.example"
    }

    override val rainbowTileBaseUrl: String get() {
        return if (isDevEnv) remoteConfig.apiUrls.devRainbowTileBaseUrl ?:
            "https://static-dev.weather.example"
        else remoteConfig.apiUrls.prodRainbowTileBaseUrl ?:
            "https://static-prod.weather.example"
    }
}
