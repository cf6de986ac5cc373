/*
 * Tells DiffUtil which day rows match across list updates.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.weekForecast.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * One row per day, keyed by its date text.
 */
class DayForecastDtoDiffUtil : DiffUtil.ItemCallback<DayForecastDto>() {

    /**
     * Matching on the date alone means a day whose other fields change is rebound in place, not
     * removed and reinserted.
     */
    override fun areItemsTheSame(oldItem: DayForecastDto, newItem: DayForecastDto): Boolean =
        oldItem.date == newItem.date

    override fun areContentsTheSame(oldItem: DayForecastDto, newItem: DayForecastDto): Boolean =
        oldItem == newItem
}
