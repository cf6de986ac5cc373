/*
 * Builds the rows of a list of DayForecastDto items from inflated ItemWeekForecastBinding views.
 * ListAdapter diffs each submitted list through DayForecastDtoDiffUtil, and every holder shares
 * one AnalyticsManager.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.weekForecast.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.cysalix.weather.rainbow.ai.databinding.ItemWeekForecastBinding
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager

class WeekForecastAdapter(private val analyticsManager: AnalyticsManager) :
    ListAdapter<DayForecastDto, DayForecastHolder>(DayForecastDtoDiffUtil()) {
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): DayForecastHolder {
        // attachToParent is false because RecyclerView attaches the row itself, and a view that
        // already has a parent would make it throw.
        val binding = ItemWeekForecastBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DayForecastHolder(binding, analyticsManager)
    }

    override fun onBindViewHolder(holder: DayForecastHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
