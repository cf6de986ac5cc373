/*
 * The launch activity keeps a splash image over its content until two conditions hold: the remote
 * config has been fetched and activated or the wait has timed out, and the first screen reports
 * itself bound. After the config step it identifies the user segment, re-runs that on config
 * updates and activates purchases. It also records in a process-wide field how the session
 * started.
 */
package com.cysalix.weather.rainbow.ai.presentation

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.cysalix.weather.rainbow.ai.RainbowAiApp
import com.cysalix.weather.rainbow.ai.RainbowAiAppEntryPoint
import com.cysalix.weather.rainbow.ai.data.config.ActionOnUpdateRemoteConfig
import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig
import com.cysalix.weather.rainbow.ai.databinding.ActivityMainBinding
import com.cysalix.weather.rainbow.ai.domain.Constants.WAIT_REMOTE_CONFIG_MILLIS
import com.cysalix.weather.rainbow.ai.domain.model.AppConfig
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticSource
import com.cysalix.weather.rainbow.ai.presentation.base.BaseThemeActivity
import dagger.Lazy
import dagger.hilt.EntryPoints
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The Hilt base class named in the superclass extends BaseThemeActivity, given as the annotation's
 * value.
 */
@AndroidEntryPoint(BaseThemeActivity::class)
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var remoteConfig: RemoteConfig

    /**
     * Lazy defers creating the manager until get(). onCreate calls get() at once for the session
     * observer.
     */
    @Inject
    lateinit var analyticsManager: Lazy<AnalyticsManager>

    @Inject
    lateinit var appConfig: Lazy<AppConfig>

    private lateinit var binding: ActivityMainBinding

    /**
     * Both flags are written on the main thread by the lifecycle coroutine and the screen
     * callbacks. The splash hides only once both are true, whichever comes first.
     */
    private var isConfigReady = false
    private var isScreenReady = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Written to the companion on every onCreate, so a recreated activity re-reads its own
        // intent into the shared value.
        startSessionSource = sessionSourceOf(intent)
        lifecycle.addObserver(AppSessionObserver(analyticsManager.get()))

        // The splash stays until the remote config is fetched (or the wait is over) and the first
        // screen is bound.
        lifecycleScope.launch {
            withTimeoutOrNull(WAIT_REMOTE_CONFIG_MILLIS) {
                // The isActive check keeps the continuation from being resumed after the timeout
                // has cancelled it, or more than once if the callbacks fire again.
                suspendCancellableCoroutine { cont ->
                    remoteConfig.fetch { remoteConfig.activate { if (cont.isActive) cont.resume(Unit) } }
                }
            }
            // Runs whether the fetch finished or timed out. On timeout, AppConfig works with
            // whatever config is active at that moment.
            appConfig.get().identifySegment()
            appConfig.get().addActionOnUpdateRemoteConfig(IdentifySegmentOnUpdate(appConfig.get()))
            (application as RainbowAiApp).activatePurchases(appConfig.get().secrets)
            // The helper is fetched from the application's component through the entry point
            // rather than injected into the activity.
            EntryPoints.get(application, RainbowAiAppEntryPoint::class.java).platformPurchasesHelper().touch()
            isConfigReady = true
            // If the first screen already reported ready, the splash goes away now. Otherwise the
            // screen callback hides it later.
            hideSplashIfReady()
        }
    }

    private fun hideSplashIfReady() {
        // Once GONE, the splash is never shown again by this activity instance.
        if (isConfigReady && isScreenReady) binding.imageViewSplash.visibility = View.GONE
    }

    fun onMainFragmentReady() {
        isScreenReady = true
        hideSplashIfReady()
    }

    /**
     * Either the main screen or onboarding can satisfy the screen condition. Repeated calls are
     * harmless because they only set the flag again.
     */
    fun onOnboardingViewBound() {
        isScreenReady = true
        hideSplashIfReady()
    }

    fun requestLocationService() {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    fun requestLocationEnabling() = requestLocationService()

    /** The segments come from the keys a real-time update activates; equal for one config, so it is registered once. */
    private data class IdentifySegmentOnUpdate(val appConfig: AppConfig) : ActionOnUpdateRemoteConfig {
        // updatedKeys is ignored: any update re-runs identifySegment.
        override suspend fun onUpdate(updatedKeys: Set<String>) = appConfig.identifySegment()
    }

    companion object {
        /**
         * Process-wide and defaulting to APP_ICON until the first onCreate sets it, so it reflects
         * the latest MainActivity creation.
         */
        @AnalyticSource
        var startSessionSource: String = AnalyticSource.APP_ICON

        private fun sessionSourceOf(intent: Intent?): String {
            val deepLinkExtras = intent?.getBundleExtra(NavController.KEY_DEEP_LINK_EXTRAS)
            // Example: deep-link extras with ARG_KEY_TYPE "MAIN_FRAGMENT_WIDGET" give WIDGET. Any
            // other string gives PUSH_NOTIFICATION. A null intent, no extras bundle or no such key
            // gives APP_ICON.
            return when (deepLinkExtras?.getString("ARG_KEY_TYPE")) {
                null -> AnalyticSource.APP_ICON
                "MAIN_FRAGMENT_WIDGET" -> AnalyticSource.WIDGET
                else -> AnalyticSource.PUSH_NOTIFICATION
            }
        }
    }
}
