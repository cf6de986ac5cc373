/*
 * Exposes the preferences stream as a stream of RewardsDataStore values. Each collect call
 * subscribes to upstream through a fresh InternalStorageRewardsFlowCollector. That collector turns
 * every Preferences snapshot into exactly one emitted RewardsDataStore.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore

import com.cysalix.weather.rainbow.ai.data.dataStore.model.RewardsDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

/**
 * Class helper for giving Flow<RewardsDataStore> class type to compiler
 */

internal class InternalStorageRewardsFlow(
    private val upstream: Flow<Preferences>,
    private val storage: InternalStorage,
) : Flow<RewardsDataStore> {

    override suspend fun collect(collector: FlowCollector<RewardsDataStore>) {
        upstream.collect(InternalStorageRewardsFlowCollector(collector, storage))
    }
}
