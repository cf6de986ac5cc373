/*
 * Implements several SDK callback interfaces in one class whose byte kind selects the error
 * message in onResult. Log messages are routed by level to AppLog, a ready share session starts
 * AppsFlyer, and component creation is handed to the Firebase A/B testing registrar. The companion
 * holds two shared instances and static accessors that return Android BlendMode and accessibility
 * action constants.
 */
package unnamed

import android.graphics.BlendMode
import android.view.accessibility.AccessibilityNodeInfo
import android.view.autofill.AutofillValue
import com.selnodex.errors.SelnodexError
import com.selnodex.utils.SelnodexLogHandler
import com.selnodex.utils.SelnodexLogLevel
import com.selnodex.utils.ErrorCallback
import com.appsflyer.AppsFlyerLib
import com.appsflyer.share.SessionReadyListener
import com.google.firebase.abt.component.AbtRegistrar

class SdkCallbacks(private val kind: Byte) : SdkCallback, SelnodexLogHandler, SessionReadyListener,
    ErrorCallback {
    companion object {
        /**
         * Kinds 0 and 1 match none of the byte cases in onResult, so both shared instances log
         * errors with the Firebase App Instance ID message.
         */
        val DEFAULT = SdkCallbacks(0)
        val ALTERNATE = SdkCallbacks(1)

        // Thin accessors for platform constants
        @JvmStatic
        fun clearBlendMode(): BlendMode {
            // BlendMode exists only from API 29, so callers of this and the other BlendMode
            // accessors need a matching SDK level check.
            return BlendMode.CLEAR
        }

        @JvmStatic
        fun pageUpAction(): AccessibilityNodeInfo.AccessibilityAction {
            return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP
        }

        @JvmStatic
        fun asAutofillValue(value: Any?): AutofillValue? {
            // Unchecked cast: null passes through as null, while a non-null value of another type
            // throws ClassCastException.
            return value as AutofillValue?
        }

        @JvmStatic
        fun throwNoWhenBranchMatched() {
            // Always throws, giving callers a single function to call when no when branch matched.
            throw NoWhenBranchMatchedException()
        }

        @JvmStatic
        fun colorBurnBlendMode(): BlendMode {
            return BlendMode.COLOR_BURN
        }

        @JvmStatic
        fun showTooltipAction(): AccessibilityNodeInfo.AccessibilityAction {
            return AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP
        }

        @JvmStatic
        fun pageLeftAction(): AccessibilityNodeInfo.AccessibilityAction {
            return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT
        }

        @JvmStatic
        fun pageRightAction(): AccessibilityNodeInfo.AccessibilityAction {
            return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT
        }

        @JvmStatic
        fun setProgressAction(): AccessibilityNodeInfo.AccessibilityAction {
            return AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS
        }

        @JvmStatic
        fun moveWindowAction(): AccessibilityNodeInfo.AccessibilityAction {
            return AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW
        }

        @JvmStatic
        fun srcBlendMode(): BlendMode {
            return BlendMode.SRC
        }

        @JvmStatic
        fun hideTooltipAction(): AccessibilityNodeInfo.AccessibilityAction {
            return AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP
        }

        @JvmStatic
        fun hardLightBlendMode(): BlendMode {
            return BlendMode.HARD_LIGHT
        }

        @JvmStatic
        fun pressAndHoldAction(): AccessibilityNodeInfo.AccessibilityAction {
            return AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD
        }

        @JvmStatic
        fun softLightBlendMode(): BlendMode {
            return BlendMode.SOFT_LIGHT
        }

        @JvmStatic
        fun imeEnterAction(): AccessibilityNodeInfo.AccessibilityAction {
            return AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER
        }

        @JvmStatic
        fun dragStartAction(): AccessibilityNodeInfo.AccessibilityAction {
            return AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START
        }

        @JvmStatic
        fun dragDropAction(): AccessibilityNodeInfo.AccessibilityAction {
            return AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP
        }

        @JvmStatic
        fun dragCancelAction(): AccessibilityNodeInfo.AccessibilityAction {
            return AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL
        }

        @JvmStatic
        fun showTextSuggestionsAction(): AccessibilityNodeInfo.AccessibilityAction {
            return AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS
        }

        @JvmStatic
        fun pageDownAction(): AccessibilityNodeInfo.AccessibilityAction {
            return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN
        }
    }
    override fun onLogMessageReceived(
        logLevel: SelnodexLogLevel,
        message: String
    ) {
        // NONE is logged at verbose level, in the same way as VERBOSE, rather than being dropped.
        when (logLevel) {
            SelnodexLogLevel.ERROR -> { AppLog.error( message) }
            SelnodexLogLevel.WARN -> { AppLog.warn( message) }
            SelnodexLogLevel.INFO -> { AppLog.info( message) }
            SelnodexLogLevel.VERBOSE,
            SelnodexLogLevel.NONE -> {AppLog.verbose( message) }
        }
    }
    override fun onResult(error: SelnodexError?) {
        // A null error logs nothing; kinds 20 and 21 log the throwable alone, 22 adds the identify
        // message, and every other kind uses the Firebase message.
        when (kind) {
            20.toByte() -> { error?.let { AppLog.logThrowable(it) } }
            21.toByte() -> { error?.let { AppLog.logThrowable(it) } }
            22.toByte() -> { error?.let { AppLog.logError(it, "Failed to identify Selnodex user") } }
            else -> { error?.let { AppLog.logError(it, "Failed to set Firebase App Instance ID in Selnodex") } }
        }

    }
    override fun onSessionReady() {
        // Starting is deferred to this callback, so it runs only after the share session reports
        // ready.
        AppsFlyerLib.getInstance().start()
    }

    fun noOp() {
        // NoOp
    }

    override fun create(dependencies: ComponentDependencies): Any? {
        // Passes the dependencies to AbtRegistrar.a and returns its result unchanged.
        return AbtRegistrar.a(dependencies)
    }

}
