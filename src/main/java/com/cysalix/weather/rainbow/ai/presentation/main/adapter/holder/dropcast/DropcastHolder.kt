/*
 * Binds dropcast rows of the forecast list: a DropcastDto has its chart values, timestamp, time
 * zone, user settings and unlock flag passed to the chart view, together with the request
 * callback. Any other DTO type is ignored and the view is left as it was.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.dropcast

import com.cysalix.weather.rainbow.ai.databinding.HolderDropcastBinding
import com.cysalix.weather.rainbow.ai.presentation.base.ViewHolder
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.DropcastDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.ForecastAdapterDto

class DropcastHolder(
    binding: HolderDropcastBinding,
    private val requestDropcast: () -> Unit,
) : ViewHolder<ForecastAdapterDto, HolderDropcastBinding>(binding) {

    override fun bind(data: ForecastAdapterDto) {
        if (data !is DropcastDto) return

        with(binding.chartView) {
            setData(
                data = data.chartValues,
                nowTimestamp = data.timestamp,
                timeZone = data.timeZone,
                userSettings = data.userSettings,
                isPremium = data.isUnlocked,
                requestDropcast = requestDropcast
            )
        }
    }
}
