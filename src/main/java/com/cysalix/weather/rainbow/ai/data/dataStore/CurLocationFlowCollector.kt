/*
 * Turns each Preferences snapshot into the current location by reading the JSON string under
 * CURRENT_LOCATION and decoding it with the storage's jsonx instance. One decoded value, or null,
 * is emitted per snapshot, so downstream sees every upstream change.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore

import androidx.datastore.preferences.core.Preferences
import com.cysalix.weather.rainbow.ai.data.dataStore.model.CurLocationDataStore
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import timber.log.Timber

class CurLocationFlowCollector(
    private val collector: FlowCollector<CurLocationDataStore?>,
    private val storage: InternalStorage,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val dataString = value[InternalStorage.CURRENT_LOCATION]
        // An unset key or an empty string emits null without attempting to decode.
        val data = if (dataString.isNullOrEmpty()) {
            null
        } else {
            try {
                storage.jsonx.decodeFromString<CurLocationDataStore>(dataString)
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
