/*
 * Shows a banner in the forecast list that asks the user to allow notifications. Taps on the allow
 * button and the close icon are logged as button taps with source NO_NOTIFICATION and screen
 * FORECAST, and then the caller's callback runs. A tap anywhere else on the row only logs a test
 * event. bind does nothing, so the layout alone sets the content.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder

import com.cysalix.weather.rainbow.ai.databinding.HolderNotificationBannerBinding
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticNameNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreenNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticSourceNew
import com.cysalix.weather.rainbow.ai.presentation.base.ViewHolder
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.ForecastAdapterDto

class NotificationBannerHolder(
    binding: HolderNotificationBannerBinding,
    private val analyticsManager: AnalyticsManager,
    private val onClick: () -> Unit,
    private val onClose: () -> Unit,
) : ViewHolder<ForecastAdapterDto, HolderNotificationBannerBinding>(binding) {

    /**
     * Listeners are set once per holder because nothing in them depends on the bound item.
     */
    init {
        binding.apply {
            root.setOnClickListener {
                analyticsManager.testNoNotificationAreaTap()
            }
            textViewButton.setOnClickListener {
                trackButtonTap(AnalyticNameNew.ALLOW)
                onClick()
            }
            imageViewClose.setOnClickListener {
                trackButtonTap(AnalyticNameNew.CLOSE)
                onClose()
            }
        }
    }

    /**
     * Shared by both buttons so that they report the same source and screen.
     */
    private fun trackButtonTap(analyticName: AnalyticNameNew) {
        analyticsManager.buttonTapNew(
            analyticName,
            AnalyticSourceNew.NO_NOTIFICATION,
            AnalyticScreenNew.FORECAST
        )
    }

    override fun bind(data: ForecastAdapterDto) {
        // no data required
    }
}
