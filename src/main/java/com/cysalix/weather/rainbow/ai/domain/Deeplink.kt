/*
 * Deeplink URI strings for the morning popup and the hourly temperature card.
 */
package com.cysalix.weather.rainbow.ai.domain

object Deeplink {
    const val POPUP_MORNING = "skycast.example://popup/morning"
    const val WEATHER_CARD_TEMPERATURE = "skycast.example://forecast/temperature/hourly"
}
