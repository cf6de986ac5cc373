/*
 * Bundles the map's current state so it can be passed as an Android Parcelable or encoded with
 * kotlinx serialization.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.map

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * User location and storm selection may be null, while the camera position, zoom and style fields
 * must always be set.
 */
@Parcelize
@Serializable
data class MapShareData(
    val userLon: Double?,
    val userLat: Double?,
    val featureCollectionJson: String?,
    val selectedStormId: String?,
    val selectedStormIdx: Int?,
    val zoom: Double,
    val centerLon: Double,
    val centerLat: Double,
    val styleURI: String,
    val currentPrecipLayers: Set<Pair<String, Float>>
) : Parcelable
