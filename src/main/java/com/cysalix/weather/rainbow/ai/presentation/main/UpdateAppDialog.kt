/*
 * Prompts the user to update the app, either as an optional alert or as a forced one, depending on
 * the isClosable navigation argument. That flag hides or shows the close button, picks which
 * "shown" event is logged, and sets the analytics source on the update click. Updating opens the
 * store app, then falls back to the store web page, then to a toast.
 */
package com.cysalix.weather.rainbow.ai.presentation.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.view.isVisible
import com.cysalix.weather.rainbow.ai.R
import analytics.AnalyticsManager
import databinding.DialogAlertBinding
import dialogs.BaseAlertDialog
import dialogs.UpdateAppDialogArgs
import javax.inject.Inject

class UpdateAppDialog : BaseAlertDialog() {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Read lazily because the arguments bundle is only available once the fragment is attached;
     * the first read is in setupBinding.
     */
    private val isClosable: Boolean by lazy {
        val args = UpdateAppDialogArgs.fromBundle(requireArguments())
        args.isClosable
    }

    override val titleResId: Int = R.string.app_force_update_title
    override val bodyResId: Int = R.string.app_force_update_body
    override val updateButtonResId: Int = R.string.app_force_update_update
    override val closeButtonResId: Int = R.string.app_force_update_close

    override fun setupBinding(binding: DialogAlertBinding) {
        super.setupBinding(binding)

        // With back and outside touches disabled, a forced update (close button hidden) can only
        // be left by tapping update.
        isCancelable = false

        binding.buttonNegative.isVisible = isClosable
        if (isClosable) {
            analyticsManager.logUpdateAppShown()
        } else {
            analyticsManager.logForceUpdateShown()
        }
    }

    /**
     * Only reachable when the close button is visible, that is when isClosable is true, so the
     * source is fixed to the optional alert.
     */
    override fun onCloseClicked() {
        analyticsManager.logEvent("close", "update_available_alert", null)
        dismiss()
    }

    override fun onUpdateClicked() {
        val source = if (isClosable) {
            "update_available_alert"
        } else {
            "force_update_alert"
        }

        analyticsManager.logEvent("update_app", source, null)
        // The market: scheme targets an installed store app; without one,
        // ActivityNotFoundException sends it to the https store page, and if no browser handles
        // that either, a toast with the title text is shown.
        try {
            requireContext().startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.cysalix.weather.rainbow.ai")
                )
            )
        } catch (ex: ActivityNotFoundException) {
            try {
                requireContext().startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.cysalix.weather.rainbow.ai")
                    )
                )
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(
                    requireContext(),
                    R.string.app_force_update_title,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
