/*
 * One-shot sensor listener. It resumes a waiting coroutine with the first barometric pressure
 * reading and then stops listening.
 */
package com.cysalix.weather.rainbow.ai.presentation.extension

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class PressureEventListener(
    private val sensorManager: SensorManager,
    private val continuation: CancellableContinuation<Float>
) : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_PRESSURE -> {
                // For pressure sensors, values[0] holds the reading in hPa.
                val value = event.values[0]
                // Unregistering before resuming keeps later readings from resuming the same
                // continuation twice.
                sensorManager.unregisterListener(this)
                continuation.resume(value)
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
