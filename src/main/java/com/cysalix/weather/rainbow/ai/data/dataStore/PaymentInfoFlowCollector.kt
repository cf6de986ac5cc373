/*
 * Reads the PAYMENT_INFO JSON from each Preferences snapshot, decodes it with storage.jsonx into
 * PaymentInfoDataStore and emits it downstream. The downstream type is non-null here, so every
 * snapshot produces exactly one value.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore

import androidx.datastore.preferences.core.Preferences
import com.cysalix.weather.rainbow.ai.data.dataStore.model.PaymentInfoDataStore
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import timber.log.Timber

class PaymentInfoFlowCollector(
    private val collector: FlowCollector<PaymentInfoDataStore>,
    private val storage: InternalStorage,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val dataString = value[InternalStorage.PAYMENT_INFO]
        // An absent or empty string skips decoding and leaves data null, which the emit below then
        // replaces.
        val data = if (dataString.isNullOrEmpty()) {
            null
        } else {
            try {
                storage.jsonx.decodeFromString<PaymentInfoDataStore>(dataString)
            } catch (e: SerializationException) {
                Timber.e(e, "can't deserialize from string=$dataString")
                null
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }
        // Missing or unreadable payment info falls back to the defaults
        collector.emit(data ?: PaymentInfoDataStore())
    }
}
