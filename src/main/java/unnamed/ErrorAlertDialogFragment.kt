/*
 * Shows an error alert whose title, message and buttons come from the error type stored in the
 * fragment arguments, and logs analytics when it appears and when a button is tapped. Example:
 * type 2 gives the no-internet title and message, a try-again positive button and no neutral
 * button, and a tap logs no_internet_alert with try_again. Type 3 shares the no-internet title but
 * keeps an OK button; any type other than 1 to 3 falls back to the general strings.
 */
package unnamed

import com.cysalix.weather.rainbow.ai.R

class ErrorAlertDialogFragment : BaseAlertDialogFragment() {

    override val argKey = "ARG_KEY_IS_CLICK_POSITIVE_ERROR_DIALOG"

    override val message: Int
        get() = when (errorType) {
            1 -> R.string.airplane_mod_message
            2 -> R.string.no_internet_message
            3 -> R.string.no_data_connection_message
            else -> R.string.general_error_message
        }

    /**
     * Only type 1 gets a neutral button, which is why the neutral tap is always logged as the
     * airplane-mode settings tap.
     */
    override val neutral: Int?
        get() = when (errorType) {
            1 -> R.string.airplane_mod_message_neg_button
            else -> null
        }

    override val positive: Int
        get() = when (errorType) {
            2 -> R.string.try_again
            else -> android.R.string.ok
        }

    override val title: Int
        get() = when (errorType) {
            1 -> R.string.airplane_mod
            2, 3 -> R.string.no_internet
            else -> R.string.general_error_title
        }

    override fun onDialogShown(alertDialog: DialogBinding) {
        super.onDialogShown(alertDialog)

        when (errorType) {
            1 -> (analytics() as AnalyticsTracker).trackEvent("airplane_mode_alert_shown")
            2 -> (analytics() as AnalyticsTracker).trackEvent("no_internet_alert_shown")
            3 -> (analytics() as AnalyticsTracker).trackEvent("no_data_connection_alert_shown")
            else -> {}
        }
    }

    override fun onNeutralButtonPressed() {
        super.onNeutralButtonPressed()
        (analytics() as AnalyticsTracker).trackButtonTap("airplane_mode_alert", "settings")
    }

    override fun onPositiveButtonPressed() {
        super.onPositiveButtonPressed()

        val event = when (errorType) {
            1 -> "airplane_mode_alert" to "ok"
            2 -> "no_internet_alert" to "try_again"
            3 -> "no_data_connection_alert" to "ok"
            else -> "general_alert" to "ok"
        }

        (analytics() as AnalyticsTracker).trackButtonTap(event.first, event.second)
    }

    // 1 = airplane mode, 2 = no internet, 3 = no data connection, anything else = general error
    val errorType: Int
        get() = requireArguments().getInt("ARG_KEY_ERROR_TYPE")

}
