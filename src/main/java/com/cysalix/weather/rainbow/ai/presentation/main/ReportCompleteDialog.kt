/*
 * Shows a confirmation dialog whose view comes from inflating DialogReportCompleteBinding. Its
 * init step wires the close icon and starts a countdown that dismisses the dialog on its own.
 */
package com.cysalix.weather.rainbow.ai.presentation.main

import androidx.lifecycle.lifecycleScope
import com.cysalix.weather.rainbow.ai.databinding.DialogReportCompleteBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The dialog closes itself 3000 ms, or 3 seconds, after init runs.
 */
private const val AUTO_CLOSE_TIMEOUT_MS = 3000L

/**
 * Thanks the user for a weather report; the close icon or the timeout dismisses it.
 */
@AndroidEntryPoint
class ReportCompleteDialog : Hilt_ReportCompleteDialog() {

    override fun constructViewBinding(): DialogReportCompleteBinding =
        DialogReportCompleteBinding.inflate(layoutInflater)

    override fun init(binding: DialogReportCompleteBinding) {
        binding.imageViewClose.setOnClickListener { dismiss() }
        // lifecycleScope cancels the countdown if the dialog is destroyed first.
        // dismissAllowingStateLoss keeps a timer that fires after the state was saved from
        // throwing.
        lifecycleScope.launch {
            delay(AUTO_CLOSE_TIMEOUT_MS)
            dismissAllowingStateLoss()
        }
    }
}
