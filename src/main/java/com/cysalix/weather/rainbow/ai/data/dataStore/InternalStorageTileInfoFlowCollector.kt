package com.cysalix.weather.rainbow.ai.data.dataStore

import androidx.datastore.preferences.core.Preferences
import com.cysalix.weather.rainbow.ai.data.dataStore.model.TileInfoDataStore
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.SerializationException
import timber.log.Timber

/**
 * Decodes the JSON stored under InternalStorage.TILE_INFO with storage.jsonx on every Preferences
 * snapshot. Unlike the rewards collector, it supplies no default. A missing key, an empty string
 * or a decode failure, which is logged, results in null being emitted. Subscribers must treat null
 * as having no tile info.
 */
internal class InternalStorageTileInfoFlowCollector(
    private val collector: FlowCollector<TileInfoDataStore?>,
    private val storage: InternalStorage,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        var userSettings: TileInfoDataStore? = null
        val userSettingsJson = value[InternalStorage.TILE_INFO]
        userSettingsJson?.let { settingsJson ->
            with(storage.jsonx) {
                if (settingsJson.isNotEmpty()) {
                    try {
                        userSettings = decodeFromString<TileInfoDataStore>(settingsJson)
                    } catch (e: SerializationException) {
                        Timber.e(e, "can't deserialize from string=$settingsJson")
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
        }
        collector.emit(userSettings)
    }
}
