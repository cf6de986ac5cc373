/*
 * Exposes the preferences stream as a stream of non-null UserSettingsDataStore values. Each
 * collect call subscribes upstream through a fresh InternalStorageUserSettingsFlowCollector. That
 * collector decodes the settings, or supplies defaults, for every snapshot.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore

import androidx.datastore.preferences.core.Preferences
import com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Class helper for giving Flow<UserSettingsDataStore> class type to compiler
 */

internal class InternalStorageUserSettingsFlow(
    private val upstream: Flow<Preferences>,
    private val storage: InternalStorage,
) : Flow<UserSettingsDataStore> {

    override suspend fun collect(collector: FlowCollector<UserSettingsDataStore>) {
        upstream.collect(InternalStorageUserSettingsFlowCollector(collector, storage))
    }
}
