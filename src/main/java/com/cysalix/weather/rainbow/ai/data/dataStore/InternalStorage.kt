/*
 * Wraps a single Preferences DataStore with typed getters and setters. Model values pass through
 * the private read and write helpers as JSON strings, while flags and counters use plain boolean
 * and int keys. Each Flow property is built once over dataStore.data with this instance, and the
 * matching get method takes its first value. Updates that depend on the old value (show storm,
 * rate-app info, user id, ad count) run inside one edit, so they act on the value stored at that
 * moment.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import com.cysalix.weather.rainbow.ai.data.dataStore.model.CurLocationDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.FirebaseTokenDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.PaymentInfoDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.RateAppInfoDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.RewardsDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.SnapshotDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.TileInfoDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore
import com.cysalix.weather.rainbow.ai.data.extension.fromStringSafely
import com.cysalix.weather.rainbow.ai.domain.model.OnboardingState
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType
import com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The app's key-value store: one DataStore of Preferences (file "internal_storage"), migrated by
 * [InternalStorageMigration]. Models are kept as JSON strings encoded with [jsonx].
 */
@Singleton
class InternalStorage @Inject constructor(
    val jsonx: Json,
    @ApplicationContext val appContext: Context,
    @AppIoCoroutineScope ioCoroutineScope: CoroutineScope,
    migration: InternalStorageMigration,
) {
    /**
     * The migration runs before the store serves its first data, and the store's IO runs in the
     * injected scope.
     */
    val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create(
        migrations = listOf(migration),
        scope = ioCoroutineScope,
    ) { appContext.preferencesDataStoreFile(FILE_NAME) }

    /**
     * These must stay below dataStore: property initializers run in declaration order, so placing
     * them above it would pass a null store.
     */
    val tileInfoFlow: Flow<TileInfoDataStore?> = InternalStorageTileInfoFlow(dataStore.data, this)
    val paymentInfoFlow: Flow<PaymentInfoDataStore> = PaymentInfoFlow(dataStore.data, this)
    val rewardsFlow: Flow<RewardsDataStore> = InternalStorageRewardsFlow(dataStore.data, this)
    val curLocationFlow: Flow<CurLocationDataStore?> = CurLocationFlow(dataStore.data, this)
    val forecastFlow: Flow<ForecastDataStore?> = ForecastFlow(dataStore.data, this)
    val lastPrecipTypeFlow: Flow<PrecipType?> = LastPrecipTypeFlow(dataStore.data, this)

    /**
     * Takes one snapshot and hands the key's string to fromStringSafely, which also receives null
     * when the key is absent.
     */
    private suspend inline fun <reified T> read(key: Preferences.Key<String>): T? =
        jsonx.fromStringSafely<T>(dataStore.data.first()[key])

    /**
     * A null value removes the key, so later reads see it as absent rather than as an encoded
     * null.
     */
    private suspend inline fun <reified T> write(key: Preferences.Key<String>, value: T?): Preferences =
        dataStore.edit { if (value == null) it.remove(key) else it[key] = jsonx.encodeToString(value) }

    /**
     * Unlike the properties above, each call creates a new flow object.
     */
    fun getUserSettingsFlow(): Flow<UserSettingsDataStore> = InternalStorageUserSettingsFlow(dataStore.data, this)

    suspend fun getUserSettings(): UserSettingsDataStore = getUserSettingsFlow().first()

    suspend fun setUserSettings(settings: UserSettingsDataStore?) = write(USER_SETTINGS, settings)

    suspend fun getCurLocation(): CurLocationDataStore? = curLocationFlow.first()

    suspend fun setCurLocation(location: CurLocationDataStore?) = write(CURRENT_LOCATION, location)

    suspend fun getForecast(): ForecastDataStore? = forecastFlow.first()

    suspend fun setForecast(forecast: ForecastDataStore?) = write(FORECAST, forecast)

    /**
     * There is no matching getter here; the stored type is read through lastPrecipTypeFlow.
     */
    suspend fun setLastPrecipType(type: PrecipType?) = write(LAST_PRECIPITATION_TYPE, type)

    /**
     * Only the timestamp is returned; the isError value stored with it is dropped.
     */
    suspend fun readSnapshot(): Long? = read<SnapshotDataStore>(SNAPSHOT)?.timestamp

    suspend fun saveSnapshot(snapshot: SnapshotDataStore) = write(SNAPSHOT, snapshot)

    suspend fun getTileInfo(): TileInfoDataStore? = tileInfoFlow.first()

    suspend fun setTileInfo(tileInfo: TileInfoDataStore?) = write(TILE_INFO, tileInfo)

    fun getShowStormFlow(): Flow<Boolean> = InternalStorageShowStormFlow(dataStore.data)

    /**
     * The lambda receives the stored value (false when unset), and its result is written within
     * the same edit, so two toggles in a row both take effect.
     */
    suspend fun saveShowStorm(update: (Boolean) -> Boolean) =
        dataStore.edit { it[SHOW_STORM] = update(it[SHOW_STORM] ?: false) }

    suspend fun getPaymentInfo(): PaymentInfoDataStore = paymentInfoFlow.first()

    suspend fun setPaymentInfo(paymentInfo: PaymentInfoDataStore) = write(PAYMENT_INFO, paymentInfo)

    suspend fun setRewards(rewards: RewardsDataStore) = write(REWARDS, rewards)

    /**
     * Falls back to a default-constructed object when nothing is stored; that default is not
     * written back.
     */
    suspend fun getRateAppInfo(): RateAppInfoDataStore = read(RATE_APP_INFO) ?: RateAppInfoDataStore()

    // Reads and writes in one edit, so no other save lands in between.
    suspend fun saveRateAppInfo(update: (RateAppInfoDataStore) -> RateAppInfoDataStore) = dataStore.edit {
        // An absent or undecodable entry starts from the default object, so the first save stores
        // the result of update applied to RateAppInfoDataStore().
        it[RATE_APP_INFO] = jsonx.encodeToString(update(jsonx.fromStringSafely(it[RATE_APP_INFO]) ?: RateAppInfoDataStore()))
    }

    /** A random id made on the first call and kept from then on. */
    suspend fun getOrCreateUserId(): String {
        // Captured from inside the edit block, because edit returns the whole Preferences rather
        // than the block's value.
        var id: String? = null
        // The lookup and, when the key is absent, the creation happen within one edit, so two
        // first calls cannot store different ids.
        dataStore.edit { id = it[USER_ID] ?: UUID.randomUUID().toString().also { new -> it[USER_ID] = new } }
        // edit runs its block before returning, so id is set by this point; if edit throws, this
        // line is never reached.
        return id!!
    }

    /** A new token is stored as not uploaded yet. */
    suspend fun updateToken(token: String) = write(FIREBASE_TOKEN, FirebaseTokenDataStore(isUploaded = false, token = token))

    /**
     * Returns the token whether or not it has been uploaded.
     */
    suspend fun getFirebaseToken(): String? = read<FirebaseTokenDataStore>(FIREBASE_TOKEN)?.token

    suspend fun getOnboardingState(): Int = dataStore.data.first()[ONBOARDING_STATE] ?: 0

    suspend fun setOnboardingState(@OnboardingState state: Int) = dataStore.edit { it[ONBOARDING_STATE] = state }

    /**
     * Null, not 0, when no feature has been recorded yet.
     */
    suspend fun getWhatsNewFeatureShown(): Int? = dataStore.data.first()[WHATS_NEW_FEATURE_SHOWN]

    suspend fun setWhatsNewFeatureShown(feature: Int) = dataStore.edit { it[WHATS_NEW_FEATURE_SHOWN] = feature }

    suspend fun getInterAdHiddenCount(): Int = dataStore.data.first()[INTER_AD_HIDDEN_COUNT] ?: 0

    /**
     * The read and the increment happen in one edit; an unset count becomes 1, and a stored 2
     * becomes 3.
     */
    suspend fun incrementInterAdHiddenCount() =
        dataStore.edit { it[INTER_AD_HIDDEN_COUNT] = (it[INTER_AD_HIDDEN_COUNT] ?: 0) + 1 }

    suspend fun isCancelLtoShown(): Boolean = dataStore.data.first()[CANCEL_LTO_SHOWN] ?: false

    suspend fun setCancelLtoShown(shown: Boolean) = dataStore.edit { it[CANCEL_LTO_SHOWN] = shown }

    suspend fun isNotifFeedBannerWasClosed(): Boolean = dataStore.data.first()[NOTIF_FEED_BANNER_CLOSED] ?: false

    suspend fun setNotifFeedBannerWasClosed(closed: Boolean) = dataStore.edit { it[NOTIF_FEED_BANNER_CLOSED] = closed }

    /**
     * The key strings are what is stored on disk; renaming one makes previously saved values
     * unreachable under the new name.
     */
    companion object {
        private const val FILE_NAME = "internal_storage"

        val USER_SETTINGS = stringPreferencesKey("user_settings")
        val CURRENT_LOCATION = stringPreferencesKey("current_location")
        val FORECAST = stringPreferencesKey("forecast")
        val LAST_PRECIPITATION_TYPE = stringPreferencesKey("last_precipitation_type")
        val TILE_INFO = stringPreferencesKey("tile_info")
        val SHOW_STORM = booleanPreferencesKey("show_storm")
        val PAYMENT_INFO = stringPreferencesKey("payment_info")
        val REWARDS = stringPreferencesKey("rewards")
        val SNAPSHOT = stringPreferencesKey("snapshot")
        val RATE_APP_INFO = stringPreferencesKey("rate_app_info")
        val USER_ID = stringPreferencesKey("user_id")
        val FIREBASE_TOKEN = stringPreferencesKey("firebase_token")
        val ONBOARDING_STATE = intPreferencesKey("onboarding_state")
        val WHATS_NEW_FEATURE_SHOWN = intPreferencesKey("whats_new_feature_shown")
        val INTER_AD_HIDDEN_COUNT = intPreferencesKey("inter_ad_hidden_count")
        val CANCEL_LTO_SHOWN = booleanPreferencesKey("is_cancel_lto_shown")
        val NOTIF_FEED_BANNER_CLOSED = booleanPreferencesKey("is_notif_feed_banner_closed")
    }
}
