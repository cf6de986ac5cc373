package com.cysalix.weather.rainbow.ai.presentation.subscription

import androidx.lifecycle.ViewModel
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class SubscriptionViewModel @Inject constructor(
    private val internalStorage: InternalStorage,
) : ViewModel() {

    /**
     * Suspends until storage emits its first settings value, because stateIn without an initial
     * value waits for one; the shared state lives as long as the caller's scope.
     */
    suspend fun getColorScheme(scope: CoroutineScope): Flow<String> =
        internalStorage.getUserSettingsFlow()
            .stateIn(scope)
            .map { it.colorScheme }

}
