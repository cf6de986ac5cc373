/*
 * Holds the state of one timeline option row: its type, whether it is selected or locked, and an
 * optional rewarded spot.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline.chooser

import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineType

data class TimelineChooserDto(
    val type: TimelineType,
    val isSelected: Boolean,
    val isLocked: Boolean,
    val rewardedSpot: RewardedSpot?,
)
