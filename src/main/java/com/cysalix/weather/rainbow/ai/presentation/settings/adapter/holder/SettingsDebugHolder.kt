/*
 * Shows the settings row that opens debug settings: a tap anywhere on its layout calls the
 * controller, and nothing is bound from the row data.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter.holder

import android.view.View

import com.cysalix.weather.rainbow.ai.databinding.HolderSettingsDebugBinding
import com.cysalix.weather.rainbow.ai.presentation.base.AsyncFrameLayout
import com.cysalix.weather.rainbow.ai.presentation.base.AsyncViewHolder
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsAdapterController
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsAdapterDto

class SettingsDebugHolder(
    asyncLayout: AsyncFrameLayout<HolderSettingsDebugBinding>,
    private val controller: SettingsAdapterController
) : AsyncViewHolder<SettingsAdapterDto, HolderSettingsDebugBinding>(asyncLayout), View.OnClickListener {

    /**
     * Makes the whole linear layout the tap target, with this holder as its listener.
     */
    override fun initWhenInflated(binding: HolderSettingsDebugBinding) {
        binding.linearLayoutDebug.setOnClickListener(this)
    }

    override fun bindWhenInflated(data: SettingsAdapterDto, binding: HolderSettingsDebugBinding) { }

    /**
     * The tapped view is not checked, because only one view uses this listener.
     */
    override fun onClick(v: View?) {
        controller.openDebugSettings()
    }
    
}
