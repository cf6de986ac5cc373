package com.cysalix.weather.rainbow.ai.presentation.main

import android.content.Context
import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig
import com.cysalix.weather.rainbow.ai.data.dataStore.model.CurLocationDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.RewardsDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.ForecastAdapter
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.CelestialDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.DropcastDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineType
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.WeekForecastDto

/**
 * What the forecast feed is built from: the stored forecast, the settings it is shown in, the
 * place it is for, the rewarded unlocks and whether the user has full (paid) access.
 */
data class FeedData(
    val forecast: ForecastDataStore?,
    val userSettings: UserSettingsDataStore,
    val location: CurLocationDataStore?,
    val rewards: RewardsDataStore,
    val hasFullAccess: Boolean,
)

/**
 * The feed's rows built from [feedData], with the hourly timeline of [timelineType]: the device
 * location's feed when [isAutoLocation], else a point's from the map; native ad rows for a user
 * without full access.
 */
fun ForecastAdapter.submitFeedData(
    context: Context,
    feedData: FeedData,
    timelineType: TimelineType,
    isAutoLocation: Boolean,
    isDataLoading: Boolean,
    addNotificationBanner: Boolean,
    addBgLocationBanner: Boolean,
    remoteConfig: RemoteConfig,
) = submitData(
    isDataLoading = isDataLoading,
    dropcastDto = DropcastDto.getFromFeedData(feedData, isAutoLocation),
    timelineDto = TimelineDto.getFromForecast(
        context, feedData.forecast, feedData.userSettings, timelineType, feedData.rewards, feedData.hasFullAccess,
        isAutoLocation,
    ),
    celestialDto = CelestialDto.getFromForecast(feedData.forecast, feedData.userSettings),
    weekForecastDto = WeekForecastDto.getFromForecast(context, feedData.forecast, feedData.userSettings),
    addNotificationBanner = addNotificationBanner,
    addBgLocationBanner = addBgLocationBanner,
    addNativeAdBanners = !feedData.hasFullAccess,
    remoteConfig = remoteConfig,
)
