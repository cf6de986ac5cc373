/*
 * Asks the user whether to allow background location, with a body text that names the app. The
 * Allow or Deny choice goes back to the caller as a fragment result under the request key from the
 * navigation arguments, and then the dialog closes. Because the dialog cannot be cancelled, the
 * user has to tap one of the two buttons to leave it.
 */
package com.cysalix.weather.rainbow.ai.presentation.onboarding

import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import com.cysalix.weather.rainbow.ai.R
import analytics.AnalyticsManager
import databinding.DialogBackgroundLocationBinding
import onboardingui.BackgroundLocationDialogArgs
import onboardingui.BaseInfoDialog
import utils.getAppName
import javax.inject.Inject

class BackgroundLocationDialog : BaseInfoDialog() {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Set in setupBinding; sendPermissionResult relies on it, and reading it before setup would
     * throw.
     */
    private lateinit var requestKey: String

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun inflateBinding(): ViewBinding {
        return DialogBackgroundLocationBinding.inflate(LayoutInflater.from(context))
    }

    override fun setupBinding(viewBinding: ViewBinding) {
        val binding = viewBinding as DialogBackgroundLocationBinding
        isCancelable = false

        val args: BackgroundLocationDialogArgs =
            BackgroundLocationDialogArgs.fromBundle(requireArguments())
        requestKey = args.requestKey

        analyticsManager.logPermissionShown()

        // The string resource takes the app name as its format argument.
        binding.textViewBody.text =
            getString(R.string.alert_locationtracking_background_body, requireContext().getAppName())

        binding.buttonMain.setOnClickListener {
            sendPermissionResult(true)
        }

        binding.buttonSecondary.setOnClickListener {
            sendPermissionResult(false)
        }
    }

    private fun sendPermissionResult(allow: Boolean) {
        // The caller's fragment result listener reads the choice from the "bundle_key_allow" key.
        val result = bundleOf("bundle_key_allow" to allow)
        // Delivered through parentFragmentManager, so the listener must be registered there under
        // the same requestKey.
        parentFragmentManager.setFragmentResult(requestKey, result)
        dismiss()
    }
}
