package com.cysalix.weather.rainbow.ai.location

import android.app.Application
import dagger.hilt.internal.GeneratedComponentManager

/**
 * For an entry point the app's Dagger component does not name yet (DropcastService, until ServiceC lists its
 * injector): the Hilt base gets its component from this application, which a test sets to an object
 * implementing the *_GeneratedInjector interface as the component would.
 */
class InjectingApp : Application(), GeneratedComponentManager<Any> {
    lateinit var component: Any

    override fun generatedComponent(): Any = component
}
