package com.cysalix.weather.rainbow.ai.presentation.location

import com.google.android.gms.location.LocationRequest

/**
 * The app's location request, handed to PlatformFusedLocationProviderClient as the Play services
 * request it wraps.
 */
class PlatformLocationRequest(val locationRequest: LocationRequest)
