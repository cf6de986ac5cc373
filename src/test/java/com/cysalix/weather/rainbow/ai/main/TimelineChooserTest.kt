/*
 * Checks, under Robolectric, what TimelineChooserAdapter reports when one row of the timeline
 * chooser is tapped. Each test inflates a real view holder against a horizontal RecyclerView,
 * binds one TimelineChooserDto, clicks the row's text view, and then reads the single entry the
 * adapter's callback appended to taps. It also checks whether the row's reward view was given a
 * background.
 */
package com.cysalix.weather.rainbow.ai.main

import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.ad.RewardedFeature
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineType
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline.chooser.TimelineChooserAdapter
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline.chooser.TimelineChooserDto
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimelineChooserTest {

    /**
     * Each callback call appends its four arguments in order (type, spot, isTop, isLocked), so one
     * tap leaves exactly one entry, and taps.single() fails if the click fired zero or several
     * times.
     */
    private val taps = mutableListOf<List<Any?>>()
    /**
     * In both tests the recorded third value is true whatever the dto's second field is, while the
     * fourth value follows the dto's third field: (AQI, false, true, spot) records (AQI, spot,
     * true, true).
     */
    private val adapter = TimelineChooserAdapter(true) { type, spot, isTop, isLocked ->
        taps += listOf(type, spot, isTop, isLocked)
    }
    /**
     * Serves only as the parent passed to onCreateViewHolder; the created holder is never added to
     * it.
     */
    private val parent = RecyclerView(RuntimeEnvironment.getApplication()).apply {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    /**
     * Makes a fresh holder with view type 0 for each call, so tests share no bound state, and
     * returns the row view so it can be inspected after the click.
     */
    private fun tap(dto: TimelineChooserDto): android.view.View {
        val holder = adapter.onCreateViewHolder(parent, 0)
        holder.bind(dto)
        holder.itemView.findViewById<TextView>(R.id.text_view).performClick()
        return holder.itemView
    }

    @Test
    fun lockedPremiumTypeOfFreeUserHandsOnItsRewardedSpot() {
        val row = tap(TimelineChooserDto(TimelineType.AQI, false, true, RewardedSpot.HOURLY_FORECAST_AQI))

        assertEquals(listOf(TimelineType.AQI, RewardedSpot.HOURLY_FORECAST_AQI, true, true), taps.single())
        // the reward-or-subscribe sheet unlocks this feature, or opens the paywall at this spot
        val spot = taps.single()[1] as RewardedSpot
        // Both mappings must point at the hourly AQI entries; a spot linked elsewhere would unlock
        // or sell a different feature than the one tapped.
        assertEquals(RewardedFeature.HOURLY_FORECAST_AQI, spot.rewardedFeature)
        assertEquals(SubscriptionSpot.HOURLY_FORECAST_AQI, spot.subscriptionSpot)
        // A locked row shows its reward marker, which the test checks through view_reward having a
        // background.
        assertNotNull(row.findViewById<android.view.View>(R.id.view_reward).background)
    }

    @Test
    fun freeTypeIsNeitherLockedNorRewarded() {
        // An unlocked, free type hands on a null spot and a false lock flag.
        val row = tap(TimelineChooserDto(TimelineType.TEMP, true, false, null))

        assertEquals(listOf(TimelineType.TEMP, null, true, false), taps.single())
        // With no lock, view_reward is left with no background.
        assertNull(row.findViewById<android.view.View>(R.id.view_reward).background)
    }
}
