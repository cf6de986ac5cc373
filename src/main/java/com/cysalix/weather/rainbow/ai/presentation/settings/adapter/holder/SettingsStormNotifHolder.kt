/*
 * Binds the storm-notification settings row: a hurricane-tracker master switch, five region
 * switches and an alert line. Toggles arrive in onCheckedChanged, which first checks location and
 * storm-channel notification permission, but only when a switch is being turned on. If a
 * permission is missing, it stores the switch as pending in the controller, unchecks it and asks
 * the controller to request that permission. Otherwise the new value goes to the controller as one
 * named onSettingChanged argument. bindWhenInflated shows the tracker as on only when the stored
 * flag is set and both permissions are granted, and it writes false back to the controller when
 * they disagree.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter.holder

import android.view.View
import android.widget.CompoundButton
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.databinding.HolderSettingsStormNotifBinding
import com.cysalix.weather.rainbow.ai.presentation.base.AsyncFrameLayout
import com.cysalix.weather.rainbow.ai.presentation.base.AsyncViewHolder
import com.cysalix.weather.rainbow.ai.presentation.extension.getColorFromAttr
import com.cysalix.weather.rainbow.ai.presentation.extension.isLocationPermissionGranted
import com.cysalix.weather.rainbow.ai.presentation.extension.isNotifEnabled
import com.cysalix.weather.rainbow.ai.presentation.extension.setCheckedWithoutListener
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsAdapterController
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsAdapterDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsStormNotifDto

class SettingsStormNotifHolder(
    asyncLayout: AsyncFrameLayout<HolderSettingsStormNotifBinding>,
    private val controller: SettingsAdapterController
) : AsyncViewHolder<SettingsAdapterDto, HolderSettingsStormNotifBinding>(asyncLayout),
    CompoundButton.OnCheckedChangeListener {

    /**
     * The switch is handed to the controller before it is forced off, so the controller still
     * holds a reference to the button that was tapped while the permission request is shown.
     */
    private fun disableSwitchBeforeChangePermission(buttonSwitch: CompoundButton) {
        controller.setPendingSwitch(buttonSwitch)
        buttonSwitch.setCheckedWithoutListener(false, this)
    }

    /**
     * Turning a switch off skips both permission checks and goes straight to the when block. An id
     * not listed there is ignored. Example: turning on the US switch with location granted but the
     * storm channel disabled takes the second branch. The switch ends up unchecked,
     * changeNotificationPermission is called and no setting is saved.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val isLocationPermissionGranted = button.context.isLocationPermissionGranted()
        // A single channel id is spread into the vararg parameter, so only the storm channel is
        // checked here.
        val isNotifPermissionGranted = button.context.isNotifEnabled(*arrayOf("notification_channel_storm"))

        if (isChecked && !isLocationPermissionGranted) {
            disableSwitchBeforeChangePermission(button)
            controller.changeLocationPermission()

        } else if (isChecked && !isNotifPermissionGranted) {
            disableSwitchBeforeChangePermission(button)
            controller.changeNotificationPermission()

        } else when (button.id) {
            R.id.switch_material_hurricane_tracker -> {
                controller.onSettingChanged(
                    isHurricaneTrackerEnabled = isChecked
                )
            }
            R.id.switch_material_region_au -> {
                controller.onSettingChanged(
                    isRegionAuOn = isChecked
                )
            }
            R.id.switch_material_region_us -> {
                controller.onSettingChanged(
                    isRegionUsOn = isChecked
                )
            }
            R.id.switch_material_region_in -> {
                controller.onSettingChanged(
                    isRegionInOn = isChecked
                )
            }
            R.id.switch_material_region_as -> {
                controller.onSettingChanged(
                    isRegionAsOn = isChecked
                )
            }
            R.id.switch_material_region_af -> {
                controller.onSettingChanged(
                    isRegionAfOn = isChecked
                )
            }
        }
    }

    override fun bindWhenInflated(data: SettingsAdapterDto, binding: HolderSettingsStormNotifBinding) {
        // Rows of any other DTO type leave the views untouched.
        if (data !is SettingsStormNotifDto) return

        val isLocationPermissionGranted = binding.root.context.isLocationPermissionGranted()
        val isNotifPermissionGranted = binding.root.context.isNotifEnabled(*arrayOf("notification_channel_storm"))

        val isAllPermissionsGranted = isLocationPermissionGranted && isNotifPermissionGranted
        // The effective tracker state needs both the stored flag and both permissions. Example:
        // stored true with location denied gives false.
        val hurricaneTrackerState = data.isHurricaneTrackerEnabled && isAllPermissionsGranted

        // When permissions were revoked while the setting was stored as on, this persists false
        // through the controller so the stored value matches what the switch shows.
        if (!hurricaneTrackerState && data.isHurricaneTrackerEnabled) {
            controller.onSettingChanged(
                isHurricaneTrackerEnabled = false
            )
        }

        binding.switchMaterialHurricaneTracker.setCheckedWithoutListener(hurricaneTrackerState, this)

        // While the tracker is effectively off, every region switch shows off, whatever its stored
        // value. The stored region flags are only displayed here, not changed.
        if (hurricaneTrackerState) {
            binding.switchMaterialRegionAu.setCheckedWithoutListener(data.isRegionAuOn, this)
            binding.switchMaterialRegionUs.setCheckedWithoutListener(data.isRegionUsOn, this)
            binding.switchMaterialRegionIn.setCheckedWithoutListener(data.isRegionInOn, this)
            binding.switchMaterialRegionAs.setCheckedWithoutListener(data.isRegionAsOn, this)
            binding.switchMaterialRegionAf.setCheckedWithoutListener(data.isRegionAfOn, this)

        } else {
            binding.switchMaterialRegionAu.setCheckedWithoutListener(false, this)
            binding.switchMaterialRegionUs.setCheckedWithoutListener(false, this)
            binding.switchMaterialRegionIn.setCheckedWithoutListener(false, this)
            binding.switchMaterialRegionAs.setCheckedWithoutListener(false, this)
            binding.switchMaterialRegionAf.setCheckedWithoutListener(false, this)
        }

        // The alert is chosen from the DTO's stored flags, not from hurricaneTrackerState. A
        // tracker that was stored as on but lost its permissions therefore falls through to the
        // region check during this bind.
        if (!data.isHurricaneTrackerEnabled) {
            binding.textViewStormTrackerAlert.apply {
                visibility = View.VISIBLE
                setText(R.string.settings_hurricane_notificaitons_alert_pushes_disabled)
                setTextColor(ctx.getColorFromAttr(R.attr.vector_red_dark))
                setBackgroundResource(R.drawable.shape_rect_storm_tracker_alert)
            }

        } else if (!data.isRegionAuOn && !data.isRegionUsOn && !data.isRegionInOn && !data.isRegionAsOn && !data.isRegionAfOn) {
            binding.textViewStormTrackerAlert.apply {
                visibility = View.VISIBLE
                setText(R.string.settings_hurricane_notificaitons_alert_no_current_region)
                setTextColor(ctx.getColorFromAttr(R.attr.button_orange_primary))
                setBackgroundResource(R.drawable.shape_rect_storm_tracker_alert)
            }

        }  else {
            binding.textViewStormTrackerAlert.visibility = View.GONE
        }
    }
}
