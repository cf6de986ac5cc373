/*
 * Builds the app's data-layer singletons by calling the generated Dagger factory methods directly:
 * Json, Remote Config and internal storage, then app config and Retrofit. The init block resets
 * Firebase's static instances and creates the RemoteConfig. It waits on the main looper until that
 * object's own defaults are applied, then replaces the defaults with those plus the test's map.
 * Property initializers and init run in source order, so appConfig and retrofit are built only
 * after the test's values are in place.
 */
package com.cysalix.weather.rainbow.ai.data

import android.content.Context
import android.os.Looper
import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorageMigration_Factory
import com.cysalix.weather.rainbow.ai.data.di.ConfigModule_ProvideAppConfigFactory
import com.cysalix.weather.rainbow.ai.data.di.NetworkModule_ProvideJsonxFactory
import com.cysalix.weather.rainbow.ai.data.di.NetworkModule_ProvideOkHttpClientFactory
import com.cysalix.weather.rainbow.ai.data.di.NetworkModule_ProvideRetrofitFactory
import com.cysalix.weather.rainbow.ai.data.di.RemoteConfigModule_ProvideRemoteConfigFactory
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import dagger.internal.DoubleCheck
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.robolectric.Shadows.shadowOf

/** The app's data singletons built as its Dagger graph builds them, from the generated factories. */
class TestApp(val context: Context, remoteDefaults: Map<String, Any> = emptyMap()) {
    val jsonx = NetworkModule_ProvideJsonxFactory.provideJsonx()
    val remoteConfig: RemoteConfig
    /**
     * With a SupervisorJob, one failed child job does not cancel the other jobs on this scope.
     */
    val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val internalStorage = InternalStorage(jsonx, context, ioScope, InternalStorageMigration_Factory.newInstance())

    /** Analytics is not under test: every event is dropped. */
    val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsManager::class.java)) { _, _, _ -> null }
        as AnalyticsManager

    init {
        // A fresh process: no Firebase singleton of an earlier app survives.
        FirebaseApp.clearInstancesForTest()
        // The config cache and storage clients keep their own static instances. Clearing them
        // stops an earlier test's cached values from being read.
        ConfigCacheClient.clearInstancesForTest()
        ConfigStorageClient.clearInstancesForTest()
        FirebaseApp.initializeApp(context)
        remoteConfig = RemoteConfigModule_ProvideRemoteConfigFactory.provideRemoteConfig(jsonx)
        // Once the app's own defaults are in, the test's values go on top of them (setDefaultsAsync replaces the set).
        val firebaseConfig = FirebaseRemoteConfig.getInstance()
        // The loop treats a non-empty secrets value as proof that the RemoteConfig's own default
        // write has landed. Idling lets Firebase's task callbacks run.
        while (firebaseConfig.getString("secrets").isEmpty()) idle()
        // With no test values, the app's defaults stay exactly as written.
        if (remoteDefaults.isNotEmpty()) {
            // Map plus puts the test's entries last, so a key present in both maps takes the
            // test's value.
            val task = firebaseConfig.setDefaultsAsync(RemoteConfig.getDefaults(jsonx) + remoteDefaults)
            while (!task.isComplete) idle()
        }
    }

    /**
     * Analytics is wrapped in a DoubleCheck lazy, the form in which the graph would hand it over.
     */
    val appConfig = ConfigModule_ProvideAppConfigFactory.provideAppConfig(
        remoteConfig, jsonx, internalStorage, DoubleCheck.lazy { analytics }, ioScope,
    )
    val retrofit = NetworkModule_ProvideRetrofitFactory.provideRetrofit(
        NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(appConfig), jsonx, appConfig,
    )

    /**
     * Runs pending main-looper tasks, then sleeps 10 ms so Firebase's background executors can
     * progress before the next check.
     */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    companion object {
        fun apiUrls(baseUrl: String) =
            mapOf("api_urls" to """{"prod_rainbow_base_url":"$baseUrl","prod_rainbow_tile_base_url":"$baseUrl"}""")
    }
}
