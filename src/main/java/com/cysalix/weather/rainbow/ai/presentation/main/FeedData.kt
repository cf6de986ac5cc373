package com.cysalix.weather.rainbow.ai.presentation.main

import com.cysalix.weather.rainbow.ai.data.dataStore.model.CurLocationDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.RewardsDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore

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
