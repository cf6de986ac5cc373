/*
 * Binds the morning-push switch in the settings list and reacts when the user toggles it. On bind,
 * the switch is shown as on only when the item's stored flag is set and the location and
 * notification checks, read from the view's context, also pass. The holder is itself the switch's
 * check listener. Turning the switch on while location or notifications are not granted registers
 * the switch as pending with the controller, resets it to off and asks the controller to request
 * the missing permission. Every other toggle, including any turn-off, goes straight to
 * controller.onSettingChanged.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter.holder

import android.widget.CompoundButton
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.databinding.HolderSettingsMorningNotifBinding
import com.cysalix.weather.rainbow.ai.presentation.base.AsyncFrameLayout
import com.cysalix.weather.rainbow.ai.presentation.base.AsyncViewHolder
import com.cysalix.weather.rainbow.ai.presentation.extension.isLocationPermissionGranted
import com.cysalix.weather.rainbow.ai.presentation.extension.isNotifEnabled
import com.cysalix.weather.rainbow.ai.presentation.extension.setCheckedWithoutListener
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsAdapterController
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsAdapterDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsMorningNotifDto

class SettingsMorningNotifHolder(
    asyncLayout: AsyncFrameLayout<HolderSettingsMorningNotifBinding>,
    private val controller: SettingsAdapterController
) : AsyncViewHolder<SettingsAdapterDto, HolderSettingsMorningNotifBinding>(asyncLayout),
    CompoundButton.OnCheckedChangeListener {

    override fun bindWhenInflated(
        data: SettingsAdapterDto,
        binding: HolderSettingsMorningNotifBinding
    ): Unit = with(binding) {
        // Items of any other DTO type return early and leave the switch as it was last bound.
        if (data !is SettingsMorningNotifDto) return
        val isLocationPermissionGranted = isLocationPermissionGranted(root.context)
        val isNotifEnabled = isNotifEnabled(root.context, arrayOf("notification_channel_default"))
        // The switch is shown as on only when every required permission is granted
        val checked = data.isMorningPushesEnabled && isLocationPermissionGranted && isNotifEnabled
        // The holder is passed as the listener argument, the same pairing
        // disableSwitchBeforeChangePermission uses when it forces the switch off.
        switchMaterialNotif.setCheckedWithoutListener(checked, this@SettingsMorningNotifHolder)
    }

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Only switch_material_notif is routed, so checks from any other button are ignored.
        when (button.id) {
            R.id.switch_material_notif -> onMorningPushesCheckedChange(button, isChecked)
        }
    }

    private fun onMorningPushesCheckedChange(
        button: CompoundButton,
        isChecked: Boolean
    ) {
        // Both checks run again at toggle time instead of reusing the values from the last bind.
        val isLocationPermissionGranted = isLocationPermissionGranted(ctx)
        val isNotifPermissionGranted = isNotifEnabled(ctx, arrayOf("notification_channel_default"))
        // Location is checked first. If both are missing, only changeLocationPermission is called
        // on this toggle. An off toggle skips both branches, so it is always saved as false.
        if (isChecked && !isLocationPermissionGranted) {
            disableSwitchBeforeChangePermission(button)
            controller.changeLocationPermission()
        } else if (isChecked && !isNotifPermissionGranted) {
            disableSwitchBeforeChangePermission(button)
            controller.changeNotificationPermission()
        } else {
            controller.onSettingChanged(isMorningPushesEnabled = isChecked)
        }

    }

    /**
     * The controller is handed the button before the switch is reset. The controller keeps this
     * button as pending while a permission request is made, and the switch stays off in the
     * meantime.
     */
    private fun disableSwitchBeforeChangePermission(button: CompoundButton) {
        controller.setPendingSwitch(button)
        button.setCheckedWithoutListener(false, this)
    }
}
