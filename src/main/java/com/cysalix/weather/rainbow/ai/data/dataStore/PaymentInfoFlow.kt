/*
 * Presents stored payment info as a non-null flow over DataStore Preferences, handing every
 * snapshot to a new PaymentInfoFlowCollector created per collect call.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore

import androidx.datastore.preferences.core.Preferences
import com.cysalix.weather.rainbow.ai.data.dataStore.model.PaymentInfoDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PaymentInfoFlow(
    private val source: Flow<Preferences>,
    private val storage: InternalStorage,
) : Flow<PaymentInfoDataStore> {
    override suspend fun collect(collector: FlowCollector<PaymentInfoDataStore>) {
        source.collect(PaymentInfoFlowCollector(collector, storage))
    }
}
