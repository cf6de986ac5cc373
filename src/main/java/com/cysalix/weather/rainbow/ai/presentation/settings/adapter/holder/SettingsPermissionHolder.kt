/*
 * Shows the settings permissions section: a location row and, on Android 13 (TIRAMISU) and above,
 * a notification row, each labelled on or off from the DTO's flags. The notification group is made
 * visible once, at inflation. Each bind then updates the labels and points the click listeners of
 * every row's text, label and arrow at this holder. onClick forwards those taps to the
 * controller's location or notification handler. When the DTO asks for it, a pointer over the
 * location section blinks a few times and is then hidden.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter.holder

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Build
import android.view.View
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.databinding.HolderSettingsPermissionsBinding
import com.cysalix.weather.rainbow.ai.presentation.base.AsyncFrameLayout
import com.cysalix.weather.rainbow.ai.presentation.base.AsyncViewHolder
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsAdapterController
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsAdapterDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsPermissionDto

class SettingsPermissionHolder(
    asyncLayout: AsyncFrameLayout<HolderSettingsPermissionsBinding>,
    private val controller: SettingsAdapterController
) : AsyncViewHolder<SettingsAdapterDto, HolderSettingsPermissionsBinding>(asyncLayout),
    View.OnClickListener {

    /**
     * Below TIRAMISU the group's visibility is left as the layout defines it.
     */
    override fun initWhenInflated(binding: HolderSettingsPermissionsBinding) = with(binding) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            groupNotificationPermission.visibility = View.VISIBLE
        }
    }

    override fun bindWhenInflated(
        data: SettingsAdapterDto,
        binding: HolderSettingsPermissionsBinding
    ): Unit = with(binding) {
        if (data !is SettingsPermissionDto) return

        // For example, isLocationPermissionGranted = false gives R.string.settings_off.
        val locationSwitcherTextRes = getSettingsStringRes(data.isLocationPermissionGranted)
        textViewLocationSwitcher.setText(locationSwitcherTextRes)
        // The notification label is only written on versions where its group was made visible in
        // initWhenInflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val notificationSwitcherTextRes = getSettingsStringRes(data.isNotifPermissionGranted)
            textViewNotificationSwitcher.setText(notificationSwitcherTextRes)
        }

        // All three views of a row share one listener, so tapping the title, the label or the
        // arrow has the same effect.
        textViewLocation.setOnClickListener(this@SettingsPermissionHolder)
        textViewLocationSwitcher.setOnClickListener(this@SettingsPermissionHolder)
        imageViewLocationArrow.setOnClickListener(this@SettingsPermissionHolder)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            textViewNotification.setOnClickListener(this@SettingsPermissionHolder)
            textViewNotificationSwitcher.setOnClickListener(this@SettingsPermissionHolder)
            imageViewNotificationArrow.setOnClickListener(this@SettingsPermissionHolder)
        }
        // A new animation starts on every bind where the flag is true.
        if (data.isAnimateLocationSection) animateLocationPointer()
    }

    override fun onClick(v: View) {
        // Taps from views with other ids do nothing.
        when (v.id) {
            R.id.text_view_location,
            R.id.text_view_location_switcher,
            R.id.image_view_location_arrow -> {
                controller.onLocationPermissionClick()
            }
            R.id.text_view_notification,
            R.id.text_view_notification_switcher,
            R.id.image_view_notification_arrow -> {
                controller.onNotificationPermissionClick()
            }
        }
    }

    private fun getSettingsStringRes(isOn: Boolean): Int = if (isOn) {
        R.string.settings_on
    } else {
        R.string.settings_off
    }

    // Blinks the pointer over the location section to draw the user's attention
    private fun animateLocationPointer() = with(lateInitBinding) {
        // The pointer background is chosen by the same SDK check that decides whether the
        // notification row is shown.
        val locationPointerBg = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            R.drawable.bg_location_pointer_semi_rounded
        } else {
            R.drawable.bg_location_pointer_rounded
        }
        viewLocationPointer.setBackgroundResource(locationPointerBg)
        viewLocationPointer.visibility = View.VISIBLE
        // After a 1000 ms delay, alpha runs 0→1 in 300 ms. With 5 repeats in REVERSE mode there
        // are six passes in total (up, down, up, down, up, down), so the pointer ends fully
        // transparent after about 1800 ms.
        val fadeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300L
            repeatCount = 5
            repeatMode = ValueAnimator.REVERSE
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Only the end callback hides the pointer again.
                override fun onAnimationEnd(animation: Animator) {
                    lateInitBinding.viewLocationPointer.visibility = View.GONE
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            addUpdateListener { animator ->
                val alpha = animator.animatedValue as Float
                lateInitBinding.viewLocationPointer.alpha = alpha
            }
            startDelay = 1000L
        }
        fadeAnimator.start()
    }
}
