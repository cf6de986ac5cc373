// Stand-in for the Mapbox SDK, which draws nothing: map events and their callbacks.
package com.mapbox.maps

class StyleLoaded

fun interface StyleLoadedCallback {
    fun run(styleLoaded: StyleLoaded)
}

class MapLoaded

fun interface MapLoadedCallback {
    fun run(mapLoaded: MapLoaded)
}

/**
 * Sent when nothing is left to do: no camera animation runs and every style change is applied.
 */
class MapIdle

fun interface MapIdleCallback {
    fun run(mapIdle: MapIdle)
}

enum class SourceDataLoadedType { METADATA, TILE }

/**
 * loaded is null for events that do not tell whether the data is complete.
 */
class SourceDataLoaded(val sourceId: String, val type: SourceDataLoadedType, val loaded: Boolean?)

fun interface SourceDataLoadedCallback {
    fun run(sourceDataLoaded: SourceDataLoaded)
}
