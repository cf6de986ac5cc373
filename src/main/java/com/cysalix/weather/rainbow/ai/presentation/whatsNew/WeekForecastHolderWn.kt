/*
 * Shows a week's forecast by handing the list from a WeekForecastDto to a WeekForecastAdapter;
 * bind is the only entry point, so the first matching bind is what creates the adapter and
 * attaches it to the recycler.
 */
package com.cysalix.weather.rainbow.ai.presentation.whatsNew

import com.cysalix.weather.rainbow.ai.databinding.HolderWeekForecastBinding
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.base.ViewHolder
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.ForecastAdapterDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.WeekForecastDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.weekForecast.adapter.WeekForecastAdapter

class WeekForecastHolderWn(
    binding: HolderWeekForecastBinding,
    private val analyticsManager: AnalyticsManager
) : ViewHolder<ForecastAdapterDto, HolderWeekForecastBinding>(binding) {

    // Created on first use and attached to the forecast list at that point
    private val adapter: WeekForecastAdapter by lazy {
        WeekForecastAdapter(analyticsManager = analyticsManager).also {
            binding.recycler.adapter = it
        }
    }

    override fun bind(data: ForecastAdapterDto) {
        // Any other ForecastAdapterDto subtype is ignored, so the list the adapter last received
        // stays on screen, and before any match the adapter is never created.
        if (data !is WeekForecastDto) return
        adapter.submitList(data.weekForecast)
    }
}
