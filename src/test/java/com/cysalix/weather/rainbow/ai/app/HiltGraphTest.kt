/*
 * Injects a nested receiver by hand twice, so the two sets of fields can be compared.
 * Singleton-scoped bindings must come back as one object, and provider-wrapped fields are resolved
 * through get().
 */
package com.cysalix.weather.rainbow.ai.app

import android.content.Context
import android.location.Location
import androidx.test.core.app.ApplicationProvider
import com.cysalix.weather.rainbow.ai.HostTestRunner
import com.cysalix.weather.rainbow.ai.RainbowAiApp
import com.cysalix.weather.rainbow.ai.data.logging.FirebaseCrashlyticsWrapper
import com.cysalix.weather.rainbow.ai.data.repository.LocationRepositoryImpl
import com.cysalix.weather.rainbow.ai.presentation.GeofenceBroadcastReceiver
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManagerImpl
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import timber.log.Timber

/** The manifest's application is created and injected by its Hilt graph, which hands out the app's classes. */
@RunWith(HostTestRunner::class)
class HiltGraphTest {
    /**
     * The subclass exists only to make the receiver concrete. Its handleLocation does nothing
     * because no broadcast is delivered here.
     */
    class Receiver : GeofenceBroadcastReceiver() {
        override fun handleLocation(location: Location, context: Context) = Unit
    }

    @Test
    fun applicationIsInjectedAndTheSingletonGraphHandsOutTheAppsClasses() {
        val app = ApplicationProvider.getApplicationContext<Context>() as RainbowAiApp
        assertTrue(app.crashlyticsWrapper is FirebaseCrashlyticsWrapper)
        // assertSame requires the WorkManager configuration to carry the injected worker factory
        // instance itself.
        assertSame(app.workerFactory, app.workManagerConfiguration.workerFactory)
        // By the time the test runs, the app's start must have planted at least one Timber tree.
        assertTrue(Timber.forest().isNotEmpty())

        val first = Receiver().apply { inject(app) }
        val second = Receiver().apply { inject(app) }
        assertTrue(first.analyticsManager is AnalyticsManagerImpl)
        assertSame(first.analyticsManager, second.analyticsManager)
        // Both receivers resolving to the same storage object shows that the binding is singleton
        // scoped.
        assertSame(first.internalStorage.get(), second.internalStorage.get())
        assertTrue(first.locationRepository.get() is LocationRepositoryImpl)
    }
}
