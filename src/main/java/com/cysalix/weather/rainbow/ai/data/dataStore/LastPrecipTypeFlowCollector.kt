/*
 * Decodes the LAST_PRECIPITATION_TYPE entry of every Preferences snapshot into a PrecipType with
 * storage.jsonx and emits it, or null when nothing usable is stored.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore

import androidx.datastore.preferences.core.Preferences
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import timber.log.Timber

class LastPrecipTypeFlowCollector(
    private val collector: FlowCollector<PrecipType?>,
    private val storage: InternalStorage,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val dataString = value[InternalStorage.LAST_PRECIPITATION_TYPE]
        // No entry or an empty string gives null without calling the decoder.
        val data = if (dataString.isNullOrEmpty()) {
            null
        } else {
            try {
                storage.jsonx.decodeFromString<PrecipType>(dataString)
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
