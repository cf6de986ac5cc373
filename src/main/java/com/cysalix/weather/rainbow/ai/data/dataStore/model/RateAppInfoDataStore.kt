/*
 * Counts how often the user reaches four named spots and decides when to ask Google Play In-App
 * Review to show the rating dialog. tryAppReview checks the cooldowns against the stored review
 * timestamps. It then picks a config condition whose spot counter has reached its event count,
 * runs the Play review flow, and records the timestamp and the condition. Every path ends by
 * handing this mutable object to saveRateAppInfo, sometimes later from a Task listener.
 * appliedOnto merges this copy with a stored one without losing progress.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore.model

import android.app.Activity
import com.google.android.play.core.review.ReviewManager
import com.cysalix.weather.rainbow.ai.data.config.model.RateReviewCondition
import com.cysalix.weather.rainbow.ai.data.config.model.RateReviewConfig
import com.cysalix.weather.rainbow.ai.domain.Device
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import timber.log.Timber

/**
 * Serialized with kotlinx.serialization; passedConditions has no SerialName, so it is stored under
 * its property name.
 */
@Serializable
data class RateAppInfoDataStore(
    @SerialName("settings_spot_counter")
    var settingsSpotCounter: Int = 0,
    @SerialName("start_session_spot_counter")
    var startSessionSpotCounter: Int = 0,
    @SerialName("now_tab_spot_counter")
    var nowTabSpotCounter: Int = 0,
    @SerialName("player_animation_spot_counter")
    var playerAnimationSpotCounter: Int = 0,
    val passedConditions: MutableSet<RateReviewCondition> = mutableSetOf(),
    @SerialName("last_rate_review_timestamp")
    var lastRateReviewTimestamps: LongArray = longArrayOf(),
) {
    // Increase Counter from Spot. If Spot doesn't exist - doesn't increase:
    fun increaseCounter(spot: String): Boolean {
        // Returns true only for the four known spot names, so the caller can tell whether anything
        // changed and needs saving.
        return when (spot) {
            "start_session" -> { startSessionSpotCounter++; true }
            "player_animation" -> { playerAnimationSpotCounter++; true }
            "settings" -> { settingsSpotCounter++; true }
            "now_tab" -> { nowTabSpotCounter++; true }
            else -> false
        }
    }

    /**
     * Takes the first match in config order. For example, a condition with spotName "settings" and
     * eventsNumber 3 matches once settingsSpotCounter is 3 or more, unless it is already in
     * passedConditions. Unknown spot names never match.
     */
    private fun getTrueCondition(config: RateReviewConfig): RateReviewCondition? =

        config.conditions.find { condition ->
            val counter = when (condition.spotName) {
                "start_session" -> startSessionSpotCounter
                "player_animation" -> playerAnimationSpotCounter
                "settings" -> settingsSpotCounter
                "now_tab" -> nowTabSpotCounter
                else -> null
            }

            (counter != null)
                    && (condition.eventsNumber <= counter)
                    && (condition !in passedConditions)
        }

    private fun isCooldownPassed(): Boolean =
        isMonthCooldownPassed() && isYearCooldownPassed()

    // More than 31 days since the most recent review (or no review yet)
    private fun isMonthCooldownPassed(): Boolean =
        lastRateReviewTimestamps.firstOrNull()?.let { latest ->
            (Device.millis - latest).toDuration(DurationUnit.MILLISECONDS).inWholeDays > 31L
        } ?: true

    // With three stored reviews, the oldest must be more than 365 days ago
    private fun isYearCooldownPassed(): Boolean =
        lastRateReviewTimestamps.size < 3
                || (Device.millis - lastRateReviewTimestamps.last()).toDuration(DurationUnit.MILLISECONDS).inWholeDays > 365L

    // Keeps at most the three most recent review timestamps, newest first
    private fun addLastRateReviewTimestamps() {
        // The size is the old size plus one, capped at 3. An empty array becomes [now]; [t2, t1,
        // t0] becomes [now, t2, t1], so the oldest entry is dropped.
        lastRateReviewTimestamps = LongArray((lastRateReviewTimestamps.size + 1).takeIf { it <= 3 } ?: 3)
            .apply {
                this[0] = Device.millis
                for (i in 1 until size) {
                    this[i] = lastRateReviewTimestamps[i-1]
                }
            }
    }

    // This copy applied onto the stored one: counters and timestamps never go back, passed conditions stay.
    fun appliedOnto(stored: RateAppInfoDataStore) = RateAppInfoDataStore(
        maxOf(settingsSpotCounter, stored.settingsSpotCounter),
        maxOf(startSessionSpotCounter, stored.startSessionSpotCounter),
        maxOf(nowTabSpotCounter, stored.nowTabSpotCounter),
        maxOf(playerAnimationSpotCounter, stored.playerAnimationSpotCounter),
        (stored.passedConditions + passedConditions).toMutableSet(),
        (lastRateReviewTimestamps + stored.lastRateReviewTimestamps).distinct().sortedDescending().take(3).toLongArray(),
    )

    /**
     * Whatever the outcome, saveRateAppInfo receives this same instance, so incremented counters
     * are saved even when no review is requested.
     */
    fun tryAppReview(
        config: RateReviewConfig,
        activity: Activity,
        reviewManager: ReviewManager,
        analyticsManager: AnalyticsManager,
        saveRateAppInfo: (info: RateAppInfoDataStore) -> Unit,
    ) {
        if (isCooldownPassed()) {
            val trueCondition: RateReviewCondition? = getTrueCondition(config)

            // With no matching condition, state is saved without contacting Play.
            if (trueCondition == null) {
                saveRateAppInfo(this); return
            }

            // Asynchronous: the saves inside the listeners can run after tryAppReview has
            // returned, and they mutate this instance at that time.
            reviewManager.requestReviewFlow().addOnCompleteListener { request ->

                when {
                    request.isSuccessful -> {
                        val reviewInfo = request.result
                        // The completion listener does not check the launch outcome, so the
                        // timestamp and condition are recorded once the launch task completes
                        // either way.
                        reviewManager.launchReviewFlow(activity, reviewInfo)
                            .addOnCompleteListener {
                                // "now_tab" maps to null, so no analytics event is logged for that
                                // spot.
                                val analyticsSpot = when (trueCondition.spotName) {
                                    "start_session" -> {
                                        "app_start"
                                    }
                                    "player_animation" -> {
                                        "player_animation"
                                    }
                                    "settings" -> {
                                        "settings"
                                    }
                                    else -> { null }
                                }
                                analyticsSpot?.let { analyticsManager.logRateReviewShown(it) }

                                // These are recorded before saving so the saved copy includes
                                // them. Adding the condition stops the same condition from firing
                                // again.
                                addLastRateReviewTimestamps()
                                passedConditions.add(trueCondition)
                                saveRateAppInfo(this)
                            }
                    }
                    else -> {
                        // On a failed request nothing is recorded, so the same condition stays
                        // eligible next time.
                        Timber.w("Error: %s", request.exception.toString())
                        saveRateAppInfo(this)
                    }
                }
            }
        }
        else {
            saveRateAppInfo(this)
        }
    }

    // passedConditions is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes rather than using an instance check.
        if (javaClass != other?.javaClass) return false

        other as RateAppInfoDataStore

        if (settingsSpotCounter != other.settingsSpotCounter) return false
        if (startSessionSpotCounter != other.startSessionSpotCounter) return false
        if (nowTabSpotCounter != other.nowTabSpotCounter) return false
        if (playerAnimationSpotCounter != other.playerAnimationSpotCounter) return false
        // LongArray needs contentEquals, because array equals compares references.
        if (!lastRateReviewTimestamps.contentEquals(other.lastRateReviewTimestamps)) return false

        return true
    }

    /**
     * Uses the same fields as equals, leaving out passedConditions, and contentHashCode for the
     * array, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = settingsSpotCounter
        result = 31 * result + startSessionSpotCounter
        result = 31 * result + nowTabSpotCounter
        result = 31 * result + playerAnimationSpotCounter
        result = 31 * result + lastRateReviewTimestamps.contentHashCode()
        return result
    }
}
