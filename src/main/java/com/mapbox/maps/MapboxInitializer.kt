package com.mapbox.maps

import android.content.Context
import com.mapbox.common.MapboxSDKCommon
import h2.b_2

/**
 * Initializer of MapboxSDKCommon.
 */
class MapboxInitializer : b_2<Boolean> {

    override fun create(context: Context): Boolean {
        MapboxSDKCommon.invoke(context)
        return true
    }

    /**
     * No other initializer has to run before this one, so the list is empty.
     */
    override fun dependencies(): List<Class<out b_2<*>?>> {
        return mutableListOf()
    }
}
