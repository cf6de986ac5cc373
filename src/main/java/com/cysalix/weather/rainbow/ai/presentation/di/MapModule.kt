/*
 * Binds the three Mapbox-related controller interfaces to their implementations inside the
 * fragment component. Only fragments and objects in their graph can inject these bindings.
 */
package com.cysalix.weather.rainbow.ai.presentation.di

import com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox.LayerController
import com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox.LayerControllerImpl
import com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox.PluginController
import com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox.PluginControllerImpl
import com.cysalix.weather.rainbow.ai.presentation.main.mapboxHelper.StormLayerController
import com.cysalix.weather.rainbow.ai.presentation.main.mapboxHelper.StormLayerControllerImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
interface MapModule {
    /**
     * The bindings carry no scope annotation, so each injection gets a new implementation unless
     * the Impl class is scoped itself.
     */
    @Binds
    fun bindPluginController(pluginControllerImpl: PluginControllerImpl): PluginController

    /**
     * LayerController resolves to LayerControllerImpl, whose own constructor supplies its
     * dependencies.
     */
    @Binds
    fun bindLayerController(layerControllerImpl: LayerControllerImpl): LayerController

    /**
     * StormLayerController maps to StormLayerControllerImpl in the same fragment-level way.
     */
    @Binds
    fun bindStormLayerController(stormLayerControllerImpl: StormLayerControllerImpl): StormLayerController
}
