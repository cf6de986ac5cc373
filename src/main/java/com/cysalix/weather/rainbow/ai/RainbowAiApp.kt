/*
 * Sets up the process at startup with crash collection, a Timber logging tree chosen by whether
 * the build is debuggable, the WorkManager worker factory and a billing client. activatePurchases
 * starts the attribution and subscription SDKs at most once per process. Hilt injects the three
 * fields inside super.onCreate(), so every use of them must come after that call. The companion
 * flags are static state shared by the whole process. The entry point interface lets code that
 * gets no injection reach two singletons.
 */
package com.cysalix.weather.rainbow.ai

import android.app.Application
import android.content.pm.ApplicationInfo

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration

import com.cysalix.weather.rainbow.ai.data.config.model.Secrets
import com.cysalix.weather.rainbow.ai.data.logging.CrashlyticsWrapper
import com.cysalix.weather.rainbow.ai.data.logging.DebugTree
import com.cysalix.weather.rainbow.ai.data.logging.ProductionReportingTree
import com.cysalix.weather.rainbow.ai.presentation.notification.NotifController
import com.cysalix.weather.rainbow.ai.presentation.subscription.PlatformPurchasesHelper
import com.selnodex.Selnodex
import com.selnodex.models.SelnodexConfig
import com.selnodex.utils.SelnodexLogLevel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.appsflyer.AppsFlyerLib

import dagger.Lazy
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.HiltAndroidApp
import dagger.hilt.components.SingletonComponent

import timber.log.Timber

import javax.inject.Inject

@HiltAndroidApp(Application::class)
open class RainbowAiApp : Hilt_RainbowAiApp(), Configuration.Provider {
    @Inject
    lateinit var debugTree: Lazy<DebugTree>
    @Inject
    lateinit var workerFactory: HiltWorkerFactory
    @Inject
    lateinit var crashlyticsWrapper: CrashlyticsWrapper

    /**
     * Reads the debuggable bit from the installed app's flags, so the value follows the build
     * variant; for example, flags with only FLAG_DEBUGGABLE set give true.
     */
    private val isDebug: Boolean
        get() = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /**
     * A new configuration is built on each read with the injected HiltWorkerFactory, so workers
     * can get Hilt dependencies; reading it before injection throws, because workerFactory is
     * lateinit.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    /**
     * Each call adds one more tree to Timber, so a second call makes every log reach the reporter
     * twice.
     */
    fun plantCrashlyticsTree() {
        Timber.plant(ProductionReportingTree(crashlyticsWrapper))
    }

    override fun onCreate() {
        super.onCreate()

        // Turn on Crashlytics data collection and persist the setting
        crashlyticsWrapper.enableCrashCollection(true)

        // Because debugTree is Lazy, a DebugTree is created only in debuggable builds.
        if (isDebug) Timber.plant(debugTree.get()) else plantCrashlyticsTree()

        BillingClient
            .newBuilder(this)
            .setListener { _, _ -> }
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
            )
            .build()
    }

    /**
     * Starts AppsFlyer and the subscription SDK with the keys of the app's config; runs once.
     */
    fun activatePurchases(secrets: Secrets) {
        // The flag lives in the companion, so any later call returns at once, even with different
        // secrets.
        if (initialized) return
        initialized = true
        // init has to run before start.
        AppsFlyerLib.getInstance().init(secrets.appsflyerApiKey, null, this)
        AppsFlyerLib.getInstance().setDebugLog(isDebug)
        AppsFlyerLib.getInstance().start(this)
        Selnodex.activate(this, SelnodexConfig.Builder(secrets.selnodexApiKey).build())
        // Verbose logging is switched on only for debuggable builds, and the handler set here
        // drops every message.
        if (isDebug) {
            Selnodex.logLevel = SelnodexLogLevel.VERBOSE
            Selnodex.setLogHandler { _, _ -> }
        }
    }

    companion object {
        @JvmField
        var initialized = false
        @JvmField
        var isDarkTheme = false
    }
}

/**
 * The app's singletons where the generated injectors hand none over: the start touches the purchases helper, and a
 * widget's prediction takes the words of the precipitation notifications.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface RainbowAiAppEntryPoint {
    fun platformPurchasesHelper(): PlatformPurchasesHelper
    fun notifController(): NotifController
}
