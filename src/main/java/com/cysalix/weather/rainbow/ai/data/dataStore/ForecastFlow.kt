/*
 * Wraps a Preferences flow so collectors receive the stored forecast or null; each collection
 * builds its own ForecastFlowCollector around the downstream collector.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore

import androidx.datastore.preferences.core.Preferences
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ForecastFlow(
    private val source: Flow<Preferences>,
    private val storage: InternalStorage,
) : Flow<ForecastDataStore?> {
    override suspend fun collect(collector: FlowCollector<ForecastDataStore?>) {
        source.collect(ForecastFlowCollector(collector, storage))
    }
}
