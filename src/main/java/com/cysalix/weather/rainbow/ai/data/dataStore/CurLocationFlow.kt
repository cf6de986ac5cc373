/*
 * Adapts a flow of DataStore Preferences into a flow of the stored current location; each collect
 * call wraps the downstream collector in a new CurLocationFlowCollector.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore

import androidx.datastore.preferences.core.Preferences
import com.cysalix.weather.rainbow.ai.data.dataStore.model.CurLocationDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurLocationFlow(
    private val source: Flow<Preferences>,
    private val storage: InternalStorage,
) : Flow<CurLocationDataStore?> {
    override suspend fun collect(collector: FlowCollector<CurLocationDataStore?>) {
        source.collect(CurLocationFlowCollector(collector, storage))
    }
}
