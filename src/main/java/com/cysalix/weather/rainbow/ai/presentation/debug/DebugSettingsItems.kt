package com.cysalix.weather.rainbow.ai.presentation.debug

import android.content.Context
import com.cysalix.weather.rainbow.ai.data.config.AppConfigDebug
import com.cysalix.weather.rainbow.ai.domain.Device
import com.cysalix.weather.rainbow.ai.presentation.notification.NotifController
import com.cysalix.weather.rainbow.ai.presentation.notification.NotifType
import com.cysalix.weather.rainbow.ai.presentation.notification.PrecipEventNotifDto
import com.cysalix.weather.rainbow.ai.presentation.notification.PrecipStatus
import com.cysalix.weather.rainbow.ai.presentation.notification.StormEventNotifDto
import com.cysalix.weather.rainbow.ai.presentation.notification.StormType
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes

/** A base url entry of the debug dropdown; the dropdown shows and matches it by its id. */
data class BaseUrlOption(val baseUrlId: String, val isDev: Boolean) {
    override fun toString() = baseUrlId
}

/** An entry of the debug notification dropdown, shown by its name. */
sealed class NotifItem(val name: String) {
    override fun toString() = name
}

/** A precipitation push starting in a quarter of an hour; with isFinish it also tells its end. */
class PrecipNotifItem(name: String, val status: PrecipStatus, val precipType: String, val isFinish: Boolean) :
    NotifItem(name)

/** A storm push of the given event; a category below 0 means the storm has none. */
class StormNotifItem(
    name: String,
    val notifType: NotifType,
    val stormType: StormType,
    val prevStormType: StormType,
    val category: Int,
    val categoryChange: Int,
) : NotifItem(name)

/** A push with no data, which the app must drop without a notification. */
class EmptyNotifItem : NotifItem("empty")

/** Sends the picked sample push through the app's NotifController, at the stored location. */
class NotifDropdownAction(
    private val context: Context,
    private val appConfig: AppConfigDebug,
    private val notifController: NotifController,
) : (NotifItem) -> Unit {

    override fun invoke(item: NotifItem) {
        val now = Device.millis.milliseconds
        when (item) {
            is PrecipNotifItem -> {
                val location = appConfig.getCurrentLocation()
                val dto = PrecipEventNotifDto(
                    isConfident = true,
                    precipRate = 1f,
                    precipType = item.precipType,
                    status = item.status,
                    timestamp = (now + 15.minutes).inWholeSeconds,
                    duration = if (item.isFinish) 30.minutes.inWholeSeconds else null,
                    location = PrecipEventNotifDto.Location(location?.longitude, location?.latitude),
                )
                notifController.sendPrecipNotif(context, dto, null)
            }

            is StormNotifItem -> {
                val dto = StormEventNotifDto(
                    stormId = "debug",
                    stormName = "Debug",
                    stormType = item.stormType,
                    prevStormType = item.prevStormType,
                    windSpeed = 40f,
                    direction = "N",
                    category = item.category.takeIf { it >= 0 },
                    categoryChange = item.categoryChange,
                    observationTime = now.inWholeSeconds,
                    notifType = item.notifType,
                )
                notifController.sendStormNotif(context, dto, null)
            }

            is EmptyNotifItem -> notifController.sendPrecipNotif(context, PrecipEventNotifDto(), null)
        }
    }
}
