// Stand-in for the Mapbox SDK, which draws nothing: the initializer of its common part.
package com.mapbox.common

import android.content.Context
import androidx.startup.Initializer

class MapboxSDKCommonInitializerImpl : Initializer<MapboxSDKCommon> {

    override fun create(context: Context): MapboxSDKCommon = MapboxSDKCommon.also { it(context) }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
