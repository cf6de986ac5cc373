/*
 * Describes a restore-failure dialog by overriding inherited properties: a title, a failure
 * message, a try-again positive button, no negative button, and a key for the positive-click flag.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription.dialogs

import androidx.fragment.app.DialogFragment
import com.cysalix.weather.rainbow.ai.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RestoreFailureDialog : Hilt_RestoreFailureDialog() {

    companion object {
        /**
         * This string differs from the positive-click keys of the other restore dialogs.
         */
        const val ARG_KEY_IS_CLICK_POSITIVE =
            "ARG_KEY_IS_CLICK_POSITIVE_RESTORE_FAILURE_DIALOG"

        /**
         * Stores the request key in the arguments through the inherited getArgs.
         */
        fun newInstance(requestKey: String): DialogFragment {
            val fragment = RestoreFailureDialog()
            fragment.arguments = getArgs(requestKey)
            return fragment
        }
    }

    override val titleRes = R.string.app_name
    override val messageRes = R.string.alert_subscription_restore_fail
    override val positiveButtonRes = R.string.alert_try_again
    override val negativeButtonRes: Int? = null
    override val argKeyIsClickPositive = ARG_KEY_IS_CLICK_POSITIVE

}
