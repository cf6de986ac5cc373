/*
 * Binds a settings section header, showing the string resource carried by a SettingsTitleDto. It
 * registers no listeners.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter.holder

import com.cysalix.weather.rainbow.ai.databinding.HolderSettingsTitleBinding
import com.cysalix.weather.rainbow.ai.presentation.base.AsyncFrameLayout
import com.cysalix.weather.rainbow.ai.presentation.base.AsyncViewHolder
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsAdapterDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsTitleDto

class SettingsTitleHolder (asyncLayout: AsyncFrameLayout<HolderSettingsTitleBinding>):
    AsyncViewHolder<SettingsAdapterDto, HolderSettingsTitleBinding>(asyncLayout) {

    override fun bindWhenInflated(data: SettingsAdapterDto, binding: HolderSettingsTitleBinding) {
        // Any other DTO type returns early, leaving the previous title text in place.
        if (data !is SettingsTitleDto) return

        binding.textView.setText(data.titleRes)
    }

}
