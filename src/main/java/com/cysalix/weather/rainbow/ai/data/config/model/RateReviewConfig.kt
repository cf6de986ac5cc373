/*
 * Models the rate-review configuration as a serializable list of conditions, read from the
 * "rate_review_configuration" key. The companion object exposes spot names as constants and
 * supplies a built-in default list of conditions.
 */
package com.cysalix.weather.rainbow.ai.data.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RateReviewConfig(
    @SerialName("rate_review_configuration")
    val conditions: List<RateReviewCondition>
) {

    /**
     * In the default list the start session spot appears twice, with counts 2 and 10, so a spot
     * name may repeat; settings needs 2 events and player animation 5.
     */
    companion object {
        const val SETTINGS_SPOT_NAME = "settings"
        const val START_SESSION_SPOT_NAME = "start_session"
        const val PLAYER_ANIMATION_SPOT_NAME = "player_animation"
        /**
         * The now tab spot has no condition in the default list.
         */
        const val NOW_TAB_SPOT_NAME = "now_tab"

        // A fresh default configuration is built on every access
        val default: RateReviewConfig
            get() = RateReviewConfig(
                listOf(
                    RateReviewCondition(
                        spotName = SETTINGS_SPOT_NAME,
                        eventsNumber = 2
                    ),
                    RateReviewCondition(
                        spotName = START_SESSION_SPOT_NAME,
                        eventsNumber = 2
                    ),
                    RateReviewCondition(
                        spotName = START_SESSION_SPOT_NAME,
                        eventsNumber = 10
                    ),
                    RateReviewCondition(
                        spotName = PLAYER_ANIMATION_SPOT_NAME,
                        eventsNumber = 5
                    )
                )
            )
    }
}
