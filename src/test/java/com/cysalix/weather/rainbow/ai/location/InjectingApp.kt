package com.cysalix.weather.rainbow.ai.location

import android.app.Application
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Until the app's Dagger component builds, the Hilt bases get their component from this application:
 * a test sets [component] to an object implementing the *_GeneratedInjector interfaces it needs.
 */
class InjectingApp : Application(), GeneratedComponentManager<Any> {
    lateinit var component: Any

    override fun generatedComponent(): Any = component
}
