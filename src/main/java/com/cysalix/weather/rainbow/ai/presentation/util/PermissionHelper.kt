/*
 * Launches location or notification permission requests and records when each was launched, so a
 * later check can tell whether the result came too fast for a dialog to have appeared.
 */
package com.cysalix.weather.rainbow.ai.presentation.util

import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import com.cysalix.weather.rainbow.ai.domain.Device

private const val SHOW_DIALOG_THRESHOLD = 300

class PermissionHelper {
    private var time = 0L
    private fun setRequestTime() {
        time = Device.millis
    }

    fun requestLocation(request: ActivityResultLauncher<Array<String>>) {
        request.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
        // The timestamp is stored after launch(), and each new request overwrites it, so the check
        // always measures from the latest request.
        setRequestTime()
    }

    fun requestNotification(request: ActivityResultLauncher<String>) {
        request.launch(Manifest.permission.POST_NOTIFICATIONS)
        setRequestTime()
    }

    // A result arriving almost instantly means the system answered without showing a dialog
    fun wasSystemDialogShown(): Boolean {
        return Device.millis - time > SHOW_DIALOG_THRESHOLD
    }
}
