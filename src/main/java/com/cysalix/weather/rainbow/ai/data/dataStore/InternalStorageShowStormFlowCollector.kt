package com.cysalix.weather.rainbow.ai.data.dataStore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each Preferences snapshot to the InternalStorage.SHOW_STORM value, emitting false while the
 * key has never been written.
 */
internal class InternalStorageShowStormFlowCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val showStorm = value[InternalStorage.SHOW_STORM] ?: false
        collector.emit(showStorm)
    }
}
