package com.cysalix.weather.rainbow.ai.data.dataStore

import androidx.datastore.preferences.core.Preferences
import com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.SerializationException
import timber.log.Timber

/**
 * Turns each Preferences snapshot into a UserSettingsDataStore decoded from the JSON under
 * InternalStorage.USER_SETTINGS with storage.jsonx. When the key is missing, the string is empty
 * or decoding throws, it builds UserSettingsDataStore.getDefault(storage.appContext). It passes
 * that default to storage.setUserSettings and then emits it. This write happens again on every
 * snapshot that still lacks valid settings.
 */
internal class InternalStorageUserSettingsFlowCollector(
    private val collector: FlowCollector<UserSettingsDataStore>,
    private val storage: InternalStorage,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        var userSettings: UserSettingsDataStore? = null
        val userSettingsJson = value[InternalStorage.USER_SETTINGS]
        userSettingsJson?.let { settingsJson ->
            with(storage.jsonx) {
                if (settingsJson.isNotEmpty()) {
                    try {
                        userSettings = decodeFromString<UserSettingsDataStore>(settingsJson)
                    } catch (e: SerializationException) {
                        Timber.e(e, "can't deserialize from string=$settingsJson")
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
        }
        if (userSettings == null) {
            userSettings = UserSettingsDataStore.getDefault(storage.appContext)
            // This call is made from inside the upstream collection, before the value is emitted
            // downstream.
            storage.setUserSettings(userSettings)
        }
        // userSettings is non-null here because the branch above assigns it whenever decoding
        // produced nothing.
        collector.emit(userSettings!!)
    }
}
