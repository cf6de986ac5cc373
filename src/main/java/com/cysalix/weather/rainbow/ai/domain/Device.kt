package com.cysalix.weather.rainbow.ai.domain

import android.os.Build
import java.util.TimeZone

/**
 * Clock and device facts read afresh on each access.
 */
object Device {
    val millis: Long get() = System.currentTimeMillis()
    val seconds: Long get() = millis / 1000
    /** Now floored to the whole minute. */
    val nowMinuteMillis: Long get() = millis / 60_000 * 60_000
    val sdk: Int get() = Build.VERSION.SDK_INT
    val manufacturer: String get() = Build.MANUFACTURER
    val brand: String get() = Build.BRAND
    val model: String get() = Build.MODEL
    val timeZone: String get() = TimeZone.getDefault().id
}
