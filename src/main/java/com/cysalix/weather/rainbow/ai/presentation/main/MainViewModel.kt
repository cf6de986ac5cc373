/*
 * Connects the main screen to local storage and to the weather, location, preferences and
 * meta-info repositories. Most dependencies are injected as Lazy, so each one is created on its
 * first get() call. One-shot writes are launched in viewModelScope and end when the view model is
 * cleared. Queries are suspend functions that run in the caller's coroutine. The only in-memory
 * state is the selected timeline type. Screen data comes from combining the storage flows with the
 * repository flows.
 */
package com.cysalix.weather.rainbow.ai.presentation.main

import android.app.Activity
import android.location.Location

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.play.core.review.ReviewManager
import com.cysalix.weather.rainbow.ai.data.config.model.RateReviewConfig
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.data.dataStore.model.CurLocationDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.RateAppInfoDataStore
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType
import com.cysalix.weather.rainbow.ai.domain.repository.LocationRepository
import com.cysalix.weather.rainbow.ai.domain.repository.MetaInfoRepository
import com.cysalix.weather.rainbow.ai.domain.repository.PreferencesRepository
import com.cysalix.weather.rainbow.ai.domain.repository.WeatherRepository
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineType
import com.cysalix.weather.rainbow.ai.presentation.whatsNew.WhatsNew

import dagger.Lazy
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@HiltViewModel
class MainViewModel @Inject constructor(
    internal val internalStorage: InternalStorage,
    internal val reviewManager: Lazy<ReviewManager>,
    internal val locationRepository: Lazy<LocationRepository>,
    private val preferencesRepository: Lazy<PreferencesRepository>,
    private val metaInfoRepository: Lazy<MetaInfoRepository>,
    private val weatherRepository: Lazy<WeatherRepository>,
    internal val analyticsManager: Lazy<AnalyticsManager>
) : ViewModel() {

    /**
     * The timeline type starts at TEMP. asStateFlow exposes it read-only, so only setTimelineType
     * can change it.
     */
    private val _timelineType = MutableStateFlow(TimelineType.TEMP)
    val timelineType = _timelineType.asStateFlow()

    fun setTimelineType(timelineType: TimelineType) {
        _timelineType.value = timelineType
    }

    /**
     * runBlocking blocks the calling thread until storage answers, so a call from the main thread
     * waits on that read.
     */
    fun getOnboardingState(): Int = runBlocking { internalStorage.getOnboardingState() }

    /**
     * A missing stored value counts as 0. For example, a stored 3 with a latest feature of 3 gives
     * true, while a stored 2 gives false and the screen counts as not yet shown.
     */
    suspend fun isWhatsNewShown(): Boolean =
        (internalStorage.getWhatsNewFeatureShown() ?: 0) >= WhatsNew.getLatestFeature()

    /**
     * The feed's data: each change of the stored forecast, settings, place, rewards or payment
     * state emits a new FeedData.
     */
    fun getFeedDataFlow(): Flow<FeedData> = combine(
        weatherRepository.get().forecastFlow,
        internalStorage.getUserSettingsFlow(),
        internalStorage.curLocationFlow,
        internalStorage.rewardsFlow,
        internalStorage.paymentInfoFlow,
    ) { forecast, settings, location, rewards, paymentInfo ->
        FeedData(forecast, settings, location, rewards, paymentInfo.isPremium)
    }

    suspend fun isUpdateAppNeeded(): Boolean {
        return metaInfoRepository.get().isUpdateNeeded()
    }

    suspend fun getLastKnownLocation(): Location? {
        return locationRepository.get().getLastKnownLocation()
    }

    suspend fun getLastPrecipitationTypeFlow(scope: CoroutineScope): StateFlow<PrecipType?> {
        // stateIn with only a scope suspends until the first value arrives and keeps collecting
        // until the caller's scope is cancelled, so the collection ends with the caller's view.
        return weatherRepository.get().lastPrecipitationTypeFlow.stateIn(scope)
    }

    fun tryRateApp(activity: Activity, spot: String, config: RateReviewConfig) {
        viewModelScope.launch {
            // The spot's counter goes up first; unknown spots change nothing and ask for nothing.
            val rateAppInfo = internalStorage.getRateAppInfo()
            if (rateAppInfo.increaseCounter(spot)) {
                // Passing saveRateAppInfo as a callback lets the review flow persist its updated
                // counters without holding storage itself.
                rateAppInfo.tryAppReview(
                    config, activity, reviewManager.get(), analyticsManager.get(), ::saveRateAppInfo
                )
            }
        }
    }

    /**
     * The launch runs in viewModelScope, so the save outlives the caller's coroutine. appliedOnto
     * is handed over as a function reference, so storage applies this object's fields onto
     * whatever value it currently holds.
     */
    internal fun saveRateAppInfo(rateAppInfo: RateAppInfoDataStore) {
        viewModelScope.launch {
            internalStorage.saveRateAppInfo(rateAppInfo::appliedOnto)
        }
    }

    /**
     * Returns the Preferences snapshot produced by the write, so the caller can read the result
     * without another lookup.
     */
    suspend fun cancelLtoShown(): Preferences {
        return internalStorage.setCancelLtoShown(true)
    }

    suspend fun isCancelLtoShown(): Boolean {
        return internalStorage.isCancelLtoShown()
    }

    suspend fun isNotificationFeedBannerWasClosed() =
        internalStorage.isNotifFeedBannerWasClosed()

    /**
     * The call returns at once. The flag is written later in viewModelScope and is lost if the
     * view model is cleared first.
     */
    fun onNotificationFeedBannerClosed() {
        viewModelScope.launch {
            internalStorage.setNotifFeedBannerWasClosed(true)
        }
    }

    /**
     * Sends nothing, and reports no error, when no place is stored or either coordinate is null.
     * Accuracy is passed through exactly as stored.
     */
    suspend fun reportRain(isRain: Boolean, weatherParam: String) {
        val curLocationDS = internalStorage.getCurLocation()
        val lon = curLocationDS?.longitude
        val lat = curLocationDS?.latitude
        if (curLocationDS != null && lon != null && lat != null) {
            weatherRepository.get().reportRain(
                isRain = isRain,
                weatherParam = weatherParam,
                longitude = lon,
                latitude = lat,
                accuracy = curLocationDS.accuracy
            )
        }
    }

    suspend fun repeatCurForecast() {
        weatherRepository.get().repeatCurForecast()
    }

    suspend fun refreshLocationAddress(location: CurLocationDataStore) {
        locationRepository.get().refreshLocationAddress(location)
    }

    /**
     * The hurricane tracker is set up from the new coordinates before the location is handled, so
     * the tracker exists by the time new-location handling runs. The result is whatever
     * handleNewLocation reports.
     */
    suspend fun saveCurLocation(newLocation: Location): Boolean {
        val preferencesRepository = preferencesRepository.get()
        preferencesRepository.initHurricaneTrackerIfNeeded(
            lon = newLocation.longitude,
            lat = newLocation.latitude
        )

        return locationRepository.get().handleNewLocation(newLocation, false)
    }

    fun resetLocationSensitiveData() {
        viewModelScope.launch {
            // Without a location the stored place and its forecast no longer apply.
            internalStorage.setCurLocation(null)
            weatherRepository.get().saveForecast(null)
        }
    }

    /**
     * The call returns immediately, and sending happens in viewModelScope.
     */
    fun sendLastLocation() {
        viewModelScope.launch {
            locationRepository.get().sendLastLocation()
        }
    }

}
