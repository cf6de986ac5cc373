/*
 * Builds the settings screen as a list of section items from the stored user settings and the
 * premium flag, and applies the user's setting changes. The combined flow is turned into a
 * StateFlow that the screen observes. Each change reads the current settings once and writes a new
 * copy back to storage. Region and hurricane-tracker changes also send the last location, and
 * colour scheme changes go to the tile repository instead of the settings.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ColorScheme
import com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore
import com.cysalix.weather.rainbow.ai.domain.repository.LocationRepository
import com.cysalix.weather.rainbow.ai.domain.repository.TileRepository
import com.cysalix.weather.rainbow.ai.presentation.extension.isLocationPermissionGranted
import com.cysalix.weather.rainbow.ai.presentation.extension.isNotifPermissionGranted
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsAdapterDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsFooterDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsLegalDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsMapOptionsDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsMorningNotifDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsPermissionDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsPromoDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsStormNotifDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsThemeDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsTitleDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsUnitsDto

import dagger.Lazy
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class SettingsViewModel @Inject constructor(
    application: Application,
    private val internalStorage: InternalStorage,
    private val tileRepository: TileRepository,
    private val locationRepository: Lazy<LocationRepository>
) : AndroidViewModel(application) {

    /**
     * Stays null until the first list is built, then holds the id that every later list reuses.
     */
    private var userIdLazy: String? = null

    /**
     * Starts as an empty list until the first combined emission arrives, and keeps the upstream
     * running for 5000 ms after the last subscriber leaves.
     */
    val settingList: StateFlow<List<SettingsAdapterDto>> = uiStateFlowOf()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    /**
     * combine waits until both sources have emitted once, then rebuilds the whole list each time
     * either one emits.
     */
    private fun uiStateFlowOf(): Flow<List<SettingsAdapterDto>> {
        // Each read of the property calls getUserSettingsFlow again, so it is read once into a
        // local here.
        val userSettingsFlow = userSettingsFlow
        val paymentInfoFlow = internalStorage.paymentInfoFlow
        return combine(
            userSettingsFlow,
            paymentInfoFlow.map { it.isPremium }
        ) { settings, isPremium ->
            // The user id is fetched once and reused for later emissions
            val userId = userIdLazy ?: getUserId().also { userIdLazy = it }
            getAdapterList(getApplication(), isPremium, settings, userId)
        }
    }

    /**
     * Builds the list in a fixed order: a promo item, then title and section pairs, then the legal
     * and footer items. A non-premium user gets 16 items and a premium user gets 15, because only
     * the promo item is left out.
     */
    private fun getAdapterList(
        context: Context,
        isPremium: Boolean,
        settings: UserSettingsDataStore,
        userId: String
    ): List<SettingsAdapterDto> {
        val result = mutableListOf<SettingsAdapterDto>()
        if (isPremium.not()) {
            result.add(SettingsPromoDto)
        }

        result.add(SettingsTitleDto(R.string.settings_feed_section_title))
        result.add(
            SettingsUnitsDto(
                use24H = settings.use24H,
                useMiles = settings.useMiles,
                wind = settings.wind,
                pressure = settings.pressure,
                temp = settings.temp,
                precipUnit = settings.precipUnit
            )
        )

        result.add(SettingsTitleDto(R.string.settings_appearance_settings_section_title))
        result.add(SettingsThemeDto(settings.theme))

        result.add(SettingsTitleDto(R.string.settings_notification_settings_section_title))
        result.add(SettingsMorningNotifDto(settings.isMorningPushesEnabled))

        result.add(SettingsTitleDto(R.string.settings_severe_weather_alerts_section_name))
        result.add(
            SettingsStormNotifDto(
                isHurricaneTrackerEnabled = settings.isHurricaneTrackerEnabled,
                isRegionAuOn = settings.isRegionAuOn,
                isRegionUsOn = settings.isRegionUsOn,
                isRegionInOn = settings.isRegionInOn,
                isRegionAsOn = settings.isRegionAsOn,
                isRegionAfOn = settings.isRegionAfOn,
            )
        )

        result.add(SettingsTitleDto(R.string.settings_map_layers))
        result.add(
            SettingsMapOptionsDto(
                colorScheme = settings.colorScheme,
                showLegend = settings.showLegend
            )
        )

        result.add(SettingsTitleDto(R.string.settings_permissions_section_title))
        // Permission states are read at build time, so the list shows a new value only after
        // settings or payment info emit again.
        result.add(
            SettingsPermissionDto(
                isAnimateLocationSection = false,
                isLocationPermissionGranted = context.isLocationPermissionGranted(),
                isNotifPermissionGranted = context.isNotifPermissionGranted(),
            )
        )

        // The info title is followed by two items, legal and footer, rather than one section item.
        result.add(SettingsTitleDto(R.string.settings_info_section_title))

        result.add(SettingsLegalDto)

        result.add(
            SettingsFooterDto(
                userId = userId
            )
        )
        return result
    }

    private suspend fun getUserId(): String =
        internalStorage.getOrCreateUserId()

    val userSettingsFlow: Flow<UserSettingsDataStore>
        get() = internalStorage.getUserSettingsFlow()

    /**
     * The location repository is Lazy, so it is resolved only when an upload is requested, and
     * after the settings are written.
     */
    suspend fun saveUserSettings(settings: UserSettingsDataStore, isNeedUpload: Boolean) {
        internalStorage.setUserSettings(settings)
        if (isNeedUpload) {
            locationRepository.get().sendLastLocation()
        }
    }

    /**
     * Saves the settings that change gives, unless they equal the stored ones.
     */
    suspend fun changeSettings(isNeedUpload: Boolean, change: UserSettingsDataStore.() -> UserSettingsDataStore) {
        // Takes one snapshot of the current stored settings rather than collecting further values.
        val origin = userSettingsFlow.first()
        val settings = origin.change()
        if (settings != origin) saveUserSettings(settings, isNeedUpload)
    }

    /**
     * Each region flag is passed straight to fromCurrent, and the change always requests an
     * upload.
     */
    suspend fun changeRegions(au: Boolean?, us: Boolean?, inRegion: Boolean?, asRegion: Boolean?, af: Boolean?) =
        changeSettings(true) {
            fromCurrent(isRegionAuOn = au, isRegionUsOn = us, isRegionInOn = inRegion, isRegionAsOn = asRegion, isRegionAfOn = af)
        }

    /**
     * Also sets the initialized flag to true whenever the tracker is switched, on or off.
     */
    suspend fun changeHurricaneTracker(isEnabled: Boolean) =
        changeSettings(true) { fromCurrent(isHurricaneTrackerEnabled = isEnabled, isHurricaneTrackerInitialized = true) }

    /**
     * Handled by the tile repository and not written through changeSettings.
     */
    suspend fun changeColorScheme(@ColorScheme colorScheme: String) {
        tileRepository.changeColorScheme(colorScheme)
    }

    // Flips the units and restores them so that observers receive fresh settings
    suspend fun forceUpdateSettings() {
        val origin = userSettingsFlow.first()
        // Example: if useMiles is false, this save writes true. Both saves skip the equality check
        // in changeSettings, so each one is always written.
        var newSettings = origin.fromCurrent(useMiles = !origin.useMiles)
        saveUserSettings(newSettings, false)

        // Built from origin again, so with useMiles false this writes false and the stored units
        // end as they started.
        newSettings = origin.fromCurrent(useMiles = origin.useMiles)
        saveUserSettings(newSettings, false)
    }
}
