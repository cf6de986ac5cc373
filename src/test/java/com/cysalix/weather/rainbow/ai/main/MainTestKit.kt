package com.cysalix.weather.rainbow.ai.main

import android.content.Context
import android.os.Looper
import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig
import com.cysalix.weather.rainbow.ai.data.config.RemoteConfigUpdateListener
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorageMigration_Factory
import com.cysalix.weather.rainbow.ai.data.di.NetworkModule_ProvideJsonxFactory
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.robolectric.Shadows.shadowOf

/** The forecast screen's singletons, built as the app's Dagger graph builds them, for one test. */
class MainTestKit(val context: Context, remoteValues: Map<String, String> = emptyMap()) {
    val jsonx = NetworkModule_ProvideJsonxFactory.provideJsonx()
    val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val internalStorage = InternalStorage(jsonx, context, ioScope, InternalStorageMigration_Factory.newInstance())

    /** Remote Config holding the test's values; a key it lacks reads empty, so its default applies. */
    val remoteConfig = object : RemoteConfig(jsonx) {
        override fun activate(onComplete: () -> Unit) = onComplete()
        override fun addOnConfigUpdateListener(listener: RemoteConfigUpdateListener) = Unit
        override fun fetch(onComplete: () -> Unit) = onComplete()
        override fun getString(key: String) = remoteValues[key].orEmpty()
    }

    /** Analytics is not under test: every event is dropped. */
    val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsManager::class.java)) { _, _, _ -> null }
        as AnalyticsManager

    fun idleMain() {
        shadowOf(Looper.getMainLooper()).idle()
    }
}
