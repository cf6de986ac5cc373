/*
 * Gives the what's-new screen the stored user settings and records the newest feature as shown;
 * both calls suspend and go straight to InternalStorage.
 */
package com.cysalix.weather.rainbow.ai.presentation.whatsNew

import androidx.lifecycle.ViewModel
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class WhatsNewViewModel @Inject constructor(
    private val internalStorage: InternalStorage
) : ViewModel() {

    suspend fun getUserSettingsDataStore(): UserSettingsDataStore {
        return internalStorage.getUserSettings()
    }

    suspend fun setWhatsNewFeatureShown() {
        // Stores the current latest feature number, not whichever feature the screen displayed.
        val feature = WhatsNew.getLatestFeature()
        internalStorage.setWhatsNewFeatureShown(feature)
    }
}
