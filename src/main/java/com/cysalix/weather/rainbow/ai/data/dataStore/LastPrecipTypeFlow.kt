/*
 * Exposes the last stored precipitation type as a flow by collecting a Preferences flow through a
 * fresh LastPrecipTypeFlowCollector per collect call.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore

import androidx.datastore.preferences.core.Preferences
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastPrecipTypeFlow(
    private val source: Flow<Preferences>,
    private val storage: InternalStorage,
) : Flow<PrecipType?> {
    override suspend fun collect(collector: FlowCollector<PrecipType?>) {
        source.collect(LastPrecipTypeFlowCollector(collector, storage))
    }
}
