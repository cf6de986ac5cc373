/*
 * Asks for background location permission through a String-permission launcher.
 */
package com.cysalix.weather.rainbow.ai.presentation.extension

import android.Manifest
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.RequiresApi

/**
 * The check is limited to API 29 because ACCESS_BACKGROUND_LOCATION exists only from then.
 */
@RequiresApi(Build.VERSION_CODES.Q)
fun ActivityResultLauncher<String>.requestBgLocation() {
    launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
}
