/*
 * Records app analytics by turning each call into an event name and a parameter map, or into a
 * user property, and sending it to two sinks: the injected PlatformAnalytics wrapper and an
 * Amplitude client. Event methods build their map from enum `.value` strings, raw strings, numbers
 * and booleans, then pass it to logEvent. logEvent launches one coroutine per event on the
 * injected IO scope, which sends to the platform sink and then tracks and flushes in Amplitude.
 * User properties go through identify instead, which runs on the caller's thread and sets the same
 * pair in both sinks. A few helpers only compute values, such as location permission state/type
 * pairs and an on/off state, and log nothing themselves.
 */
package com.cysalix.weather.rainbow.ai.presentation.analytics

import android.Manifest
import android.content.Context
import android.os.Build

import androidx.compose.runtime.internal.StabilityInferred

import com.amplitude.android.Amplitude
import com.amplitude.android.events.Identify
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.AdSpot
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.BannerAdSpot
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.InterAdSpot
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.NativeAdSpot
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticActionNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticItem
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticKind
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticNameNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreenNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticSourceNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticStateNew
import com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope
import com.cysalix.weather.rainbow.ai.presentation.extension.checkPermissionGranted
import com.cysalix.weather.rainbow.ai.presentation.extension.isBgLocationPermissionGranted
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineType

import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Built around its two sinks and the coroutine scope logEvent launches into. Each event gets its
 * own launch, so two events logged back to back reach the sinks in call order only if that scope's
 * dispatcher runs them one after another.
 */
@StabilityInferred(parameters = 0)
class AnalyticsManagerImpl(
    private val platformAnalytics: PlatformAnalytics,
    private val amplitude: Amplitude,
    @AppIoCoroutineScope private val ioCoroutineScope: CoroutineScope,
    private val internalStorage: InternalStorage,
) : AnalyticsManager {

    /**
     * Reads the hour from a Calendar in the device's default time zone, giving 0 to 23; for
     * example, 9:40 pm gives 21. Only the push notification events use it, as hour_of_day.
     */
    private fun getHourOfDay(): Int {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
    }

    /**
     * The `when` is used as an expression with no else branch, so it compiles only while these
     * four subtypes cover every AdSpot. Adding a new spot subtype stops the build until it gets a
     * kind here.
     */
    private fun getKindValue(adSpot: AdSpot) = when (adSpot) {
        is InterAdSpot -> AnalyticKind.INTER.value
        is NativeAdSpot -> AnalyticKind.NATIVE.value
        is RewardedSpot -> AnalyticKind.REWARDED.value
        is BannerAdSpot -> AnalyticKind.BANNER.value
    }

    /**
     * Unlike logEvent, this runs synchronously on the caller's thread. An exception from either
     * sink reaches the caller, and one thrown by Amplitude also stops the platform call below.
     */
    private fun identify(property: String, value: String) {
        Timber.d("analytic user_property: $property, name: $value")
        // Amplitude's set operation overwrites any earlier value of the property. Calling this
        // again with a new value replaces the old one rather than adding to it.
        val identifyAmplitude = Identify()
            .set(property, value)

        // Amplitude is updated before the platform sink. The same property/value strings go to
        // both, so their names stay aligned across the two tools.
        amplitude.identify(identifyAmplitude)
        platformAnalytics.identify(property, value)
    }

    // Events are sent off the calling thread
    private fun logEvent(name: String, params: Map<String, Any> = mutableMapOf()) {
        // The caller returns at once and never sees failures. An exception inside the coroutine is
        // handled by the scope, not by the method that logged the event.
        ioCoroutineScope.launch {
            // The two sinks are called in sequence within one coroutine. If the platform call
            // throws, the Amplitude track for that event does not run.
            platformAnalytics.logEvent(name, params)
            logEventToAmplitude(name, params)
        }
    }

    /**
     * This is internal, not private, so code elsewhere in the module can call it directly, and
     * then it runs on that caller's thread. Flushing after every track asks Amplitude to upload
     * queued events now rather than waiting for its batch.
     */
    internal fun logEventToAmplitude(name: String, params: Map<String, Any>) {
        amplitude.track(name, params)
        amplitude.flush()
    }

    /**
     * Carries only the spot value. Unlike the other ad events it has no kind, since the type
     * already fixes it as interstitial.
     */
    override fun adInterClosed(interAdSpot: InterAdSpot) {
        logEvent(
            name = "ad_interstitial_closed",
            params = mapOf(
                "spot" to interAdSpot.value
            ),
        )
    }

    override fun adLoadFailed(
        adSpot: AdSpot,
    ) {
        // For a BannerAdSpot, kind is AnalyticKind.BANNER.value and spot is that spot's own value.
        // The other ad events below build the same two keys.
        logEvent(
            name = "ad_load_failed",
            params = mapOf(
                "kind" to getKindValue(adSpot),
                "spot" to adSpot.value
            ),
        )
    }

    override fun adRewarded(rewardedSpot: RewardedSpot) {
        logEvent(
            name = "ad_rewarded",
            params = mapOf(
                "spot" to rewardedSpot.value,
            ),
        )
    }

    override fun adShown(adSpot: AdSpot) {
        logEvent(
            name = "ad_shown",
            params = mapOf(
                "kind" to getKindValue(adSpot),
                "spot" to adSpot.value,
            ),
        )
    }

    override fun adTap(adSpot: AdSpot) {
        logEvent(
            name = "ad_tap",
            params = mapOf(
                "kind" to getKindValue(adSpot),
                "spot" to adSpot.value
            ),
        )
    }

    /**
     * screen_id is left out of the map when screenId is null, rather than sent as null or as the
     * text "null".
     */
    override fun buttonTap(type: String, source: String, screenId: String?) {
        logEvent(
            name = "button_tap",
            params = mutableMapOf<String, Any>().apply {
                put("type", type)
                put("source", source)
                screenId?.let { put("screen_id", it) }
            },
        )
    }

    /**
     * Shares the event name button_tap with buttonTap but uses different keys: name/source/screen
     * here versus type/source/screen_id there. Queries on this event must handle both shapes.
     */
    override fun buttonTapNew(
        name: AnalyticNameNew,
        source: AnalyticSourceNew,
        screen: AnalyticScreenNew
    ) {
        logEvent(
            name = "button_tap",
            params = mapOf(
                "name" to name.value,
                "source" to source.value,
                "screen" to screen.value,
            )
        )
    }

    override fun checkoutCompleted(screenId: String, source: String, productId: String) {
        // Uses literal strings for the event name and keys, so these keys do not change if the
        // companion constants are edited.
        logEvent(
            name = "checkout_completed",
            params = mapOf(
                "screen_id" to screenId,
                "source" to source,
                "product_id" to productId
            ),
        )
    }

    override fun checkoutFailed(screenId: String, source: String, reason: String) {
        logEvent(
            name = "checkout_failed",
            params = mapOf(
                "screen_id" to screenId,
                "source" to source,
                "reason" to reason
            ),
        )
    }

    override fun debugSubscriptionStatus(
        status: String,
        isActive: Boolean,
        vendorProductId: String,
        offerId: String?,
        activatedAt: String,
        startsAt: String?,
        renewedAt: String?,
        expiresAt: String?,
        isLifetime: Boolean,
        cancellationReason: String?,
        isRefund: Boolean,
        activeIntroductoryOfferType: String?,
        activePromotionalOfferType: String?,
        activePromotionalOfferId: String?,
        willRenew: Boolean,
        isInGracePeriod: Boolean,
        unsubscribedAt: String?,
        billingIssueDetectedAt: String?
    ) {
        // Each nullable argument is turned into text with toString(), so a null is sent as the
        // string "null" and every key is always present. The Boolean flags stay Booleans. The keys
        // are camelCase, unlike the snake_case keys of the other events.
        logEvent(
            name = "debug_subscription_status",
            params = mapOf(
                "status" to status,
                "isActive" to isActive,
                "vendorProductId" to vendorProductId,
                "offerId" to offerId.toString(),
                "activatedAt" to activatedAt,
                "startsAt" to startsAt.toString(),
                "renewedAt" to renewedAt.toString(),
                "expiresAt" to expiresAt.toString(),
                "isLifetime" to isLifetime,
                "cancellationReason" to cancellationReason.toString(),
                "isRefund" to isRefund,
                "activeIntroductoryOfferType" to activeIntroductoryOfferType.toString(),
                "activePromotionalOfferType" to activePromotionalOfferType.toString(),
                "activePromotionalOfferId" to activePromotionalOfferId.toString(),
                "willRenew" to willRenew,
                "isInGracePeriod" to isInGracePeriod,
                "unsubscribedAt" to unsubscribedAt.toString(),
                "billingIssueDetectedAt" to billingIssueDetectedAt.toString(),
            )
        )
    }

    override fun dialogClosed(name: AnalyticNameNew) {
        logEvent(
            name = "dialog_closed",
            params = mapOf(
                "name" to name.value
            ),
        )
    }

    override fun dialogShown(name: AnalyticNameNew) {
        logEvent(
            name = "dialog_shown",
            params = mapOf(
                "name" to name.value
            ),
        )
    }

    /**
     * The state value comes from the caller. getOnOffState can turn a Boolean into ON or OFF for
     * it.
     */
    override fun findMeButtonTap(
        isAutoLocationActive: Boolean,
        state: AnalyticStateNew
    ) {
        logEvent(
            name = "find_me_button_tap",
            params = mapOf(
                "is_auto_location_active" to isAutoLocationActive,
                "state" to state.value
            ),
        )
    }

    /**
     * Sent with the default empty parameter map. The same holds for the other one-argument
     * logEvent calls below.
     */
    override fun geofencingRadiusReset() {
        logEvent("geofencing_radius_reset")
    }

    /**
     * Read synchronously from the Amplitude client's own store. The user id getter below works the
     * same way.
     */
    override fun getAmplitudeDeviceId() = amplitude.store.deviceId

    override fun getAmplitudeUserId() = amplitude.store.userId

    override fun getOnOffState(isOn: Boolean): AnalyticStateNew {
        return if (isOn) AnalyticStateNew.ON else AnalyticStateNew.OFF
    }

    /**
     * Expects a map from permission name to granted flag, like a multiple-permission request
     * result. Fine location wins if both are granted, and a missing key counts as not granted. For
     * example, {FINE=false, COARSE=true} gives ("allow", "approximate") on Android 10 or later and
     * ("always_allow", "approximate") below it. With neither granted, the result is ("dont_allow",
     * null).
     */
    override fun getStateTypeFromLocationResult(result: Map<String, Boolean>) =
        if (result[Manifest.permission.ACCESS_FINE_LOCATION] == true) {
            allowState() to "precise"
        } else if (result[Manifest.permission.ACCESS_COARSE_LOCATION] == true) {
            allowState() to "approximate"
        } else {
            "dont_allow" to null
        }

    /**
     * Trusts the caller's flag for whether location is granted at all. Only when it is true does
     * it ask the context about background and fine access. Granted with background access but
     * coarse only gives ("always_allow", "approximate"); a false flag gives ("dont_allow", null)
     * without checking anything.
     */
    override fun getStateTypeLocation(context: Context, isLocationPermissionGranted: Boolean) =
        if (isLocationPermissionGranted) {
            val permState = if (context.isBgLocationPermissionGranted()) {
                "always_allow"
            } else {
                "allow"
            }

            val permType = if (
                context.checkPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
            ) {
                "precise"
            } else {
                "approximate"
            }

            permState to permType
        } else {
            "dont_allow" to null
        }

    override fun hurricanePickerShown() {
        logEvent(
            name = "hurricane_picker_shown",
        )
    }

    /**
     * Also called by permissionChanged when the permission is "location", so both routes update
     * the same location_perm property.
     */
    override fun identifyLocationPerm(state: String) {
        identify(LOCATION_PERM, state)
    }

    override fun identifyNotificationPerm(state: String) {
        identify(NOTIFICATION_PERM, state)
    }

    override fun identifySegment(segments: List<String>) {
        // Joined with a bare comma and no spaces, so ["a", "b"] becomes "a,b", and an empty list
        // becomes an empty string.
        identify(SEGMENTS, segments.joinToString(","))
    }

    override fun identifySubscriptionStatus(status: String) {
        identify(SUBSCRIPTION_STATUS, status)
    }

    override fun identifyTheme(theme: String) {
        identify(THEME, theme)
    }

    override fun identifyTiles(tiles: String) {
        identify(TILES, tiles)
    }

    override fun identityCapacity(all: Float, free: Float, ratio: Float) {
        // Sends three separate property updates, one Identify each, rather than one combined
        // Identify. Values use Float.toString, so 0.25f becomes "0.25" while 12345678f becomes
        // "1.2345678E7".
        identify(ALL_DEVICE_CAPACITY, all.toString())
        identify(FREE_DEVICE_CAPACITY, free.toString())
        identify(RATIO_DEVICE_CAPACITY, ratio.toString())
    }

    override fun legendCompactViewShown() {
        logEvent("legend_compact_view_shown")
    }

    override fun legendFullViewShown() {
        logEvent("legend_full_view_shown")
    }

    /**
     * accuracy stays a Float in the map, so the sinks receive a number, not text.
     */
    override fun locationCollectedInBackground(type: String, accuracy: Float) {
        logEvent(
            name = LOCATION_COLLECTED_IN_BACKGROUND,
            params = mapOf(
                TYPE to type, ACCURACY to accuracy
            )
        )
    }

    override fun locationUpdated(source: String) {
        // source is the only parameter. Its meaning is set by callers.
        logEvent(name = LOCATION_UPDATED, params = mapOf("source" to source))
    }

    override fun logAirplaneModeAlertShown() {
        logEvent(AIRPLANE_MODE_ALERT_SHOWN)
    }

    override fun logContactUsTap() {
        logEvent(CONTACT_US_TAP)
    }

    override fun logNoDataConnectionAlertShown() {
        logEvent(NO_DATA_CONNECTION_ALERT_SHOWN)
    }

    override fun logNoInternetAlertShown() {
        logEvent(NO_INTERNET_ALERT_SHOWN)
    }

    override fun logOnboardingFinishEvent() {
        logEvent(ONBOARDING_FINISH)
    }

    override fun logOnboardingStartEvent() {
        logEvent(ONBOARDING_START)
    }

    override fun logPlayerPauseTap() {
        logEvent(PLAYER_PAUSE_TAP)
    }

    override fun logPlayerPlayTap() {
        logEvent(PLAYER_PLAY_TAP)
    }

    override fun logPlayerProgressMoved() {
        logEvent(PLAYER_PROGRESS_MOVED)
    }

    override fun logPrivacyPolicyTap() {
        logEvent(PRIVACY_POLICY_TAP)
    }

    override fun logPushNotificationOpened(
        type: String,
        bodyKey: String?,
        titleKey: String?,
        kind: String?,
        language: String?,
        attachment: String?,
        deeplink: String?
    ) {
        // type and hour_of_day are always sent. Each optional field is added only when non-null,
        // so absent keys mean the value was null. The received variant below builds the same map
        // and should stay in step with this one.
        val params = mutableMapOf<String, Any>()
        params[TYPE] = type
        bodyKey?.let { params[BODY_KEY] = it }
        titleKey?.let { params[TITLE_KEY] = it }
        kind?.let { params[KIND] = it }
        language?.let { params[LANGUAGE] = it }
        attachment?.let { params[ATTACHMENT] = it }
        deeplink?.let { params[DEEPLINK] = it }
        // The hour is taken here, when the method is called, before the coroutine runs. This gives
        // the hour of the open, not of a later dispatch.
        params[HOUR_OF_DAY] = getHourOfDay()

        logEvent(
            name = PUSH_NOTIFICATION_OPENED,
            params = params
        )
    }

    override fun logPushNotificationReceived(
        type: String,
        bodyKey: String?,
        titleKey: String?,
        kind: String?,
        language: String?,
        attachment: String?,
        deeplink: String?
    ) {
        // Same map shape as logPushNotificationOpened, but under the received event name. This is
        // a different event from monitoredPushNotificationReceived and silentPushReceived.
        val params = mutableMapOf<String, Any>()
        params[TYPE] = type
        bodyKey?.let { params[BODY_KEY] = it }
        titleKey?.let { params[TITLE_KEY] = it }
        kind?.let { params[KIND] = it }
        language?.let { params[LANGUAGE] = it }
        attachment?.let { params[ATTACHMENT] = it }
        deeplink?.let { params[DEEPLINK] = it }
        params[HOUR_OF_DAY] = getHourOfDay()

        logEvent(
            name = PUSH_NOTIFICATION_RECEIVED,
            params = params
        )
    }

    override fun logRateReviewShown(source: String) {
        // Shares the plain "source" key with the other source-only events below.
        logEvent(RATE_REVIEW_SHOWN, params = mapOf("source" to source))
    }

    override fun logSettingsLocationButtonTap(state: String) {
        logEvent(SETTINGS_LOCATION_BUTTON_TAP, params = mapOf("state" to state))
    }

    override fun logSettingsNotificationButtonTap(state: String) {
        logEvent(SETTINGS_NOTIFICATION_BUTTON_TAP, params = mapOf("state" to state))
    }

    override fun logSettingsTimeChanged(type: String) {
        logEvent(SETTINGS_TIME_CHANGED, params = mapOf(TYPE to type))
    }

    override fun logStartSessionEvent(source: String) {
        logEvent(START_SESSION, params = mapOf("source" to source))
    }

    override fun logTermsOfUseTap() {
        logEvent(TERMS_OF_USE_TAP)
    }

    override fun logUpdateAvailableAlertShown() {
        logEvent(UPDATE_AVAILABLE_ALERT_SHOWN)
    }

    override fun mapAction(action: AnalyticActionNew) {
        // Passes the map as the second positional argument, the same as writing params =.
        logEvent("map_action", mapOf("action" to action.value))
    }

    /**
     * Forwards to the String-source overload further down, passing source.value. Both overloads
     * therefore produce the same map_tap event.
     */
    override fun mapTap(
        source: AnalyticSourceNew,
        screen: AnalyticScreenNew,
        action: AnalyticActionNew,
        distanceFromUser: Int?
    ) = mapTap(source.value, screen, action, distanceFromUser)

    override fun monitoredPushNotificationReceived(notificationId: String) {
        logEvent(
            MONITORED_PUSH_NOTIFICATION_RECEIVED,
            params = mapOf(NOTIFICATION_ID to notificationId)
        )
    }

    override fun newUser() {
        logEvent(NEW_USER)
    }

    override fun onboardingToMain(time: Long) {
        // time is kept as a Long. Its unit is whatever the caller measured.
        logEvent(
            name = ONBOARDING_TO_MAIN,
            params =
                mapOf("time" to time)
        )
    }

    override fun permissionChanged(
        permission: String,
        screen: String,
        source: String,
        state: String,
        type: String?
    ) {
        // The map is typed String to String, which fits logEvent's Map<String, Any> because a
        // read-only Map is covariant in its value type. type is left out when null.
        val params = mutableMapOf<String, String>()
        params[PERMISSION] = permission
        params["screen"] = screen
        params["source"] = source
        params["state"] = state
        type?.let { params[TYPE] = it }
        // The event is only launched here, while the identify calls below run synchronously. The
        // user property may therefore reach the sinks before this event does.
        logEvent(
            name = PERMISSION_CHANGED,
            params = params
        )

        // Only the exact strings "location" and "notifications" update a user property. Any other
        // permission name is logged as an event and nothing more.
        when (permission) {
            "location" -> {
                identifyLocationPerm(state)
            }

            "notifications" -> {
                identifyNotificationPerm(state)
            }
        }
    }

    /**
     * Takes no source, unlike the tap events. The event carries only name and screen.
     */
    override fun popupShown(
        name: AnalyticNameNew,
        screen: AnalyticScreenNew
    ) {
        logEvent(
            name = "popup_shown",
            params = mapOf(
                "name" to name.value,
                "screen" to screen.value
            ),
        )
    }

    override fun precipitationTilesLoaded(time: Long) {
        logEvent("precipitation_tiles_loaded", mapOf("time" to time))
    }

    override fun productsReceived(time: Long, error: String?) {
        // error is left out when null, so a successful load sends only time.
        logEvent(
            name = PRODUCTS_RECEIVED,
            params = mutableMapOf<String, Any>().apply {
                put("time", time)
                error?.let { put("error", it) }
            }
        )
    }

    override fun remoteConfigLoaded(time: Long) {
        logEvent(REMOTE_CONFIG_LOADED, mapOf("time" to time))
    }

    override fun requestGeocodingSuccess() {
        logEvent(REQUEST_GEOCODING_SUCCESS)
    }

    override fun restorePurchaseButtonTap(result: String, source: String) {
        // result and source come straight from the caller, unchecked.
        logEvent(
            name = RESTORE_PURCHASE_BUTTON_TAP,
            params = mapOf(RESULT to result, "source" to source),
        )
    }

    /**
     * screen_closed and screen_shown carry only the screen value. A closed event is paired with
     * its shown event on the analytics side, not here.
     */
    override fun screenClosed(screen: AnalyticScreenNew) {
        logEvent(
            name = "screen_closed",
            params = mapOf(
                "screen" to screen.value
            ),
        )
    }

    override fun screenShown(screen: AnalyticScreenNew) {
        logEvent(
            name = "screen_shown",
            params = mapOf(
                "screen" to screen.value
            ),
        )
    }

    override fun scroll(
        item: AnalyticItem,
        source: AnalyticSourceNew,
        screen: AnalyticScreenNew
    ) {
        // Has the same keys as scroll_stop minus percent.
        logEvent(
            name = "scroll",
            params = mapOf(
                "item" to item.value,
                "source" to source.value,
                "screen" to screen.value
            ),
        )
    }

    override fun scrollStop(
        item: AnalyticItem,
        source: AnalyticSourceNew,
        screen: AnalyticScreenNew,
        percent: Int
    ) {
        // percent is sent as the Int it was given and is not clamped, so values outside 0 to 100
        // pass through.
        logEvent(
            name = "scroll_stop",
            params = mapOf(
                "item" to item.value,
                "source" to source.value,
                "screen" to screen.value,
                "percent" to percent
            ),
        )
    }

    /**
     * Forwards to the String-name overload further down, passing name.value, so both overloads log
     * selector_tap.
     */
    override fun selectorTap(
        name: AnalyticNameNew,
        source: AnalyticSourceNew,
        screen: AnalyticScreenNew
    ) = selectorTap(name.value, source, screen)

    override fun settingsDistanceChanged(type: String) {
        logEvent(SETTINGS_DISTANCE_CHANGED, params = mapOf(TYPE to type))
    }

    override fun settingsHurricaneAlertsButtonTap(state: String, count: Int, region: String?) {
        // count is always sent, while region is added only when non-null.
        logEvent(
            name = SETTINGS_HURRICANE_ALERTS_BUTTON_TAP,
            params = mutableMapOf<String, Any>().apply {
                put("state", state)
                put(COUNT, count)
                region?.let { put(REGION, it) }
            }
        )
    }

    override fun settingsLegendDisplayButtonTap(state: String) {
        logEvent(SETTINGS_LEGEND_DISPLAY_BUTTON_TAP, params = mapOf("state" to state))
    }

    override fun settingsMorningNotificationUpdate(state: String) {
        logEvent(SETTINGS_MORNING_NOTIFICATION_UPDATE, params = mapOf("state" to state))
    }

    override fun settingsPrecipUnitChanged(type: String) {
        logEvent(SETTINGS_PRECIP_UNIT_CHANGED, params = mapOf(TYPE to type))
    }

    override fun settingsPressureChanged(type: String) {
        logEvent(SETTINGS_PRESSURE_CHANGED, params = mapOf(TYPE to type))
    }

    override fun settingsTilesChanged(type: String) {
        logEvent(SETTINGS_TILES_CHANGED, params = mapOf(TYPE to type))
    }

    override fun settingsWindSpeedChanged(type: String) {
        logEvent(SETTINGS_WIND_SPEED_CHANGED, params = mapOf(TYPE to type))
    }

    /**
     * name is a free-form string here, not an AnalyticNameNew, so any text the caller passes is
     * sent as is.
     */
    override fun shareHurricaneButtonTap(
        name: String,
        screen: AnalyticScreenNew
    ) {
        logEvent(
            name = "share_hurricane_button_tap",
            params = mapOf(
                "name" to name,
                "screen" to screen.value
            ),
        )
    }

    override fun silentPushReceived(type: String) {
        // Uses the shared TYPE key, the same key push and settings events use.
        logEvent(SILENT_PUSH_RECEIVED, params = mapOf(TYPE to type))
    }

    override fun subscriptionScreenClosed(screenId: String, source: String) {
        // The key is screen_id here, but screen in the newer screen_closed and screen_shown
        // events.
        logEvent(
            name = SUBSCRIPTION_SCREEN_CLOSED,
            params = mapOf(SCREEN_ID to screenId, "source" to source),
        )
    }

    override fun subscriptionScreenShown(screenId: String, source: String) {
        logEvent(
            name = SUBSCRIPTION_SCREEN_SHOWN,
            params = mapOf(SCREEN_ID to screenId, "source" to source),
        )
    }

    override fun systemLocationPromptShownEvent(source: String) {
        logEvent(
            name = SYSTEM_LOCATION_PROMPT_SHOWN,
            params = mapOf("source" to source)
        )
    }

    override fun systemNotifPromptShownEvent(source: String) {
        logEvent(
            name = SYSTEM_NOTIFICATION_PROMPT_SHOWN,
            params = mapOf("source" to source)
        )
    }

    override fun temperatureChanged(type: String) {
        // The event name does not begin with settings_, unlike the other unit-change events.
        logEvent(TEMPERATURE_CHANGED, params = mapOf(TYPE to type))
    }

    override fun testCurrentWeatherAqiTap() {
        // These test_ events send no parameters, only the event name.
        logEvent("test_current_weather_aqi_tap")
    }

    override fun testCurrentWeatherHeaderSwipe() {
        logEvent("test_current_weather_header_swipe")
    }

    override fun testCurrentWeatherHumidityTap() {
        logEvent("test_current_weather_humidity_tap")
    }

    override fun testCurrentWeatherLocationTap() {
        logEvent("test_current_weather_location_tap")
    }

    override fun testCurrentWeatherTemperatureTap() {
        logEvent("test_current_weather_temperature_tap")
    }

    override fun testCurrentWeatherUviTap() {
        logEvent("test_current_weather_uvi_tap")
    }

    override fun testDailyWeatherItemTap() {
        logEvent("test_daily_weather_item_tap")
    }

    override fun testNoBgLocationAreaTap() {
        logEvent("test_no_bg_location_area_tap")
    }

    override fun testNoBgLocationShown() {
        logEvent("test_no_bg_location_shown")
    }

    override fun testNoNotificationAreaTap() {
        logEvent("test_no_notification_area_tap")
    }

    override fun testNoNotificationShown() {
        logEvent("test_no_notification_shown")
    }

    override fun testSunAndMoonItemTap() {
        logEvent("test_sun_and_moon_item_tap")
    }

    override fun testTimelinePrecipitationPillarTap() {
        logEvent("test_timeline_precipitation_pillar_tap")
    }

    override fun testTimelineRowTap() {
        logEvent("test_timeline_row_tap")
    }

    override fun testWeatherReportShown() {
        logEvent("test_weather_report_shown")
    }

    override fun timelineSelectorTap(
        timelineType: TimelineType,
        isTopPicker: Boolean,
        isLocked: Boolean,
        screen: AnalyticScreenNew
    ) {
        // This `when` is an exhaustive expression with no else branch, so a new TimelineType value
        // stops the build until it is mapped here. For example, FEELS maps to
        // AnalyticNameNew.TEMPERATURE_FEELS_LIKE.
        val name = when (timelineType) {
            TimelineType.TEMP -> AnalyticNameNew.TEMPERATURE
            TimelineType.FEELS -> AnalyticNameNew.TEMPERATURE_FEELS_LIKE
            TimelineType.AQI -> AnalyticNameNew.AQI
            TimelineType.UVI -> AnalyticNameNew.UVI
            TimelineType.WIND -> AnalyticNameNew.WIND
            TimelineType.HUMIDITY -> AnalyticNameNew.HUMIDITY
            TimelineType.PRESSURE -> AnalyticNameNew.PRESSURE
            TimelineType.TEMPERATURE_DEW_POINT -> AnalyticNameNew.TEMPERATURE_DEW_POINT
            TimelineType.VISIBILITY -> AnalyticNameNew.VISIBILITY
        }

        // Only two picker positions exist: isTopPicker = false is always reported as BOTTOM.
        val kind = if (isTopPicker) AnalyticKind.TOP else AnalyticKind.BOTTOM

        val state = if (isLocked) AnalyticStateNew.LOCKED else AnalyticStateNew.UNLOCKED

        // source is fixed to HOURLY_FORECAST whatever the caller is. For example, TEMP on an
        // unlocked top picker sends name = TEMPERATURE.value, kind = TOP.value and state =
        // UNLOCKED.value.
        logEvent(
            name = "timeline_selector_tap",
            params = mapOf(
                "name" to name.value,
                "kind" to kind.value,
                "state" to state.value,
                "source" to AnalyticSourceNew.HOURLY_FORECAST.value,
                "screen" to screen.value
            ),
        )
    }


    /**
     * Every argument is an enum, so all four values come from fixed sets.
     */
    override fun toggleTap(
        name: AnalyticNameNew,
        source: AnalyticSourceNew,
        screen: AnalyticScreenNew,
        state: AnalyticStateNew
    ) {
        logEvent(
            name = "toggle_tap",
            params = mapOf(
                "name" to name.value,
                "source" to source.value,
                "screen" to screen.value,
                "state" to state.value
            ),
        )
    }

    override fun trialStart(screenId: String, source: String, productId: String) {
        // Same keys as checkoutCompleted, but built from the companion constants, which hold the
        // same strings.
        logEvent(
            name = TRIAL_START,
            params =
                mapOf(
                    SCREEN_ID to screenId,
                    "source" to source,
                    PRODUCT_ID to productId,
                ),
        )
    }

    override fun userGotSegment(segment: String) {
        // The event key is the singular "segment", while identifySegment sets the plural
        // "segments" property.
        logEvent(USER_GOT_SEGMENT, params = mapOf(SEGMENT to segment))
    }

    override fun widgetInstalled(type: String) {
        // widget_installed and widget_uninstalled share the TYPE key, so counts by type can be
        // compared directly.
        logEvent(WIDGET_INSTALLED, params = mapOf(TYPE to type))
    }

    override fun widgetUninstalled(type: String) {
        logEvent(WIDGET_UNINSTALLED, params = mapOf(TYPE to type))
    }

    override fun mapTap(
        source: String,
        screen: AnalyticScreenNew,
        action: AnalyticActionNew,
        distanceFromUser: Int?
    ) {
        // distance_from_user is left out only when null, so a distance of 0 is still sent.
        logEvent(
            name = "map_tap",
            params = mutableMapOf<String, Any>().apply {
                put("source", source)
                put("screen", screen.value)
                put("action", action.value)
                distanceFromUser?.let { put("distance_from_user", it) }
            },
        )
    }

    override fun selectorTap(
        name: String,
        source: AnalyticSourceNew,
        screen: AnalyticScreenNew
    ) {
        // Also the target of the AnalyticNameNew overload above. Both paths end here with the same
        // three keys.
        logEvent(
            name = "selector_tap",
            params = mapOf(
                "name" to name,
                "source" to source.value,
                "screen" to screen.value
            ),
        )
    }

    // Below Android 10 a granted location permission also covers background access
    private fun allowState() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        "allow"
    } else {
        "always_allow"
    }

    /**
     * Event names and parameter or property keys used by the methods above. Several events use
     * inline string literals instead, so editing a constant here does not rename those.
     */
    companion object {

        private const val ACCURACY = "accuracy"
        private const val AIRPLANE_MODE_ALERT_SHOWN = "airplane_mode_alert_shown"
        private const val ALL_DEVICE_CAPACITY = "all_device_capacity"
        private const val ATTACHMENT = "attachment"
        private const val BODY_KEY = "body_key"
        private const val CHECKOUT_COMPLETED = "checkout_completed"
        private const val CHECKOUT_FAILED = "checkout_failed"
        private const val CONTACT_US_TAP = "contact_us_tap"
        private const val COUNT = "count"
        private const val DAY = "d"
        private const val DEBUG_SUBSCRIPTION_STATUS = "debug_subscription_status"
        private const val DEEPLINK = "deeplink"
        private const val ERROR = "error"
        private const val FREE_DEVICE_CAPACITY = "free_device_capacity"
        private const val GEOFENCING_RADIUS_RESET = "geofencing_radius_reset"
        private const val HOUR = "h"
        /**
         * Used as the key for the hour from getHourOfDay in both push notification events.
         */
        private const val HOUR_OF_DAY = "hour_of_day"
        private const val KIND = "kind"
        private const val LANGUAGE = "language"
        private const val LOCATION_COLLECTED_IN_BACKGROUND = "location_collected_in_background"
        /**
         * Property names such as this one are used with identify, not as event parameters.
         */
        private const val LOCATION_PERM = "location_perm"
        private const val LOCATION_UPDATED = "location_updated"
        private const val MONITORED_PUSH_NOTIFICATION_RECEIVED = "monitored_push_notification_received"
        private const val NEW_USER = "new_user"
        private const val NOTIFICATION_ID = "notification_id"
        private const val NOTIFICATION_PERM = "notification_perm"
        private const val NO_DATA_CONNECTION_ALERT_SHOWN = "no_data_connection_alert_shown"
        private const val NO_INTERNET_ALERT_SHOWN = "no_internet_alert_shown"
        private const val ONBOARDING_FINISH = "onboarding_finish"
        private const val ONBOARDING_START = "onboarding_start"
        private const val ONBOARDING_TO_MAIN = "onboarding_to_main"
        private const val PERMISSION = "permission"
        private const val PERMISSION_CHANGED = "permission_changed"
        private const val PLAYER_PAUSE_TAP = "player_pause_tap"
        private const val PLAYER_PLAY_TAP = "player_play_tap"
        private const val PLAYER_PROGRESS_MOVED = "player_progress_moved"
        private const val PRIVACY_POLICY_TAP = "privacy_policy_tap"
        private const val PRODUCTS_RECEIVED = "products_received"
        private const val PRODUCT_ID = "product_id"
        private const val PUSH_NOTIFICATION_OPENED = "push_notification_opened"
        private const val PUSH_NOTIFICATION_RECEIVED = "push_notification_received"
        private const val RATE_REVIEW_SHOWN = "rate_review_shown"
        private const val RATIO_DEVICE_CAPACITY = "ratio_device_capacity"
        private const val REASON = "reason"
        private const val REGION = "region"
        private const val REMOTE_CONFIG_LOADED = "remote_config_loaded"
        private const val REQUEST_GEOCODING_SUCCESS = "request_geocoding_success"
        private const val RESTORE_PURCHASE_BUTTON_TAP = "restore_purchase_button_tap"
        private const val RESULT = "result"
        private const val SCREEN_ID = "screen_id"
        private const val SEGMENT = "segment"
        private const val SEGMENTS = "segments"
        private const val SETTINGS_DISTANCE_CHANGED = "settings_distance_changed"
        private const val SETTINGS_HURRICANE_ALERTS_BUTTON_TAP = "settings_hurricane_alerts_button_tap"
        private const val SETTINGS_LEGEND_DISPLAY_BUTTON_TAP = "settings_legend_display_button_tap"
        private const val SETTINGS_LOCATION_BUTTON_TAP = "settings_location_button_tap"
        private const val SETTINGS_MORNING_NOTIFICATION_UPDATE = "settings_morning_notification_update"
        private const val SETTINGS_NOTIFICATION_BUTTON_TAP = "settings_notification_button_tap"
        private const val SETTINGS_PRECIP_UNIT_CHANGED = "settings_precip_unit_changed"
        private const val SETTINGS_PRESSURE_CHANGED = "settings_pressure_changed"
        private const val SETTINGS_TILES_CHANGED = "settings_tiles_changed"
        private const val SETTINGS_TIME_CHANGED = "settings_time_changed"
        private const val SETTINGS_WIND_SPEED_CHANGED = "settings_wind_speed_changed"
        private const val SILENT_PUSH_RECEIVED = "silent_push_received"
        private const val START_SESSION = "start_session"
        private const val SUBSCRIPTION_SCREEN_CLOSED = "subscription_screen_closed"
        private const val SUBSCRIPTION_SCREEN_SHOWN = "subscription_screen_shown"
        private const val SUBSCRIPTION_STATUS = "subscription_status"
        private const val SYSTEM_LOCATION_PROMPT_SHOWN = "system_location_prompt_shown"
        private const val SYSTEM_NOTIFICATION_PROMPT_SHOWN = "system_notification_prompt_shown"
        private const val TEMPERATURE_CHANGED = "temperature_changed"
        private const val TERMS_OF_USE_TAP = "terms_of_use_tap"
        private const val THEME = "theme"
        private const val TILES = "tiles"
        private const val TIME = "time"
        private const val TITLE_KEY = "title_key"
        private const val TRIAL_START = "trial_start"
        /**
         * Shared by many events and both push events, so changing it renames the key everywhere at
         * once.
         */
        private const val TYPE = "type"
        private const val UPDATE_AVAILABLE_ALERT_SHOWN = "update_available_alert_shown"
        private const val USER_GOT_SEGMENT = "user_got_segment"
        private const val WIDGET_INSTALLED = "widget_installed"
        private const val WIDGET_UNINSTALLED = "widget_uninstalled"
    }
}
