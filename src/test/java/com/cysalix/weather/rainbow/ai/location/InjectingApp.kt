package com.cysalix.weather.rainbow.ai.location

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkerFactory
import androidx.work.impl.WorkManagerImpl
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Until the app's Dagger component builds, the Hilt bases get their component from this application:
 * a test sets [component] to an object implementing the *_GeneratedInjector interfaces it needs.
 */
class InjectingApp : Application(), GeneratedComponentManager<Any> {
    lateinit var component: Any

    override fun generatedComponent(): Any = component
}

/**
 * WorkManager is a process singleton that outlives a test's application: each test that runs work gets a fresh one
 * for its own context and worker factory (the app's HiltWorkerFactory builds workers the same way).
 */
fun useWorkManager(context: Context, workerFactory: WorkerFactory) {
    val configuration = Configuration.Builder().setWorkerFactory(workerFactory).setDefaultProcessName(context.packageName).build()
    WorkManagerImpl.setDelegate(WorkManagerImpl(context, configuration))
}
