/*
 * Shows a fixed banner in the forecast list about background location and reports how the user
 * interacts with it. A shown event is logged once, when the holder is built. A tap on the button
 * logs a go-settings event and then runs the given callback. A tap anywhere else on the root logs
 * an area-tap event.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder

import com.cysalix.weather.rainbow.ai.databinding.HolderBgLocationBannerBinding
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticNameNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreenNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticSourceNew
import com.cysalix.weather.rainbow.ai.presentation.base.ViewHolder
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.ForecastAdapterDto

class BgLocationBannerHolder(
    binding: HolderBgLocationBannerBinding,
    private val analyticsManager: AnalyticsManager,
    private val onButtonClick: () -> Unit,
) : ViewHolder<ForecastAdapterDto, HolderBgLocationBannerBinding>(binding) {

    init {
        // This runs in init, not in bind, so it fires once per holder instance however often the
        // holder is rebound.
        analyticsManager.testNoBgLocationShown()

        binding.textViewButton.setOnClickListener {
            analyticsManager.buttonTapNew(
                AnalyticNameNew.GO_SETTINGS,
                AnalyticSourceNew.NO_BG_LOCATION,
                AnalyticScreenNew.FORECAST
            )
            // The tap is logged before the callback runs, so it is recorded even if the callback
            // moves the user to another screen.
            onButtonClick()
        }

        binding.root.setOnClickListener {
            analyticsManager.testNoBgLocationAreaTap()
        }
    }

    /**
     * The banner has no per-item content, so nothing needs binding.
     */
    override fun bind(data: ForecastAdapterDto) {

    }

}
