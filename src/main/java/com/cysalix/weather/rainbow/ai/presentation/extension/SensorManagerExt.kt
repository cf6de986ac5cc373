/*
 * Suspends until the device's default pressure sensor reports once. After five seconds it gives up
 * with a TimeoutCancellationException.
 */
package com.cysalix.weather.rainbow.ai.presentation.extension

import android.hardware.Sensor
import android.hardware.SensorManager
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

suspend fun SensorManager.getFirstPressureValue(): Float = withTimeout(5.seconds) {
    suspendCancellableCoroutine { continuation ->
        val listener = PressureEventListener(this@getFirstPressureValue, continuation)
        // This throws NullPointerException when the device has no pressure sensor.
        val sensor = getDefaultSensor(Sensor.TYPE_PRESSURE)!!
        registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }
}
