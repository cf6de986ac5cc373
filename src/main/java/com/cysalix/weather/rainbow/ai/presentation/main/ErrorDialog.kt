/*
 * Shows a default-style dialog whose texts, buttons and analytics events depend on an integer
 * error type kept in the fragment arguments. newInstance builds the arguments from
 * getArgs(requestKey) and adds the type to them. Each getter reads the type again from those
 * arguments. Only AIRPLANE_MOD and INTERNET_DISABLED have their own branches. DATA_LOST, any other
 * value, and a missing key all fall to the no-data-connection texts, because Bundle.getInt returns
 * 0 when the key is absent.
 */
package com.cysalix.weather.rainbow.ai.presentation.main

import androidx.fragment.app.DialogFragment
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.databinding.DialogDefaultBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ErrorDialog : Hilt_ErrorDialog() {

    override val argKeyIsClickPositive: String = ARG_KEY_IS_CLICK_POSITIVE

    private val errorType: Int
        get() = requireArguments().getInt(ARG_KEY_ERROR_TYPE)

    override val titleRes: Int
        get() {
            return when (errorType) {
                AIRPLANE_MOD -> R.string.airplane_mod
                INTERNET_DISABLED -> R.string.no_internet
                else -> R.string.no_data_connection
            }
        }

    override val messageRes: Int
        get() {
            return when (errorType) {
                AIRPLANE_MOD -> R.string.airplane_mod_message
                INTERNET_DISABLED -> R.string.no_internet_message
                else -> R.string.no_data_connection_message
            }
        }

    /**
     * Only INTERNET_DISABLED offers a retry label; every other type gets the platform OK string.
     */
    override val positiveButtonRes: Int
        get() = when (errorType) {
            INTERNET_DISABLED -> R.string.try_again
            else -> android.R.string.ok
        }

    /**
     * Only the airplane mode type supplies a negative label; for every other type this returns
     * null.
     */
    override val negativeButtonRes: Int?
        get() = when (errorType) {
            AIRPLANE_MOD -> R.string.airplane_mod_message_neg_button
            else -> null
        }

    /**
     * The source is fixed to the airplane mode alert because only that type defines a negative
     * button label.
     */
    override fun onNegativeButtonClick() {
        super.onNegativeButtonClick()
        analyticsManager.buttonTap("airplane_mode_alert", "settings")
    }

    override fun onPositiveButtonClick() {
        super.onPositiveButtonClick()
        // The pair is destructured into an analytics source and a button name, matching each
        // type's positive label.
        val (source, buttonName) = when (errorType) {
            AIRPLANE_MOD -> {
                "airplane_mode_alert" to "ok"
            }

            INTERNET_DISABLED -> {
                "no_internet_alert" to "try_again"
            }

            else -> {
                "no_data_connection_alert" to "ok"
            }
        }
        analyticsManager.buttonTap(source, buttonName)
    }

    /**
     * Logs exactly one "shown" event, chosen by type, after the base setup.
     */
    override fun init(binding: DialogDefaultBinding) {
        super.init(binding)
        when (errorType) {
            AIRPLANE_MOD -> analyticsManager.logAirplaneModeAlertShown()
            INTERNET_DISABLED -> analyticsManager.logNoInternetAlertShown()
            else -> analyticsManager.logNoDataConnectionAlertShown()
        }
    }

    companion object {

        private const val ARG_KEY_ERROR_TYPE = "ARG_KEY_ERROR_TYPE"
        const val ARG_KEY_IS_CLICK_POSITIVE = "ARG_KEY_IS_CLICK_POSITIVE_ERROR_DIALOG"
        const val AIRPLANE_MOD = 1
        const val INTERNET_DISABLED = 2
        const val DATA_LOST = 3

        /**
         * The request key goes through getArgs, and the error type is added to the same bundle.
         */
        fun newInstance(requestKey: String, errorType: Int): DialogFragment {
            val dialog = ErrorDialog()
            val args = getArgs(requestKey).apply {
                putInt(ARG_KEY_ERROR_TYPE, errorType)
            }
            dialog.arguments = args
            return dialog
        }
    }
}
