/*
 * Robolectric tests launch MainActivity and walk a first run's onboarding by clicking buttons on
 * whichever page the OnboardingFragment's child container shows. page polls until a resumed page
 * is present, and click and answerPrompt idle afterwards so each navigation settles before the
 * next lookup. Permission prompts are answered by reading Robolectric's last requested permission
 * and calling the activity's onRequestPermissionsResult directly. The first test passes through
 * every page to the forecast and checks the stored state. The second checks that the notification
 * page's secondary button requests no permission.
 */
package com.cysalix.weather.rainbow.ai.onboarding

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.cysalix.weather.rainbow.ai.HostTestRunner
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.domain.model.OnboardingState
import com.cysalix.weather.rainbow.ai.presentation.MainActivity
import com.cysalix.weather.rainbow.ai.presentation.main.MainFragment
import com.cysalix.weather.rainbow.ai.presentation.onboarding.LocationFragment
import com.cysalix.weather.rainbow.ai.presentation.onboarding.MonetizationFragment
import com.cysalix.weather.rainbow.ai.presentation.onboarding.NotificationFragment
import com.cysalix.weather.rainbow.ai.presentation.onboarding.OnboardingFragment
import com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription.SubscriptionLtoUmbrellaOnboardingFragment
import com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription.SubscriptionOnboardingFragment
import com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription.TermsOnboardingFragment
import com.cysalix.weather.rainbow.ai.presentation.whatsNew.WhatsNew
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A first run walks the onboarding spots from the remote config, then lands on the forecast. */
@RunWith(HostTestRunner::class)
class OnboardingFlowTest {
    /**
     * JUnit 4 creates a new instance for each test, so each test gets a freshly built and set up
     * MainActivity.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity get() = controller.get()

    private fun idle() {
        // Each round runs the main looper and then sleeps 20 ms, so work finishing off the main
        // thread can post back and be run in a later round.
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.app_nav_host_fragment) as NavHostFragment
    /**
     * single() fails the test if there is no OnboardingFragment or more than one.
     */
    private val onboarding get() = navHost.childFragmentManager.fragments.filterIsInstance<OnboardingFragment>().single()

    /** The page the onboarding container shows now, once it is there. */
    private fun page(): Fragment {
        // At most 50 tries, each with five 20 ms sleeps, so about 5 s of waiting before giving up.
        repeat(50) {
            // Only a resumed page counts, so a page still being replaced is not returned.
            onboarding.childFragmentManager.findFragmentById(R.id.fragment_container_view)?.takeIf { it.isResumed }?.let { return it }
            idle()
        }
        error("no onboarding page")
    }

    private fun Fragment.click(id: Int) {
        requireView().findViewById<View>(id).performClick()
        idle()
    }

    /** Answers the system prompt the last page asked for. */
    private fun answerPrompt(expected: Array<String>, granted: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        // The page must have asked for exactly these permissions, in this order.
        assertArrayEquals(expected, request.requestedPermissions)
        // The grant is also recorded on the shadow application, so later permission checks see it
        // and not just the callback result.
        if (granted) shadowOf(activity.application).grantPermissions(*expected)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Every permission in the request gets the same result.
        activity.onRequestPermissionsResult(request.requestCode, expected, IntArray(expected.size) { result })
        idle()
    }

    @Test
    fun spotsInOrderWithTheNotificationPromptDenied() {
        assertTrue(page() is NotificationFragment)
        page().click(R.id.button_primary)
        answerPrompt(arrayOf(Manifest.permission.POST_NOTIFICATIONS), granted = false)

        assertTrue(page() is LocationFragment)
        // The storage is kept from the location page so the stored onboarding state can be read
        // after the flow ends.
        val storage = (page() as LocationFragment).internalStorage
        page().click(R.id.button_primary)
        // Fine and coarse location are requested together and both granted.
        answerPrompt(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), granted = true)

        // A free user sees the monetization page and both paywalls; terms open over the paywall and back returns to it.
        assertTrue(page() is MonetizationFragment)
        page().click(R.id.button_primary)
        val paywall = page()
        assertTrue(paywall is SubscriptionOnboardingFragment)
        paywall.click(R.id.text_view_terms)
        assertTrue(page() is TermsOnboardingFragment)
        page().click(R.id.image_view_back)
        // This is an identity check: back returns to the same paywall instance, not a new one.
        assertTrue(page() === paywall)
        paywall.click(R.id.image_view_close)
        assertTrue(page() is SubscriptionLtoUmbrellaOnboardingFragment)
        page().click(R.id.image_view_close)

        // Up to 50 more idle rounds, stopping early once MainFragment is among the nav host's
        // fragments.
        repeat(50) { if (navHost.childFragmentManager.fragments.none { it is MainFragment }) idle() }
        assertTrue(navHost.childFragmentManager.fragments.any { it is MainFragment })
        runBlocking {
            assertEquals(OnboardingState.COMPLETED, storage.getOnboardingState())
            // Finishing onboarding also records the latest WhatsNew feature as shown.
            assertEquals(WhatsNew.getLatestFeature(), storage.getWhatsNewFeatureShown())
            // Notifications were denied, so the hurricane tracker stays off.
            assertFalse(storage.getUserSettings().isHurricaneTrackerEnabled)
        }
    }

    @Test
    fun laterOnTheNotificationPageSkipsItsSystemPrompt() {
        assertTrue(page() is NotificationFragment)
        // The secondary button moves on without a prompt.
        page().click(R.id.text_view_button_secondary)
        assertTrue(page() is LocationFragment)
        // No permission request was made at all, so there is none to read.
        assertEquals(null, shadowOf(activity).lastRequestedPermission)
    }
}
