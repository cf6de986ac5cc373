package com.cysalix.weather.rainbow.ai.presentation.location

import com.google.android.gms.location.LocationCallback

/**
 * The app's location callback for PlatformFusedLocationProviderClient: a Play services callback.
 */
abstract class PlatformLocationCallback : LocationCallback()
