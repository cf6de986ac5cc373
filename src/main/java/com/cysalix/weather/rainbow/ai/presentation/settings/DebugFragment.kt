/*
 * Hosts the debug screen and fills it only when the injected configuration is an AppConfigDebug.
 * Both dependencies are injected as dagger Lazy, so neither is built at injection time. init
 * resolves only the config and passes the notification controller on still unresolved.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.config.AppConfigDebug
import com.cysalix.weather.rainbow.ai.databinding.FragmentDebugBinding
import com.cysalix.weather.rainbow.ai.domain.model.AppConfig
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreenNew
import com.cysalix.weather.rainbow.ai.presentation.debug.DebugSettings
import com.cysalix.weather.rainbow.ai.presentation.notification.NotifController

import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class DebugFragment : Hilt_DebugFragment<FragmentDebugBinding>() {

    override val analyticScreen: AnalyticScreenNew? = null

    @Inject
    lateinit var appConfig: Lazy<AppConfig>

    @Inject
    lateinit var notifController: Lazy<NotifController>

    /**
     * Clones the default inflater with a fixed day theme, so the debug layout is styled by that
     * theme whatever theme the host context uses.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(
            ContextThemeWrapper(
                requireContext(),
                R.style.Theme_RainbowAI_Day,
            ),
        )
    }

    override fun constructViewBinding() = FragmentDebugBinding.inflate(layoutInflater)

    override fun init(binding: FragmentDebugBinding) {
        val appConfig = appConfig.get()
        // Any other AppConfig implementation skips setup, leaving the inflated layout without
        // debug wiring. Otherwise DebugSettings gets parentFragmentManager, the binding, the debug
        // config and the lazy notification controller.
        if(appConfig is AppConfigDebug) {
            DebugSettings().initDebug(
                parentFragmentManager, binding, appConfig, notifController
            )
        }
    }

}
