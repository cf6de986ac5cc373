/*
 * Asks whether precipitation is falling right now. Two buttons report yes or no through the report
 * callback, together with the precipitation type taken from the bound item. The holder is itself
 * the click listener for both buttons and tells them apart by view id.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder

import android.view.View
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.databinding.HolderReportBinding
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.base.ViewHolder
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.ForecastAdapterDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.ReportDto

class ReportHolder(
    binding: HolderReportBinding,
    analyticsManager: AnalyticsManager,
    private val report: (PrecipType, Boolean) -> Unit
) : ViewHolder<ForecastAdapterDto, HolderReportBinding>(binding), View.OnClickListener {
    /**
     * Null until bind receives a ReportDto; clicks made before that are dropped.
     */
    private var precipType: PrecipType? = null

    init {
        // Fires once when the holder is created, not on each bind, so a recycled holder that is
        // shown again logs nothing.
        analyticsManager.testWeatherReportShown()
        binding.apply {
            buttonPrecip.setOnClickListener(this@ReportHolder)
            buttonNoPrecip.setOnClickListener(this@ReportHolder)
        }
    }

    private fun reportPresence(isPrecipExist: Boolean) {
        precipType?.let { precipType ->
            report(precipType, isPrecipExist)
        }
    }

    override fun onClick(v: View?) {
        // A null view or an unknown id is ignored.
        when (v?.id) {
            R.id.button_precip -> reportPresence(true)
            R.id.button_no_precip -> reportPresence(false)
        }
    }

    override fun bind(data: ForecastAdapterDto) {
        if (data !is ReportDto) return
        precipType = data.precipType
        // Snow selects the snow labels; any other type, or null, selects the rain labels.
        val (titleRes, subtitleRes) = when (precipType) {
            PrecipType.Snow -> R.string.radar_its_snow to R.string.radar_no_snow
            else -> R.string.radar_its_rain to R.string.radar_no_rain
        }
        binding.buttonPrecip.setText(titleRes)
        binding.buttonNoPrecip.setText(subtitleRes)
    }
}
