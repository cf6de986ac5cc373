/*
 * Displays one day's forecast by copying the icon, date, condition and temperature values from a
 * DayForecastDto into the row's views. Tapping anywhere on the row only reports an event through
 * AnalyticsManager.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.weekForecast.adapter

import android.view.View
import com.cysalix.weather.rainbow.ai.databinding.ItemWeekForecastBinding
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.base.ViewHolder

class DayForecastHolder(
    binding: ItemWeekForecastBinding,
    private val analyticsManager: AnalyticsManager
) : ViewHolder<DayForecastDto, ItemWeekForecastBinding>(binding) {

    init {
        // The listener is set once per holder, not on each bind, because the click handler uses no
        // row data.
        binding.root.setOnClickListener(::handleRootClick)
    }

    override fun bind(data: DayForecastDto) {
        with(binding) {
            imageView.setImageResource(data.conditionIconRes)
            textViewDate.setText(data.date)
            textViewCondition.setText(data.conditionStringRes)
            textViewTempMin.setText(data.tempMin)
            textViewTempMax.setText(data.tempMax)
        }
    }

    private fun handleRootClick(view: View) {
        analyticsManager.testDailyWeatherItemTap()
    }

}
