/*
 * Exposes the preferences stream as a stream of Booleans for the storm flag. Every collect call
 * wraps its downstream collector in a new InternalStorageShowStormFlowCollector.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Class helper for giving Flow<Boolean> class type to compiler
 */

internal class InternalStorageShowStormFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(InternalStorageShowStormFlowCollector(collector))
    }
}
