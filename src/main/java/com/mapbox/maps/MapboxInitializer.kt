/*
 * An App Startup initializer that starts the Mapbox common SDK with the given context, returns
 * true and declares no dependencies.
 */
package com.mapbox.maps

import android.content.Context
import com.mapbox.common.MapboxSDKCommon
import androidx.startup.Initializer

/**
 * Initializer of MapboxSDKCommon.
 */
class MapboxInitializer : Initializer<Boolean> {

    override fun create(context: Context): Boolean {
        MapboxSDKCommon.invoke(context)
        return true
    }

    override fun dependencies(): List<Class<out Initializer<*>?>> {
        return mutableListOf()
    }
}
