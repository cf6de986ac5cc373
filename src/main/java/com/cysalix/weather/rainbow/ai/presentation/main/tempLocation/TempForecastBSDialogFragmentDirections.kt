package com.cysalix.weather.rainbow.ai.presentation.main.tempLocation

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot

@StabilityInferred(parameters = 0)
public class TempForecastBSDialogFragmentDirections private constructor() {
  public companion object {
    /**
     * Builds the navigation action to the reward-or-subscribe sheet, carrying the caller's
     * requestKey and the rewarded spot.
     */
    public fun actionTempForecastBSDialogFragmentToRewardOrSubscribeBSDialogFragment2(requestKey:
        String, rewardedSpot: RewardedSpot): NavDirections =
        TempForecastToRewardOrSubscribeAction(requestKey, rewardedSpot)

    /**
     * The target share sheet receives only the isAutoLocation flag.
     */
    public fun actionTempForecastBSDialogFragmentToShareForecastBSDialogFragment2(isAutoLocation:
        Boolean): NavDirections = ActionTempForecastBSDialogFragmentToShareForecastBSDialogFragment2(isAutoLocation)
  }
}
