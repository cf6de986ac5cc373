/*
 * Shows the map options row: a choice between two precipitation color schemes and a switch for the
 * legend. Binding turns the current data into selected states, and user input goes only to the
 * controller as a setting change. The holder never changes its own selection, so the display
 * updates only when new data is bound.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter.holder

import android.view.View
import android.widget.CompoundButton

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.databinding.HolderSettingsMapOptionsBinding
import com.cysalix.weather.rainbow.ai.presentation.base.AsyncFrameLayout
import com.cysalix.weather.rainbow.ai.presentation.base.AsyncViewHolder
import com.cysalix.weather.rainbow.ai.presentation.extension.setCheckedWithoutListener
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsAdapterController
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsAdapterDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsMapOptionsDto

class SettingsMapOptionsHolder(
    asyncLayout: AsyncFrameLayout<HolderSettingsMapOptionsBinding>,
    private val controller: SettingsAdapterController
) : AsyncViewHolder<SettingsAdapterDto, HolderSettingsMapOptionsBinding>(asyncLayout),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    override fun bindWhenInflated(data: SettingsAdapterDto, binding: HolderSettingsMapOptionsBinding) {
        if (data !is SettingsMapOptionsDto) {
            return
        }

        // Any scheme other than "rainbow" selects the NOAA option, for example "noaa" or an
        // unknown value, so exactly one option is always selected.
        val rainbowSelected = data.colorScheme == "rainbow"

        binding.viewPrecipColorsRainbow.isSelected = rainbowSelected
        binding.textViewPrecipColorsRainbow.isSelected = rainbowSelected
        binding.imageViewPrecipColorsRainbowToggle.isSelected = rainbowSelected

        binding.viewPrecipColorsNoaa.isSelected = !rainbowSelected
        binding.textViewPrecipColorsNoaa.isSelected = !rainbowSelected
        binding.imageViewPrecipColorsNoaaToggle.isSelected = !rainbowSelected

        // The listeners are set again on each bind, replacing the earlier ones with the same
        // holder.
        binding.viewPrecipColorsRainbow.setOnClickListener(this)
        binding.viewPrecipColorsNoaa.setOnClickListener(this)

        // Sets the switch from the data through the project extension, passing this holder as the
        // listener.
        binding.switchMaterialShowLegend.setCheckedWithoutListener(data.showLegend, this)
    }

    override fun onClick(v: View?) {
        // A null view or an unrelated ID falls through without any setting change.
        when (v?.id) {
            R.id.view_precip_colors_rainbow -> {
                controller.onSettingChanged(colorScheme = "rainbow")
            }

            R.id.view_precip_colors_noaa -> {
                controller.onSettingChanged(colorScheme = "noaa")
            }
        }
    }

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (button.id) {
            R.id.switch_material_show_legend -> {
                controller.onSettingChanged(showLegend = isChecked)
            }
        }
    }

}
