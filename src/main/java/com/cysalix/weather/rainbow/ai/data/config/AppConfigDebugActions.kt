/*
 * Small action classes, each holding an AppConfigDebug and doing one read or write on its
 * InternalStorage. The seven boolean debug flags go through the shared flag and setFlag helpers.
 * The other actions clear or reset stored values, either through InternalStorage's setters or by
 * editing the DataStore directly.
 */
package com.cysalix.weather.rainbow.ai.data.config

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.data.dataStore.model.CurLocationDataStore
import kotlinx.coroutines.flow.first

/**
 * The storage steps behind [AppConfigDebug]'s blocking accessors. The debug flags are kept in the
 * app's DataStore next to the other preferences, so clearing all data resets them too.
 */
private val SHOW_WIDGET_REFRESH_DATE = booleanPreferencesKey("debug_show_widget_refresh_date")
private val UPDATE_EVENTS_DISABLED = booleanPreferencesKey("debug_update_events_disabled")
private val UPDATE_TILES_DISABLED = booleanPreferencesKey("debug_update_tiles_disabled")
private val CONNECTION_DELAYED = booleanPreferencesKey("debug_connection_delayed")
private val DEV_ENV = booleanPreferencesKey("debug_dev_env")
private val SKIP_INTERSTITIALS = booleanPreferencesKey("debug_skip_interstitials")
private val SHOW_FAKE_STORMS = booleanPreferencesKey("debug_show_fake_storms")

/**
 * Reads the current snapshot of the store; an unset key reads as false. Because edit returns only
 * after the change is stored, a read right after setFlag sees the new value.
 */
private suspend fun AppConfigDebug.flag(key: Preferences.Key<Boolean>): Boolean =
    internalStorage.dataStore.data.first()[key] ?: false

/**
 * Returns the value passed in rather than re-reading it, so callers get what they set once the
 * edit has finished.
 */
private suspend fun AppConfigDebug.setFlag(key: Preferences.Key<Boolean>, value: Boolean): Boolean {
    internalStorage.dataStore.edit { it[key] = value }
    return value
}

class GetCurrentLocationAction(private val appConfig: AppConfigDebug) {
    suspend fun get(): CurLocationDataStore? = appConfig.internalStorage.getCurLocation()
}

/**
 * Removes every key in the preferences, not only the debug flags: stored models, onboarding state
 * and the user id go too, so the next getOrCreateUserId call makes a new id.
 */
class ClearAllDataAction(private val appConfig: AppConfigDebug) {
    suspend fun run() = appConfig.internalStorage.dataStore.edit { it.clear() }
}

/**
 * Passing null makes InternalStorage remove the key rather than store an encoded null; the
 * forecast and location actions below do the same for their keys.
 */
class ClearTilesDataAction(private val appConfig: AppConfigDebug) {
    suspend fun run() = appConfig.internalStorage.setTileInfo(null)
}

class ClearForecastDataAction(private val appConfig: AppConfigDebug) {
    suspend fun run() = appConfig.internalStorage.setForecast(null)
}

class ClearLocationAction(private val appConfig: AppConfigDebug) {
    suspend fun run() = appConfig.internalStorage.setCurLocation(null)
}

/**
 * With the key removed, getWhatsNewFeatureShown returns null again, the same as when nothing was
 * ever recorded.
 */
class ResetWhatsNewAction(private val appConfig: AppConfigDebug) {
    suspend fun run(): Preferences =
        appConfig.internalStorage.dataStore.edit { it.remove(InternalStorage.WHATS_NEW_FEATURE_SHOWN) }
}

/**
 * Only isPremium changes; paymentId is carried over from the current stored value. The read and
 * the write are two separate store calls, not one edit.
 */
class SetPremiumAction(private val appConfig: AppConfigDebug) {
    suspend fun set(value: Boolean) = with(appConfig.internalStorage) {
        setPaymentInfo(getPaymentInfo().copy(isPremium = value))
    }
}

/**
 * Each Get or Is action below pairs with the Set action after it on the same key; each setter
 * returns the value it stored.
 */
class GetShowWidgetRefreshDateAction(private val appConfig: AppConfigDebug) {
    suspend fun get() = appConfig.flag(SHOW_WIDGET_REFRESH_DATE)
}

class SetShowWidgetRefreshDateAction(private val appConfig: AppConfigDebug) {
    suspend fun set(value: Boolean) = appConfig.setFlag(SHOW_WIDGET_REFRESH_DATE, value)
}

class IsUpdateEventsDisabledAction(private val appConfig: AppConfigDebug) {
    suspend fun get() = appConfig.flag(UPDATE_EVENTS_DISABLED)
}

class SetUpdateEventsDisabledAction(private val appConfig: AppConfigDebug) {
    suspend fun set(value: Boolean) = appConfig.setFlag(UPDATE_EVENTS_DISABLED, value)
}

class IsUpdateTilesDisabledAction(private val appConfig: AppConfigDebug) {
    suspend fun get() = appConfig.flag(UPDATE_TILES_DISABLED)
}

class SetUpdateTilesDisabledAction(private val appConfig: AppConfigDebug) {
    suspend fun set(value: Boolean) = appConfig.setFlag(UPDATE_TILES_DISABLED, value)
}

class GetConnectionDelayedAction(private val appConfig: AppConfigDebug) {
    suspend fun get() = appConfig.flag(CONNECTION_DELAYED)
}

class SetConnectionDelayedAction(private val appConfig: AppConfigDebug) {
    suspend fun set(value: Boolean) = appConfig.setFlag(CONNECTION_DELAYED, value)
}

class IsDevEnvAction(private val appConfig: AppConfigDebug) {
    suspend fun get() = appConfig.flag(DEV_ENV)
}

class SetDevEnvAction(private val appConfig: AppConfigDebug) {
    suspend fun set(value: Boolean) = appConfig.setFlag(DEV_ENV, value)
}

class GetSkipInterstitialsAction(private val appConfig: AppConfigDebug) {
    suspend fun get() = appConfig.flag(SKIP_INTERSTITIALS)
}

class SetSkipInterstitialsAction(private val appConfig: AppConfigDebug) {
    suspend fun set(value: Boolean) = appConfig.setFlag(SKIP_INTERSTITIALS, value)
}

class GetShowFakeStormsAction(private val appConfig: AppConfigDebug) {
    suspend fun get() = appConfig.flag(SHOW_FAKE_STORMS)
}

class SetShowFakeStormsAction(private val appConfig: AppConfigDebug) {
    suspend fun set(value: Boolean) = appConfig.setFlag(SHOW_FAKE_STORMS, value)
}
