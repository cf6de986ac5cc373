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

    fun getShowWidgetRefreshDate(): Boolean {
        return runBlocking { GetShowWidgetRefreshDateAction(appConfig = this@AppConfigDebug).get() }
    }

    fun setShowWidgetRefreshDate(value: Boolean) {
        runBlocking { SetShowWidgetRefreshDateAction(appConfig = this@AppConfigDebug).set(value = value) }
    }

    fun resetWhatsNew(): Preferences {
        return runBlocking { ResetWhatsNewAction(appConfig = this@AppConfigDebug).run() }
    }

    fun isUpdateEventsDisabled(): Boolean {
        return runBlocking { IsUpdateEventsDisabledAction(appConfig = this@AppConfigDebug).get() }
    }

    fun setUpdateEventsDisabled(value: Boolean) {
        runBlocking { SetUpdateEventsDisabledAction(appConfig = this@AppConfigDebug).set(value = value) }
    }

    fun getConnectionDelayed(): Boolean {
        return runBlocking { GetConnectionDelayedAction(appConfig = this@AppConfigDebug).get() }
    }

    fun setConnectionDelayed(value: Boolean) {
        runBlocking { SetConnectionDelayedAction(appConfig = this@AppConfigDebug).set(value = value) }
    }

    fun isPremium(): Boolean {
        return true
    }

    fun setPremium(value: Boolean) {
        runBlocking { SetPremiumAction(appConfig = this@AppConfigDebug).set(value = value) }
    }

    /**
     * Read afresh on each call, so the endpoint getters pick up a changed flag on their next call
     * without a restart.
     */
    fun isDevEnv(): Boolean {
        return runBlocking { IsDevEnvAction(appConfig = this@AppConfigDebug).get() }
    }

    fun setDevEnv(value: Boolean) {
        runBlocking { SetDevEnvAction(appConfig = this@AppConfigDebug).set(value = value) }
    }

    fun getSkipInterstitials(): Boolean {
        return runBlocking { GetSkipInterstitialsAction(appConfig = this@AppConfigDebug).get() }
    }

    fun setSkipInterstitials(value: Boolean) {
        runBlocking { SetSkipInterstitialsAction(appConfig = this@AppConfigDebug).set(value = value) }
    }

    fun getShowFakeStorms(): Boolean {
        return runBlocking { GetShowFakeStormsAction(appConfig = this@AppConfigDebug).get() }
    }

    fun setShowFakeStorms(value: Boolean) {
        runBlocking { SetShowFakeStormsAction(appConfig = this@AppConfigDebug).set(value = value) }
    }

    fun isUpdateTilesDisabled(): Boolean {
        return runBlocking { IsUpdateTilesDisabledAction(appConfig = this@AppConfigDebug).get() }
    }

    fun setUpdateTilesDisabled(value: Boolean) {
        runBlocking { SetUpdateTilesDisabledAction(appConfig = this@AppConfigDebug).set(value = value) }
    }

    /**
     * Dev and prod read separate remote keys and separate fallbacks; each call to an endpoint
     * getter does a blocking read of the flag.
     */
    override val mapDarkStyleUri: String get() {
        return if (isDevEnv()) remoteConfig.apiUrls.devMapDarkStyleUri ?:
            "mapbox://styles/example-user/dev-dark"
        else remoteConfig.apiUrls.prodMapDarkStyleUri ?:
            "mapbox://styles/example-user/prod-dark"
    }

    override val mapLightStyleUri: String get() {
        return if (isDevEnv()) remoteConfig.apiUrls.devMapLightStyleUri ?:
            "mapbox://styles/example-user/dev-light"
        else remoteConfig.apiUrls.prodMapLightStyleUri ?:
            "mapbox://styles/example-user/prod-light"
    }

    override val rainbowBaseUrl: String get() {
        return if (isDevEnv()) remoteConfig.apiUrls.devRainbowBaseUrl ?:
            "https://api-dev.weather.example"
        else remoteConfig.apiUrls.prodRainbowBaseUrl ?:
            "https://api-prod.weather.example"
    }

    override val rainbowTileBaseUrl: String get() {
        return if (isDevEnv()) remoteConfig.apiUrls.devRainbowTileBaseUrl ?:
            "https://static-dev.weather.example"
        else remoteConfig.apiUrls.prodRainbowTileBaseUrl ?:
            "https://static-prod.weather.example"
    }
}
