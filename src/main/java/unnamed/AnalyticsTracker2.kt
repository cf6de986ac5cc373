/*
 * Turns app and system events into named analytics events, each carrying a map of string-keyed
 * properties. Every track method builds such a map, reducing enum-like arguments to their key
 * strings, and passes it to track, which wraps the name, the map and this tracker in a
 * TrackEventTask and launches it on scope. setUserProperty takes a separate route: it builds a set
 * operation for store.identify and also enqueues a SetUserPropertyAction on the client reached
 * through analyticsService. trackPermissionChanged uses both routes, and resolveLocationPermission
 * computes its answer without recording anything.
 */
package unnamed

import android.os.Build
import java.util.Calendar
import java.util.Date

/**
 * The store receives the identify updates, analyticsService supplies the client for user
 * properties, and scope is where track launches its tasks.
 */
class AnalyticsTracker(
    val analyticsService: AnalyticsProvider,
    val store: PluginContext,
    val scope: td1,
    val config: WeatherDataRepository
) : AnalyticsManager {

    /**
     * A null error is sent as an empty string rather than null, so the error key always carries a
     * String.
     */
    override fun trackSubscriptionScreenFailed(screenId: String, source: String, error: String?) {
        track(
            "subscription_screen_failed",
            mapOf(
                "screen_id" to screenId,
                "source" to source,
                "error" to (error ?: "")
            )
        )
    }

    override fun trackSystemLocationPromptShown(source: String?) {
        track("system_location_prompt_shown", mapOf("source" to source))
    }

    override fun trackSystemNotificationPromptShown(source: String?) {
        track("system_notification_prompt_shown", mapOf("source" to source))
    }

    /**
     * Converts the selector arguments into key strings for timeline_selector_tap; the source is
     * always the hourly forecast, whatever the caller passes.
     */
    override fun trackTimelineSelectorTap(
        actionType: ForecastRequest,
        isTop: Boolean,
        isDisabled: Boolean,
        screen: AnalyticsScreen
    ) {
        // This when has no else branch, so adding a ForecastRequest value stops compilation here
        // until that value is mapped to an ActionType.
        val kind = when (actionType) {
            ForecastRequest.TEMP -> ActionType.TEMPERATURE
            ForecastRequest.FEELS -> ActionType.TEMPERATURE_FEELS_LIKE
            ForecastRequest.AQI -> ActionType.AQI
            ForecastRequest.UVI -> ActionType.UVI
            ForecastRequest.WIND -> ActionType.WIND
            ForecastRequest.HUMIDITY -> ActionType.HUMIDITY
            ForecastRequest.PRESSURE -> ActionType.PRESSURE
            ForecastRequest.TEMPERATURE_DEW_POINT -> ActionType.TEMPERATURE_DEW_POINT
            ForecastRequest.VISIBILITY -> ActionType.VISIBILITY
        }

        val position = if (isTop) SelectorPosition.TOP else SelectorPosition.BOTTOM
        // A disabled selector is reported as LOCKED and an enabled one as UNLOCKED; for example
        // isTop = false and isDisabled = true give BOTTOM and LOCKED keys.
        val mapPosition = if (isDisabled) PermissionResult.LOCKED else PermissionResult.UNLOCKED

        track(
            "timeline_selector_tap",
            mapOf(
                "name" to kind.key,
                "kind" to position.key,
                "state" to mapPosition.key,
                "source" to AnalyticsEvent.HOURLY_FORECAST.key,
                "screen" to screen.key
            )
        )
    }

    override fun trackToggleTap(
        actionType: ActionType,
        event: AnalyticsEvent,
        screen: AnalyticsScreen,
        result: PermissionResult
    ) {
        track(
            "toggle_tap",
            mapOf(
                "name" to actionType.key,
                "source" to event.key,
                "screen" to screen.key,
                "state" to result.key
            )
        )
    }

    override fun trackWidgetInstalled(type: String?) {
        track("widget_installed", mapOf("type" to type))
    }

    override fun trackWidgetUninstalled(type: String?) {
        track("widget_uninstalled", mapOf("type" to type))
    }

    override fun trackIntentSelected(version: String, kind: String, source: String?) {
        track(
            "intent_selected",
            mapOf(
                "version" to version,
                "kind" to kind,
                "source" to source
            )
        )
    }

    /**
     * The whole list goes unchanged under the kind key, so its elements reach the task as they
     * are.
     */
    override fun trackIntentsSubmitted(version: String, countries: List<*>) {
        track(
            "intents_submitted",
            mapOf(
                "version" to version,
                "kind" to countries
            )
        )
    }

    /**
     * Sends the same button_tap event name as trackFeatureButtonTap but with type and source keys
     * instead of name, source and screen.
     */
    override fun trackButtonTap(type: String, source: String) {
        track(
            "button_tap",
            mutableMapOf(
                "type" to type,
                "source" to source
            )
        )
    }

    /**
     * The AnalyticsEvent argument named screen goes under the source key, and the AnalyticsScreen
     * argument named source goes under the screen key.
     */
    override fun trackFeatureButtonTap(actionType: ActionType, screen: AnalyticsEvent, source: AnalyticsScreen) {
        track(
            "button_tap",
            mapOf(
                "name" to actionType.key,
                "source" to screen.key,
                "screen" to source.key
            )
        )
    }

    override fun trackDonationAmountSelected(amount: String?, source: String?) {
        track(
            "donation_amount_selected",
            mapOf(
                "amount" to amount,
                "source" to source
            )
        )
    }

    /**
     * The recurrent flag is sent as a Boolean under donation_recurrency; nullable strings are
     * passed through as null values rather than left out.
     */
    override fun trackDonationButtonTap(
        widgetType: String?,
        amount: String?,
        source: String?,
        recurrent: Boolean
    ) {
        track(
            "donation_button_tap",
            mapOf(
                "widget_type" to widgetType,
                "amount" to amount,
                "donation_recurrency" to recurrent,
                "source" to source
            )
        )
    }

    override fun trackDonationRecurrentSelected(source: String?, recurrent: Boolean) {
        track(
            "donation_recurrent_selected",
            mapOf(
                "donation_recurrency" to recurrent,
                "source" to source
            )
        )
    }

    override fun trackDonationShown(widgetType: String?, source: String?) {
        track(
            "donation_shown",
            mapOf(
                "widget_type" to widgetType,
                "source" to source
            )
        )
    }

    /**
     * Fine location wins over coarse when both are granted. Each entry must equal true exactly, so
     * a missing key, null or any non-Boolean value counts as not granted. Examples: fine true on
     * API 29 gives ("allow", "precise"), the same on API 28 gives ("always_allow", "precise"), and
     * neither granted gives ("dont_allow", null).
     */
    override fun resolveLocationPermission(permissions: Map<String, Any?>): Pair<String, String?> {
        val isFineGranted = permissions["android.permission.ACCESS_FINE_LOCATION"] == true
        val isCoarseGranted = permissions["android.permission.ACCESS_COARSE_LOCATION"] == true
        val isAllowedFlag = "always_allow"

        return when {
            isFineGranted -> {
                val status = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "allow" else isAllowedFlag
                status to "precise"
            }
            isCoarseGranted -> {
                val status = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "allow" else isAllowedFlag
                status to "approximate"
            }
            else -> {
                "dont_allow" to null
            }
        }
    }

    /**
     * Records the property twice: as a set operation handed to store.identify, and as an action
     * enqueued on the measurement client.
     */
    override fun setUserProperty(name: String, property: String) {
        AppLog.log("analytic user_property: $name, name: $property")

        // Builds an update that sets the user property, skipping invalid or repeated properties
        val identify = PropertyOperations(11.toByte())
        val operation = PropertyOperation.SET
        // The checks and writes run while holding the lock on this update, and the first failing
        // check only logs a warning.
        synchronized(identify) {
            // An empty name adds no operation, yet the update still goes to store.identify and the
            // client action is still enqueued below.
            if (name.length == 0) {
                LibraryLogger.instance.log(
                    LogLevel.WARN,
                    "Attempting to perform operation ${operation.key} with a null or empty string property, ignoring"
                )
            } else if (identify.operations.containsKey(PropertyOperation.CLEAR_ALL.key)) {
                LibraryLogger.instance.log(
                    LogLevel.WARN,
                    "This Identify already contains a \$clearAll operation, ignoring operation %s"
                )
            } else if (identify.usedProperties.contains(name)) {
                LibraryLogger.instance.log(
                    LogLevel.WARN,
                    "Already used property $name in previous operation, ignoring operation ${operation.key}"
                )
            } else {
                // The set map is created on first use, and it is a LinkedHashMap, so properties
                // keep their insertion order.
                if (!identify.operations.containsKey(operation.key)) {
                    identify.operations[operation.key] = LinkedHashMap<String, Any?>()
                }
                val values = identify.operations[operation.key]!!
                @Suppress("UNCHECKED_CAST")
                (values as MutableMap<String, Any?>)[name] = property
                // Remembering the name makes the branch above reject a second operation on the
                // same property within this update.
                identify.usedProperties.add(name)
            }
        }
        store.identify(identify)

        // Also sets the user property on the measurement client
        val client = analyticsService.analytics.client
        // The client action is enqueued whatever the checks above decided.
        client.enqueue(SetUserPropertyAction(client, null, name, property, false, 2.toByte()))
    }

    override fun trackContactUsTap(source: String?) {
        track("contact_us_tap", mapOf("source" to source))
    }

    /**
     * Events carry no properties unless a map is passed. The map is handed to the task as given,
     * so a caller's mutable map must not be changed after this call.
     */
    fun track(eventName: String?, properties: Map<String, Any?> = LinkedHashMap()) {
        val task = TrackEventTask(properties, eventName, this, null, 0.toByte())
        CoroutineLauncher.launch(scope, null, null, task, 3)
    }

    override fun trackPushNotificationOpened(
        type: String?,
        bodyKey: String?,
        titleKey: String?,
        kind: String?,
        language: String?,
        attachment: String?,
        deeplink: String?
    ) {
        // type is always present, possibly as null; the optional fields below are left out
        // entirely when null rather than sent as null.
        val properties = mutableMapOf<String, Any?>("type" to type)
        if (bodyKey != null) properties["body_key"] = bodyKey
        if (titleKey != null) properties["title_key"] = titleKey
        if (kind != null) properties["kind"] = kind
        if (language != null) properties["language"] = language
        if (attachment != null) properties["attachment"] = attachment
        if (deeplink != null) properties["deeplink"] = deeplink

        // The hour comes from the default-zone Calendar, in the range 0 to 23; a notification
        // opened at 14:30 local time sends 14.
        val now = System.currentTimeMillis()
        val calendar = Calendar.getInstance().apply { time = Date(now) }
        properties["hour_of_day"] = calendar.get(Calendar.HOUR_OF_DAY)

        track("push_notification_opened", properties)
    }

    override fun trackPushNotificationReceived(
        type: String,
        bodyKey: String?,
        titleKey: String?,
        kind: String?,
        language: String?,
        attachment: String?,
        deeplink: String?
    ) {
        // Builds the same shape as trackPushNotificationOpened: type always present, optional
        // fields only when non-null.
        val properties = mutableMapOf<String, Any?>("type" to type)
        if (bodyKey != null) properties["body_key"] = bodyKey
        if (titleKey != null) properties["title_key"] = titleKey
        if (kind != null) properties["kind"] = kind
        if (language != null) properties["language"] = language
        if (attachment != null) properties["attachment"] = attachment
        if (deeplink != null) properties["deeplink"] = deeplink

        // The local hour of receipt, 0 to 23, taken from the default-zone Calendar.
        val now = System.currentTimeMillis()
        val calendar = Calendar.getInstance().apply { time = Date(now) }
        properties["hour_of_day"] = calendar.get(Calendar.HOUR_OF_DAY)

        track("push_notification_received", properties)
    }

    override fun trackMapAction(action: AnalyticsAction, level: Double) {
        track(
            "map_action",
            mapOf(
                "action" to action.key,
                "level" to level
            )
        )
    }

    override fun trackMapTap(
        source: String,
        screen: AnalyticsScreen,
        type: AnalyticsAction,
        distanceFromUser: Int?
    ) {
        // A null distanceFromUser leaves the distance_from_user key out, so only known distances
        // are reported.
        val properties = mutableMapOf<String, Any?>(
            "source" to source,
            "screen" to screen.key,
            "action" to type.key
        )
        if (distanceFromUser != null) {
            properties["distance_from_user"] = distanceFromUser
        }
        track("map_tap", properties)
    }

    /**
     * The Boolean isInline is sent as the state, and the string value as the source.
     */
    override fun trackNewDesignToggle(value: String?, isInline: Boolean) {
        track(
            "new_design_toggle",
            mapOf(
                "state" to isInline,
                "source" to value
            )
        )
    }

    override fun trackPermissionChanged(
        permission: String?,
        screen: String?,
        source: String?,
        isEnable: String,
        value: String?
    ) {
        // The state is sent as the caller's string, and a type key is added only when value is not
        // null.
        val properties = mutableMapOf<String, Any?>(
            "permission" to permission,
            "screen" to screen,
            "source" to source,
            "state" to isEnable
        )
        if (value != null) {
            properties["type"] = value
        }
        track("permission_changed", properties)

        // Автоматичне оновлення User Properties
        when (permission) {
            "location" -> setUserProperty("location_perm", isEnable)
            "notifications" -> setUserProperty("notification_perm", isEnable)
        }
    }

    override fun trackPopupShown(type: ActionType, screen: AnalyticsScreen) {
        track(
            "popup_shown",
            mapOf(
                "name" to type.key,
                "screen" to screen.key
            )
        )
    }

    /**
     * The type argument is sent under the result key.
     */
    override fun trackRestorePurchaseButtonTap(type: String?, source: String) {
        track(
            "restore_purchase_button_tap",
            mapOf(
                "result" to type,
                "source" to source
            )
        )
    }

    override fun trackScreenClosed(type: AnalyticsScreen) {
        track(
            "screen_closed",
            mapOf("screen" to type.key)
        )
    }

    override fun trackScreenShown(type: AnalyticsScreen) {
        track(
            "screen_shown",
            mapOf("screen" to type.key)
        )
    }

    override fun trackScroll(type: MapScreen, source: AnalyticsEvent, screen: AnalyticsScreen) {
        track(
            "scroll",
            mapOf(
                "item" to type.key,
                "source" to source.key,
                "screen" to screen.key
            )
        )
    }

    /**
     * Same keys as trackScroll plus the percent value passed in.
     */
    override fun trackScrollStop(type: MapScreen, source: AnalyticsEvent, screen: AnalyticsScreen, percent: Int) {
        track(
            "scroll_stop",
            mapOf(
                "item" to type.key,
                "source" to source.key,
                "screen" to screen.key,
                "percent" to percent
            )
        )
    }

    /**
     * The name is sent as the raw string, while source and screen are reduced to their keys.
     */
    override fun trackSelectorTap(name: String, source: AnalyticsEvent, screen: AnalyticsScreen) {
        track(
            "selector_tap",
            mapOf(
                "name" to name,
                "source" to source.key,
                "screen" to screen.key
            )
        )
    }
}
