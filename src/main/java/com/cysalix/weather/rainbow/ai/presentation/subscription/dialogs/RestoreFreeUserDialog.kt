/*
 * Describes a restore dialog for users with no subscription to restore, by overriding inherited
 * properties with a title, a message, a plain OK positive button, no negative button, and a
 * positive-click key.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription.dialogs

import androidx.fragment.app.DialogFragment
import com.cysalix.weather.rainbow.ai.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RestoreFreeUserDialog : Hilt_RestoreFreeUserDialog() {

    companion object {
        /**
         * This string differs from the positive-click keys of the other restore dialogs.
         */
        const val ARG_KEY_IS_CLICK_POSITIVE =
            "ARG_KEY_IS_CLICK_POSITIVE_RESTORE_FREE_USER_DIALOG"

        /**
         * Stores the request key in the arguments through the inherited getArgs.
         */
        fun newInstance(requestKey: String): DialogFragment {
            val fragment = RestoreFreeUserDialog()
            fragment.arguments = getArgs(requestKey)
            return fragment
        }
    }

    override val titleRes = R.string.app_name
    override val messageRes = R.string.alert_subscription_restore_no_subscription
    override val positiveButtonRes = android.R.string.ok
    override val negativeButtonRes: Int? = null
    override val argKeyIsClickPositive = ARG_KEY_IS_CLICK_POSITIVE

}
