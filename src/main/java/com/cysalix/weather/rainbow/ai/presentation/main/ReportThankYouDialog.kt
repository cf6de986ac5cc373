/*
 * Shows a thank-you dialog after a report, with analytics for its whole life: a screen view is
 * logged when the binding is set up and a dismiss event when the dialog closes. The cast in
 * setupBinding assumes it receives the binding made by inflateBinding, so the two must keep using
 * the same binding class.
 */
package com.cysalix.weather.rainbow.ai.presentation.main

import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import analytics.AnalyticsManager
import databinding.DialogReportThankYouBinding
import dialogs.BaseBindingDialog
import javax.inject.Inject

class ReportThankYouDialog : BaseBindingDialog() {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun inflateBinding(): ViewBinding {
        return DialogReportThankYouBinding.inflate(LayoutInflater.from(context))
    }

    override fun setupBinding(viewBinding: ViewBinding) {
        val binding = viewBinding as DialogReportThankYouBinding

        analyticsManager.logScreenView()

        // The close image only dismisses; the dismiss event is logged in onDismiss, not here.
        binding.imageViewClose.setOnClickListener {
            dismiss()
        }

        lifecycleScope.launchWhenStarted {
        }
    }

    /**
     * super runs first so the dialog is fully torn down before the dismiss event is logged.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        analyticsManager.logDismiss()
    }
}
