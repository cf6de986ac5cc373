/*
 * Exercises the paywall that SubscriptionActivity opens for a spot, with prices and the subscriber
 * profile taken from the Selnodex object, which these tests edit directly. Products are built from
 * Play Billing ProductDetails JSON through a non-public constructor. fromProButton runs the whole
 * route: a local weather server, the launcher activity with onboarding done, the forecast screen's
 * pro button, and the paywall activity built from the intent that click records. Each test then
 * taps views on the paywall fragment and checks dialogs, stored payment info or WebView URLs.
 * tearDown puts the catalogue and profile back, because the Selnodex state is global and outlives
 * a test instance.
 */
package com.cysalix.weather.rainbow.ai.subscription

import com.cysalix.weather.rainbow.ai.location.AppGraph.offMain
import com.cysalix.weather.rainbow.ai.location.AppGraph.waitUntil
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.ProductDetails
import com.cysalix.weather.rainbow.ai.location.AppGraph
import com.cysalix.weather.rainbow.ai.HostTestRunner
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.settings.TermsFragment
import com.cysalix.weather.rainbow.ai.presentation.subscription.AbstractSubscriptionFragment
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionActivity
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionActivityArgs
import com.cysalix.weather.rainbow.ai.presentation.subscription.SelnodexPurchasesHelper
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionFragment
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionStormFragment
import com.cysalix.weather.rainbow.ai.presentation.subscription.dialogs.RestoreFreeUserDialog
import com.cysalix.weather.rainbow.ai.presentation.subscription.dialogs.RestoreSuccessDialog
import com.cysalix.weather.rainbow.ai.presentation.subscription.dialogs.SubscriptionThankYouBSDialogFragment
import com.selnodex.Selnodex
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexProfile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.app.Activity
import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.cysalix.weather.rainbow.ai.presentation.main.MainFragment
import weatherapi.WeatherApiStub
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.navigation.fragment.findNavController
import com.cysalix.weather.rainbow.ai.presentation.settings.PrivacyFragment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.nio.file.Path
import java.time.Duration

/** The paywall SubscriptionActivity opens for a spot, as the app starts it, with the stand-in billing SDK. */
@RunWith(HostTestRunner::class)
class PaywallTest {
    /**
     * Read once at construction, before any test changes it, so tearDown can restore this same
     * profile.
     */
    private val freeProfile = Selnodex.profile

    @After
    fun tearDown() {
        Selnodex.products.clear()
        Selnodex.profile = freeProfile
    }

    /**
     * Runs the tasks queued on the main looper, so clicks, dialogs and navigation that post work
     * are complete before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds a weekly subscription product whose single offer has one pricing phase; for
     * ("weekly", 4_990_000, "$4.99"), the amount is 4.99 expressed in micros.
     */
    private fun product(id: String, micros: Long, price: String): SelnodexPaywallProduct {
        val json = """{"productId":"$id","type":"subs","title":"Premium","name":"Premium","description":"",
            "subscriptionOfferDetails":[{"basePlanId":"$id","offerIdToken":"token-$id","offerTags":[],
            "pricingPhases":[{"priceAmountMicros":$micros,"priceCurrencyCode":"USD","formattedPrice":"$price",
            "billingPeriod":"P1W","recurrenceMode":1,"billingCycleCount":0}]}]}"""
        // ProductDetails offers no public constructor taking JSON, so the declared one that takes
        // the string is made accessible by reflection.
        val details = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
            .apply { isAccessible = true }.newInstance(json)
        return SelnodexPaywallProduct(details)
    }

    /**
     * Builds SubscriptionActivity directly with the spot in its args bundle and drains the looper
     * so the nav graph's start destination is attached. It returns that destination, and the cast
     * throws ClassCastException if the destination is not a subscription fragment.
     */
    private fun openPaywall(spot: SubscriptionSpot): AbstractSubscriptionFragment<*> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SubscriptionActivity::class.java)
            .putExtras(SubscriptionActivityArgs(spot).toBundle())
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().get()
        idle()
        return navHost(activity).childFragmentManager.primaryNavigationFragment as AbstractSubscriptionFragment<*>
    }

    private fun navHost(activity: SubscriptionActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.subscription_nav_host_fragment) as NavHostFragment

    /**
     * Every tapped id is looked up as a TextView, and the looper is drained after the click so any
     * dialog or navigation it posts is in place for the next assertion.
     */
    private fun Fragment.click(id: Int) {
        requireView().findViewById<TextView>(id).performClick()
        idle()
    }

    /** The app's storage, as the paywall's billing helper holds it. */
    private val AbstractSubscriptionFragment<*>.storage
        get() = (platformPurchasesHelper as SelnodexPurchasesHelper).internalStorage


    /** Starts the app in London, taps the forecast screen's pro button and opens the paywall it starts for [job]. */
    private fun fromProButton(job: (main: ActivityController<Activity>, paywall: AbstractSubscriptionFragment<*>) -> Unit) {
        // Everything after the server starts runs inside try, so the server stops even when an
        // assertion or the job fails.
        val app = ApplicationProvider.getApplicationContext<Application>()
        val server = WeatherApiStub.start(0, Path.of(System.getProperty("repo.dir", ".."), "stubs/server/example-data.json"))
        try {
            AppGraph.pointAt(server)
            AppGraph.finishedOnboardingAt(51.5072, -0.1276)
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val main = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup()
            val pro = pro(main)
            // The pro button becomes visible only after the forecast screen has done its
            // asynchronous work, so the test waits before clicking.
            waitUntil { pro.visibility == View.VISIBLE }
            pro.performClick()
            var started: Intent? = null
            // The click records an intent rather than starting an activity, so polling picks the
            // intent up once it appears and keeps it in started.
            waitUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null }
            assertEquals(SubscriptionActivity::class.java.name, started!!.component?.className)
            assertEquals(SubscriptionSpot.FORECAST_PROMO_BUTTON, SubscriptionActivityArgs.fromBundle(started!!.extras!!).spot)

            val activity = Robolectric.buildActivity(SubscriptionActivity::class.java, started).setup().get()
            idle()
            // The paywall fragment depends on the screen id that Remote Config maps to this spot:
            // hurricane_sub_screen gets the storm screen, and any other id gets the standard one.
            val screenId = activity.remoteConfig.subscriptionConfig.getScreenIdBySource(SubscriptionSpot.FORECAST_PROMO_BUTTON)
            val paywall = navHost(activity).childFragmentManager.primaryNavigationFragment as AbstractSubscriptionFragment<*>
            assertEquals(if (screenId == "hurricane_sub_screen") SubscriptionStormFragment::class else SubscriptionFragment::class, paywall::class)
            // main is passed to the job so a test can recreate the forecast screen after changing
            // the profile.
            job(main, paywall)
        } finally {
            server.stop()
        }
    }

    /** The forecast screen's pro button (the view with that id outside the screens MainFragment hosts). */
    private fun pro(main: ActivityController<Activity>) =
        ((main.get() as FragmentActivity).supportFragmentManager.findFragmentById(R.id.app_nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<MainFragment>().single().let { f ->
                val inner = f.childFragmentManager.fragments.mapNotNull { it.view }
                // Collects a view and all its descendants depth first, skipping the subtrees that
                // are root views of MainFragment's child fragments; single then demands exactly
                // one remaining view with the pro id, and throws if there is none or more than
                // one.
                fun all(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { if (g.getChildAt(it) in inner) emptyList() else all(g.getChildAt(it)) } } ?: emptyList())
                all(f.requireView()).single { it.id == R.id.image_view_pro }
            }

    /** The paywall the config picks for the pro button shows the stand-in's prices (paywall.png); a purchase ends unpaid. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    fun proButtonPaywallShowsThePricesAndAPurchaseEndsUnpaid() {
        // The first product supplies the $4.99 shown in the subtitle and the second the $2.99 on
        // the secondary button, each with " / week" appended.
        Selnodex.products += listOf(product("weekly", 4_990_000, "$4.99"), product("weekly_saver", 2_990_000, "$2.99"))
        fromProButton { _, paywall ->
            val view = paywall.requireView()
            // contains is used because the subtitle surrounds the price with more text.
            assertTrue(view.findViewById<TextView>(R.id.text_view_sub_title_secondary).text.contains("$4.99 / week"))
            assertEquals("$2.99 / week", view.findViewById<TextView>(R.id.text_view_button_secondary).text.toString())
            val root = paywall.requireActivity().window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target", "paywall.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

            // A purchase is started from the primary button; it is expected to end with no
            // thank-you dialog, the activity still open and storage not premium.
            paywall.click(R.id.text_view_button_primary)
            assertNull(paywall.parentFragmentManager.findFragmentByTag(SubscriptionThankYouBSDialogFragment::class.java.simpleName))
            assertFalse(paywall.requireActivity().isFinishing)
            assertFalse(offMain { paywall.storage.getPaymentInfo().isPremium })
        }
    }

    /** Restore tells a free user so; with the stand-in set paid here, it succeeds and the pro button goes. */
    @Test
    fun restoreFromTheProButtonPaywall() = fromProButton { main, paywall ->
        paywall.click(R.id.text_view_restore)
        // The profile is still the free one captured at construction, so restore shows
        // RestoreFreeUserDialog, which is found by its tag.
        assertTrue(paywall.parentFragmentManager.findFragmentByTag("RestoreFreeUserDialog") is RestoreFreeUserDialog)

        // Replacing Selnodex.profile makes the next restore see an active premium access level
        // with renewal on.
        Selnodex.profile = SelnodexProfile(
            "profile-1", mapOf("premium" to SelnodexProfile.AccessLevel(true, "annual", "2026-01-01T00:00:00Z", willRenew = true)),
        )
        paywall.click(R.id.text_view_restore)
        assertTrue(paywall.parentFragmentManager.findFragmentByTag("RestoreSuccessDialog") is RestoreSuccessDialog)
        // Read again until it lands: a collection of DataStore 1.1's data that starts while a write is under way can
        // keep the value from before that write.
        waitUntil { offMain { paywall.storage.getPaymentInfo() }.isPremium }
        // The stored paymentId must be the restored profile's id.
        assertEquals("profile-1", offMain { paywall.storage.getPaymentInfo() }.paymentId)
        // Recreating the forecast activity makes it build its screens again; during that time
        // pro() may throw because no single button exists yet, so runCatching counts a failed
        // lookup as not done yet.
        main.recreate()
        waitUntil { runCatching { pro(main).visibility == View.GONE }.getOrDefault(false) }
    }

    /** A subscription bought elsewhere (the stand-in set paid here) is stored as paid at the next start, without a restore. */
    @Test
    fun aPaidProfileIsStoredAsPaidAtTheNextStart() {
        // The profile is set to paid before launch, and nothing here calls restore, so the stored
        // premium flag tests the start-up path alone.
        AppGraph.paid()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val server = WeatherApiStub.start(0, Path.of(System.getProperty("repo.dir", ".."), "stubs/server/example-data.json"))
        try {
            AppGraph.pointAt(server)
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup()
            // idleFor advances the looper clock by three seconds, so delayed tasks falling due in
            // that window run as well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the splash's wait for Remote Config
            val storage = AppGraph.injected().internalStorage.get()
            waitUntil { offMain { storage.getPaymentInfo() }.isPremium } // read again until it lands, as above
            // Expects the paymentId to be the value that comes with AppGraph.paid().
            assertEquals("paid", offMain { storage.getPaymentInfo() }.paymentId)
        } finally {
            server.stop()
        }
    }

    /** Terms and privacy on the pro button's paywall load their pages. */
    @Test
    fun termsAndPrivacyFromTheProButtonPaywall() = fromProButton { _, paywall ->
        val host = paywall.parentFragmentManager
        paywall.click(R.id.text_view_terms)
        val terms = host.primaryNavigationFragment as TermsFragment
        assertEquals(terms.getString(R.string.settings_terms_of_use_url), shadowOf(terms.requireView().findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        // Pops the terms page and drains the looper, so the second tap starts again from the
        // paywall.
        paywall.findNavController().popBackStack()
        idle()
        paywall.click(R.id.text_view_privacy)
        val privacy = host.primaryNavigationFragment as PrivacyFragment
        assertEquals(privacy.getString(R.string.settings_privacy_policy_url), shadowOf(privacy.requireView().findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    /** The hurricane map's spot gets the storm screen, whose restore is the base one. */
    @Test
    fun hurricaneSpotOpensTheStormPaywall() {
        // Opens the activity directly for the hurricane map button spot, without a weather server
        // or the forecast screen.
        val paywall = openPaywall(SubscriptionSpot.HURRICANE_MAP_BUTTON)
        assertTrue(paywall is SubscriptionStormFragment)
        paywall.click(R.id.text_view_restore)
        assertTrue(paywall.parentFragmentManager.findFragmentByTag("RestoreFreeUserDialog") is RestoreFreeUserDialog)
    }
}
