// Stand-in for the Mapbox SDK, which draws nothing: the startup initializer that runs an SDK part.
package com.mapbox.common

import android.content.Context
import androidx.startup.AppInitializer
import androidx.startup.Initializer

/**
 * Runs the initializer class a subclass names, after keeping the application context.
 */
abstract class BaseMapboxInitializer<T : Any> : Initializer<T> {

    abstract fun getInitializerClass(): Class<out Initializer<*>>?

    @Suppress("UNCHECKED_CAST")
    override fun create(context: Context): T {
        MapboxSDKCommon(context)
        val initializerClass = getInitializerClass() as Class<out Initializer<T>>
        return AppInitializer.getInstance(context).initializeComponent(initializerClass)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    companion object {
        /**
         * Throws IllegalStateException when no context was kept yet.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun init(initializerClass: Class<out Initializer<*>>) {
            val context = checkNotNull(MapboxSDKCommon.context) { "MapboxSDKCommon has no context yet" }
            AppInitializer.getInstance(context).initializeComponent(initializerClass as Class<out Initializer<Any?>>)
        }
    }
}
