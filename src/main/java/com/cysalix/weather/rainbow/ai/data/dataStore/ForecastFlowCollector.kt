/*
 * Reads the JSON string under FORECAST in each Preferences snapshot, decodes it into
 * ForecastDataStore through storage.jsonx and passes it on, one emission per snapshot.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore

import androidx.datastore.preferences.core.Preferences
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import timber.log.Timber

class ForecastFlowCollector(
    private val collector: FlowCollector<ForecastDataStore?>,
    private val storage: InternalStorage,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val dataString = value[InternalStorage.FORECAST]
        // A missing or empty string yields null instead of a decode attempt.
        val data = if (dataString.isNullOrEmpty()) {
            null
        } else {
            try {
                storage.jsonx.decodeFromString<ForecastDataStore>(dataString)
            } catch (e: SerializationException) {
                Timber.e(e, "can't deserialize from string=$dataString")
                null
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }
        collector.emit(data)
    }
}
