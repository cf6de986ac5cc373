/*
 * Declares the app's analytics contract and has no implementation of its own. It holds
 * event-logging calls for taps, screens, dialogs, push messages, ads, permissions, subscriptions
 * and settings, plus "identify" calls that set user-level values. A few members return values
 * instead of logging: getOnOffState, the two getStateType helpers and the two id getters. Some
 * events take plain strings and others the typed AnalyticNameNew, AnalyticSourceNew,
 * AnalyticScreenNew and AnalyticStateNew values, and several events have one overload of each
 * kind.
 */
package com.cysalix.weather.rainbow.ai.presentation.analytics

import android.content.Context
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.AdSpot
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.InterAdSpot
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticActionNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticItem
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticNameNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreenNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticSourceNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticState
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticStateNew
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineType

interface AnalyticsManager {

    fun logStartSessionEvent(
        source: String
    )

    fun logContactUsTap()

    fun logPrivacyPolicyTap()

    fun logTermsOfUseTap()

    /**
     * Only type is required; every other argument defaults to null, so callers can pass just the
     * fields they have by name. The parameter list is the same as logPushNotificationOpened, and
     * the two should change together.
     */
    fun logPushNotificationReceived(
        type: String,
        bodyKey: String? = null,
        titleKey: String? = null,
        kind: String? = null,
        language: String? = null,
        @AnalyticAttachment attachment: String? = null,
        deeplink: String? = null,
    )

    fun logPushNotificationOpened(
        type: String,
        bodyKey: String? = null,
        titleKey: String? = null,
        kind: String? = null,
        language: String? = null,
        @AnalyticAttachment attachment: String? = null,
        deeplink: String? = null,
    )

    fun logPlayerPlayTap()

    fun logPlayerPauseTap()

    fun logPlayerProgressMoved()

    fun logNoInternetAlertShown()

    fun logNoDataConnectionAlertShown()

    fun logAirplaneModeAlertShown()

    fun logUpdateAvailableAlertShown()

    /**
     * The time unit is not fixed by this signature, so callers and implementations must agree on
     * it; the same holds for remoteConfigLoaded and precipitationTilesLoaded.
     */
    fun onboardingToMain(
        time: Long
    )

    fun logOnboardingStartEvent()

    fun logOnboardingFinishEvent()

    fun remoteConfigLoaded(
        time: Long,
    )

    fun precipitationTilesLoaded(
        time: Long,
    )

    fun locationUpdated(source: String)

    fun requestGeocodingSuccess()

    /**
     * Everything except type is required; type defaults to null.
     */
    fun permissionChanged(
        permission: String,
        screen: String,
        source: String,
        state: String,
        type: String? = null
    )

    fun hurricanePickerShown()

    fun legendCompactViewShown()

    fun legendFullViewShown()

    fun newUser()

    fun identifySegment(segments: List<String>)

    fun userGotSegment(segment: String)

    fun monitoredPushNotificationReceived(notificationId: String)

    fun silentPushReceived(type: String)

    fun geofencingRadiusReset()

    /**
     * Turns a Boolean into an AnalyticStateNew, which is the type that findMeButtonTap and
     * toggleTap take for their state argument.
     */
    fun getOnOffState(isOn: Boolean): AnalyticStateNew

    fun timelineSelectorTap(
        timelineType: TimelineType,
        isTopPicker: Boolean,
        isLocked: Boolean,
        screen: AnalyticScreenNew,
    )

    fun findMeButtonTap(isAutoLocationActive: Boolean, state: AnalyticStateNew)

    /**
     * Most ad events take the general AdSpot. Only adInterClosed takes InterAdSpot and only
     * adRewarded takes RewardedSpot, so those two cannot be logged for other spot types.
     */
    fun adShown(adSpot: AdSpot, )

    fun adInterClosed(interAdSpot: InterAdSpot, )

    fun adRewarded(rewardedSpot: RewardedSpot, )

    fun adLoadFailed(adSpot: AdSpot, )

    fun adTap(adSpot: AdSpot, )

    fun dialogShown(name: AnalyticNameNew, )

    fun screenShown(screen: AnalyticScreenNew, )

    fun dialogClosed(name: AnalyticNameNew, )

    fun screenClosed(screen: AnalyticScreenNew, )

    fun popupShown(name: AnalyticNameNew, screen: AnalyticScreenNew, )

    fun scroll(item: AnalyticItem, source: AnalyticSourceNew, screen: AnalyticScreenNew, )

    /**
     * The contract does not limit percent to a range; any bounds on it are up to the caller or the
     * implementation.
     */
    fun scrollStop(item: AnalyticItem, source: AnalyticSourceNew, screen: AnalyticScreenNew, percent: Int, )

    /**
     * An overload of the next method. One takes a free-form string name and the other a typed
     * AnalyticNameNew; source and screen are the same in both.
     */
    fun selectorTap(name: String, source: AnalyticSourceNew, screen: AnalyticScreenNew, )

    fun selectorTap(name: AnalyticNameNew, source: AnalyticSourceNew, screen: AnalyticScreenNew, )

    /**
     * The overloads differ only in whether source is typed or a string. distanceFromUser is
     * optional and defaults to null.
     */
    fun mapTap(source: AnalyticSourceNew, screen: AnalyticScreenNew, action: AnalyticActionNew, distanceFromUser: Int? = null)

    fun mapTap(source: String, screen: AnalyticScreenNew, action: AnalyticActionNew, distanceFromUser: Int? = null)

    fun toggleTap(name: AnalyticNameNew, source: AnalyticSourceNew, screen: AnalyticScreenNew, state: AnalyticStateNew, )

    fun mapAction(action: AnalyticActionNew)

    /**
     * An older string-based tap event in which screenId may be left out; buttonTapNew below takes
     * only typed values.
     */
    fun buttonTap(type: String, source: String, screenId: String? = null)

    fun buttonTapNew(
        name: AnalyticNameNew,
        source: AnalyticSourceNew,
        screen: AnalyticScreenNew
    )

    fun systemLocationPromptShownEvent(
        source: String
    )

    fun systemNotifPromptShownEvent(source: String)

    /**
     * Reduces a map of string keys to Boolean flags into a pair of strings whose second part may
     * be null.
     */
    fun getStateTypeFromLocationResult(result: Map<String, Boolean>): Pair<String, String?>

    /**
     * Needs a Context along with the grant flag, and returns the same pair shape as
     * getStateTypeFromLocationResult.
     */
    fun getStateTypeLocation(
        context: Context,
        isLocationPermissionGranted: Boolean
    ): Pair<String, String?>

    fun locationCollectedInBackground(type: String, accuracy: Float)

    fun subscriptionScreenShown(screenId: String, source: String)

    fun subscriptionScreenClosed(screenId: String, source: String)

    fun trialStart(screenId: String, source: String, productId: String)

    fun checkoutCompleted(
            screenId: String,
            source: String,
            productId: String,
        )

    fun checkoutFailed(
            screenId: String,
            source: String,
            reason: String,
        )

    /**
     * error defaults to null, so a call without it records a load with no error value.
     */
    fun productsReceived(time: Long, error: String? = null)

    fun identifySubscriptionStatus(status: String)

    /**
     * Has no default values, so every call must pass all 18 arguments in order. The nullable ones,
     * such as offerId and expiresAt, accept null, and all timestamps are passed as strings.
     */
    fun debugSubscriptionStatus(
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
            billingIssueDetectedAt: String?,
        )

    fun identifyTiles(tiles: String)

    fun identifyTheme(theme: String)

    fun temperatureChanged(type: String)

    fun settingsWindSpeedChanged(type: String)

    fun settingsPressureChanged(type: String)

    fun settingsPrecipUnitChanged(type: String)

    fun settingsTilesChanged(type: String)

    fun settingsDistanceChanged(type: String)

    fun settingsMorningNotificationUpdate(state: String)

    /**
     * The state string carries the AnalyticState annotation, and identifyNotificationPerm marks
     * its argument the same way.
     */
    fun identifyLocationPerm(@AnalyticState state: String)

    fun identifyNotificationPerm(@AnalyticState state: String)

    /**
     * ratio is passed on its own rather than computed here from all and free, so the caller must
     * keep the three values consistent.
     */
    fun identityCapacity(
            all: Float,
            free: Float,
            ratio: Float,
        )

    /**
     * This run of test-prefixed events takes no arguments, so each call records only that the
     * event happened.
     */
    fun testSunAndMoonItemTap()

    fun testDailyWeatherItemTap()

    fun testCurrentWeatherAqiTap()

    fun testCurrentWeatherLocationTap()

    fun testCurrentWeatherHeaderSwipe()

    fun testCurrentWeatherTemperatureTap()

    fun testCurrentWeatherHumidityTap()

    fun testCurrentWeatherUviTap()

    fun testNoNotificationShown()

    fun testNoNotificationAreaTap()

    fun testNoBgLocationShown()
    fun testNoBgLocationAreaTap()
    fun testTimelinePrecipitationPillarTap()
    fun testTimelineRowTap()

    fun testWeatherReportShown()

    fun logRateReviewShown(source: String)

    fun logSettingsTimeChanged(type: String)

    fun restorePurchaseButtonTap(result: String, source: String)

    fun widgetInstalled(type: String)

    fun widgetUninstalled(type: String)

    fun logSettingsNotificationButtonTap(state: String)

    fun logSettingsLocationButtonTap(state: String)

    fun settingsLegendDisplayButtonTap(state: String)

    /**
     * count is required and region is optional, defaulting to null.
     */
    fun settingsHurricaneAlertsButtonTap(state: String, count: Int, region: String? = null)

    fun shareHurricaneButtonTap(name: String, screen: AnalyticScreenNew)

    /**
     * Both id getters return nullable strings, so callers must handle the case where no id is
     * available.
     */
    fun getAmplitudeUserId(): String?

    fun getAmplitudeDeviceId(): String?
}
