/*
 * Holds the radar screen's state: a flow of tile frames and a radar state, both built from the
 * repositories' data stores. Both start eagerly in the view-model scope with null as their first
 * value. loadTiles requests tiles for a window that starts before the current time, using the
 * color scheme from app settings. refreshRadar refreshes meteo data and then reloads tiles without
 * the cache. Repositories are cast to their concrete implementations, so other implementations
 * fail at runtime.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.radar

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import datasource.PreferenceCollector
import datasource.PreferencesRepositoryImpl
import datasource.TileRepositoryImpl
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import mapping.TileFlowBlock
import repository.PreferencesRepository
import repository.TileRepository
import repository.WeatherRepository
import transform.RadarStateHolder

class RadarViewModel(
    private val preferencesRepository: PreferencesRepository,
    private val weatherRepository: WeatherRepository,
    private val tileRepository: TileRepository,
    private val reviewManager: AnalyticsTracker,
    private val analyticsManager: AnalyticsTracker,
) : ViewModel() {
    /**
     * Eager sharing starts collection when the view model is created, not when the screen
     * subscribes; null stays the value until the first frame arrives.
     */
    val tileFrames = (tileRepository as TileRepositoryImpl).let { repository ->
        TileFlowBlock(repository.dataStore.b(), 2, repository)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val radarState = RadarStateHolder(
        RadarStateHolder((preferencesRepository as PreferencesRepositoryImpl).dataStore.b(), 1)
            .stateIn(viewModelScope, SharingStarted.Eagerly, null),
        6,
    )

    /**
     * Suspends while the app settings are read; useCached is passed straight through to the tile
     * repository.
     */
    suspend fun loadTiles(useCached: Boolean) =
        (preferencesRepository as PreferencesRepositoryImpl).getAppSettings().colorScheme.let { colorScheme ->
            val repository = tileRepository as TileRepositoryImpl
            // Starts six 10-minute steps before the current time.
            repository.getTiles(
                repository.currentTime() - vi.a_2.d(p5.d_2.K(10L, vi.c_2.MINUTES)) * 6,
                0L,
                colorScheme,
                useCached,
            )
        }

    fun refreshRadar(userInitiated: Boolean) {
        viewModelScope.launch {
            // Both calls share one failure handler; if refreshMeteo throws, loadTiles is not run.
            runCatching {
                weatherRepository.refreshMeteo()
                loadTiles(useCached = false)
            }.onFailure { throwable ->
                reviewManager.logException(
                    "Error refreshing radar",
                    throwable,
                )
                // A background refresh fails quietly after logging; only a user-triggered refresh
                // shows the error snackbar.
                if (userInitiated) {
                    reviewManager.showSnackBar(
                        message = SnackBarMessage.Error.RefreshRadar,
                    )
                }
            }
        }
    }

    /**
     * Suspends until the preferences data store call with a PreferenceCollector returns.
     */
    suspend fun syncPreferences() {
        val preferences = preferencesRepository as PreferencesRepositoryImpl
        ei.i_2.f(preferences.dataStore, PreferenceCollector(2, null))
    }
}
