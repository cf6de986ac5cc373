package com.cysalix.weather.rainbow.ai.data.dataStore

import androidx.datastore.preferences.core.Preferences
import com.cysalix.weather.rainbow.ai.data.dataStore.model.RewardsDataStore
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.SerializationException
import timber.log.Timber

/**
 * Decodes the JSON string stored under InternalStorage.REWARDS into a RewardsDataStore, using
 * storage.jsonx, once for each incoming Preferences snapshot. A missing key, an empty string or a
 * failed decode leaves the result null. The collector then emits a default RewardsDataStore(), so
 * downstream never receives null or an exception.
 */
internal class InternalStorageRewardsFlowCollector(
    private val collector: FlowCollector<RewardsDataStore>,
    private val storage: InternalStorage,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        var userSettings: RewardsDataStore? = null
        val userSettingsJson = value[InternalStorage.REWARDS]
        userSettingsJson?.let { settingsJson ->
            with(storage.jsonx) {
                // Empty strings skip decoding entirely and reach the default without logging an
                // error.
                if (settingsJson.isNotEmpty()) {
                    try {
                        userSettings = decodeFromString<RewardsDataStore>(settingsJson)
                    } catch (e: SerializationException) {
                        Timber.e(e, "can't deserialize from string=$settingsJson")
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
        }
        collector.emit(userSettings ?: RewardsDataStore())
    }
}
