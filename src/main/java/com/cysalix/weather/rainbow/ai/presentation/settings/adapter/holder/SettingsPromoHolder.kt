/*
 * Shows a fixed promo card whose images and tap handler are set once at inflation. A tap on the
 * card calls controller.onPromoClick.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter.holder

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.databinding.HolderSettingsPromoBinding
import com.cysalix.weather.rainbow.ai.presentation.base.AsyncFrameLayout
import com.cysalix.weather.rainbow.ai.presentation.base.AsyncViewHolder
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsAdapterController
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsAdapterDto

class SettingsPromoHolder(
    asyncLayout: AsyncFrameLayout<HolderSettingsPromoBinding>,
    private val controller: SettingsAdapterController
) : AsyncViewHolder<SettingsAdapterDto, HolderSettingsPromoBinding>(asyncLayout) {

    override fun initWhenInflated(binding: HolderSettingsPromoBinding) = with(binding) {
        imageViewPromoBg.setImageResource(R.drawable.bg_settings_promo)
        imageViewLock.setImageResource(R.drawable.ic_lock)
        mcvPromo.setOnClickListener { controller.onPromoClick() }
    }

    /**
     * Binding is a no-op because nothing on the card depends on the bound item, so rebinding with
     * any DTO leaves the card unchanged.
     */
    override fun bindWhenInflated(
        data: SettingsAdapterDto,
        binding: HolderSettingsPromoBinding
    ) = Unit
}
