package com.cysalix.weather.rainbow.ai.presentation.main.map

import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.TileInfoDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore
import com.cysalix.weather.rainbow.ai.presentation.main.storm.StormData
import java.text.DateFormat

enum class MapSize { MINI, FULL }

/**
 * What the map still has to do once it is ready: STORM_LOCATION keeps the camera for a storm
 * opened from a push.
 */
enum class ColdStartAction { NO_ACTION, STORM_LOCATION }

/**
 * isEnabled: the full prediction is open (premium or rewarded).
 */
data class PlayerUiData(
    val isEnabled: Boolean,
    val dateFormat: DateFormat,
    val tileInfo: TileInfoDataStore?,
    val isPremium: Boolean,
)

data class StormUiData(
    val mapSize: MapSize,
    val isShow: Boolean,
    val isPremium: Boolean,
    val stormInfo: List<StormData>,
)

data class TileUiData(val tileInfo: TileInfoDataStore?, val isPremium: Boolean)

/**
 * The forecast of the temp pin's point; null data while it loads.
 */
data class ForecastUiData(val data: ForecastDataStore?, val userSettings: UserSettingsDataStore)

data class LayerUiData(val userSettings: UserSettingsDataStore, val isMapMini: Boolean)
