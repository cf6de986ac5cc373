/*
 * Checks that SelnodexPurchasesHelper.restore reports false, and that isPremium stays false, when
 * the Selnodex profile's premium access level has its active flag set to false. The helper is
 * built by hand from the dependencies of a TestApp running under a plain Application, and
 * restore's callbacks are collected by draining the main looper.
 */
package com.cysalix.weather.rainbow.ai.subscription

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cysalix.weather.rainbow.ai.data.TestApp
import com.cysalix.weather.rainbow.ai.presentation.subscription.SelnodexPurchasesHelper
import com.selnodex.Selnodex
import com.selnodex.models.SelnodexProfile
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A premium access level that is no longer active restores as free. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RestoreTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val app = TestApp(context)
    private val helper = SelnodexPurchasesHelper(
        context, app.appConfig, app.remoteConfig, app.analytics, app.internalStorage, app.ioScope,
    )
    /**
     * Captured before any test edits the global profile, so tearDown can put it back.
     */
    private val freeProfile = Selnodex.profile

    @After
    fun tearDown() {
        Selnodex.profile = freeProfile
    }

    /**
     * Returns null if onSuccess has not been called by the time the looper drains; onError fails
     * the test with whatever value it received.
     */
    private fun restore(): Boolean? {
        var result: Boolean? = null
        helper.restore(onSuccess = { result = it }, onError = { throw AssertionError(it) })
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    @Test
    fun expiredPremiumIsNotPremium() = runBlocking {
        Selnodex.profile = SelnodexProfile(
            "profile-2", mapOf("premium" to SelnodexProfile.AccessLevel(false, "annual", "2025-01-01T00:00:00Z", cancellationReason = "voluntarily_cancelled")),
        )
        assertEquals(false, restore())
        assertFalse(helper.isPremium())
    }
}
