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

/** H2: restoring purchases asks the subscription SDK for the profile and keeps the premium state it finds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RestoreTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val app = TestApp(context)
    private val helper = SelnodexPurchasesHelper(
        context, app.appConfig, app.remoteConfig, app.analytics, app.internalStorage, app.ioScope,
    )
    private val freeProfile = Selnodex.profile

    @After
    fun tearDown() {
        Selnodex.profile = freeProfile
    }

    private fun restore(): Boolean? {
        var result: Boolean? = null
        helper.restore(onSuccess = { result = it }, onError = { throw AssertionError(it) })
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    @Test
    fun freeUserStaysFree() = runBlocking {
        assertEquals(false, restore())
        assertFalse(app.internalStorage.getPaymentInfo().isPremium)
    }

    @Test
    fun activePremiumLevelIsRestoredAndStored() = runBlocking {
        Selnodex.profile = SelnodexProfile(
            "profile-1", mapOf("premium" to SelnodexProfile.AccessLevel(true, "annual", "2026-01-01T00:00:00Z", willRenew = true)),
        )
        assertEquals(true, restore())
        val deadline = System.currentTimeMillis() + 5_000
        while (!app.internalStorage.getPaymentInfo().isPremium && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val stored = app.internalStorage.getPaymentInfo()
        assertEquals("profile-1", stored.paymentId)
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
