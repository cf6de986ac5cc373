/*
 * Hosts a nested list of daily forecasts inside one row of the main forecast list. The inner
 * WeekForecastAdapter is created on first use, attached to the binding's recycler, and then reused
 * on every later bind. bind ignores any item that is not a WeekForecastDto.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.weekForecast

import com.cysalix.weather.rainbow.ai.databinding.HolderWeekForecastBinding
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.base.ViewHolder
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.ForecastAdapterDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.WeekForecastDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.weekForecast.adapter.WeekForecastAdapter

class WeekForecastHolder(
    binding: HolderWeekForecastBinding,
    val analyticsManager: AnalyticsManager
) : ViewHolder<ForecastAdapterDto, HolderWeekForecastBinding>(binding) {

    private val adapter: WeekForecastAdapter by lazy {
        binding.createWeekForecastAdapter(this)
    }

    override fun bind(data: ForecastAdapterDto) {
        if (data !is WeekForecastDto) {
            return
        }
        adapter.submitList(data.weekForecast)
    }

}

/**
 * Because the adapter is attached inside apply, the recycler gets its adapter at the moment the
 * lazy property first resolves.
 */
private fun HolderWeekForecastBinding.createWeekForecastAdapter(holder: WeekForecastHolder): WeekForecastAdapter {
    return WeekForecastAdapter(holder.analyticsManager).apply {
        recycler.adapter = this
    }
}
