/*
 * Writes onboarding outcomes to InternalStorage: the chosen onboarding state, the hurricane
 * tracker flag, and the latest what's-new feature marked as shown. Every method suspends, so
 * callers must run them inside a coroutine.
 */
package com.cysalix.weather.rainbow.ai.presentation.onboarding

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModel

import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.domain.model.OnboardingState
import com.cysalix.weather.rainbow.ai.presentation.whatsNew.WhatsNew

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val internalStorage: InternalStorage
) : ViewModel() {

    suspend fun saveOnboardingState(@OnboardingState state: Int): Preferences {
        return internalStorage.setOnboardingState(state)
    }

    suspend fun setHurricaneTracker(isEnabled: Boolean) {
        // The new settings are built from the stored ones through fromCurrent, with only the
        // hurricane flag passed in, and then written back.
        val userSettings = internalStorage.getUserSettings()
        val adjustedUserSettings = userSettings.fromCurrent(
            isHurricaneTrackerEnabled = isEnabled
        )
        internalStorage.setUserSettings(adjustedUserSettings)
    }

    suspend fun setWhatsNewFeatureShown(): Preferences {
        return internalStorage.setWhatsNewFeatureShown(WhatsNew.getLatestFeature())
    }
}
