/*
 * Exposes the preferences stream as a stream of nullable TileInfoDataStore values. Each collect
 * call routes upstream snapshots through its own InternalStorageTileInfoFlowCollector. That
 * collector emits one value, possibly null, per snapshot.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore

import androidx.datastore.preferences.core.Preferences
import com.cysalix.weather.rainbow.ai.data.dataStore.model.TileInfoDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Class helper for giving Flow<TileInfoDataStore?> class type to compiler
 */

internal class InternalStorageTileInfoFlow(
    private val upstream: Flow<Preferences>,
    private val storage: InternalStorage,
) : Flow<TileInfoDataStore?> {

    override suspend fun collect(collector: FlowCollector<TileInfoDataStore?>) {
        upstream.collect(InternalStorageTileInfoFlowCollector(collector, storage))
    }
}
