/*
 * Binds the three-way theme selector (system, light, dark) in settings. A tap sends the fixed
 * string "system", "light" or "dark" to the controller through onSettingChanged, and binding marks
 * the option matching the DTO's theme as selected. Below Android Q the system option and its
 * separator are hidden at inflation, and a stored "system" theme is shown as light.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter.holder

import android.os.Build
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.databinding.HolderSettingsThemeBinding
import com.cysalix.weather.rainbow.ai.presentation.base.AsyncFrameLayout
import com.cysalix.weather.rainbow.ai.presentation.base.AsyncViewHolder
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsAdapterController
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsAdapterDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsThemeDto

class SettingsThemeHolder(
    asyncLayout: AsyncFrameLayout<HolderSettingsThemeBinding>,
    private val controller: SettingsAdapterController
) : AsyncViewHolder<SettingsAdapterDto, HolderSettingsThemeBinding>(asyncLayout),
    View.OnClickListener {

    /**
     * Clicks from any view whose id is not one of the three options are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.text_view_theme_system -> { controller.onSettingChanged(theme = "system") }
            R.id.text_view_theme_light -> { controller.onSettingChanged(theme = "light") }
            R.id.text_view_theme_dark -> { controller.onSettingChanged(theme = "dark") }
        }
    }

    override fun bindWhenInflated(data: SettingsAdapterDto, binding: HolderSettingsThemeBinding) {
        if (data !is SettingsThemeDto) return

        // Before API 29 the system option is hidden. Example: theme "system" on API 28 selects the
        // light option and leaves dark unselected.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            binding.textViewThemeLight.isSelected = (data.theme == "light") || (data.theme == "system")
            binding.textViewThemeDark.isSelected  = (data.theme == "dark")

        } else {
            binding.textViewThemeSystem.isSelected = (data.theme == "system")
            binding.textViewThemeLight.isSelected  = (data.theme == "light")
            binding.textViewThemeDark.isSelected   = (data.theme == "dark")
        }
    }

    /**
     * Runs once per inflated layout. On older APIs, light becomes the leftmost visible option, so
     * it takes the left-edge background in place of the hidden system option.
     */
    override fun initWhenInflated(binding: HolderSettingsThemeBinding) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            binding.textViewThemeSystem.visibility = View.GONE
            binding.viewSeparatorSystemLight.visibility = View.GONE
            binding.textViewThemeLight.background = AppCompatResources.getDrawable(ctx, R.drawable.bg_left_switch)
        }

        binding.textViewThemeSystem.setOnClickListener(this)
        binding.textViewThemeLight.setOnClickListener(this)
        binding.textViewThemeDark.setOnClickListener(this)
    }

}
