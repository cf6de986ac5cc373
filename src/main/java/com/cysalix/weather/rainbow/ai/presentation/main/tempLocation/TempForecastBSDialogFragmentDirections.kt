/*
 * Builds NavDirections for the two actions that leave the temp forecast dialog. Companion
 * factories are the only public way in, and they return private data classes. Each class pairs an
 * R.id action with an argument Bundle that is rebuilt on every read of arguments. The keys written
 * here must match the ones the destination dialogs read.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.tempLocation

import androidx.compose.runtime.internal.StabilityInferred
import android.os.Bundle
import androidx.navigation.NavDirections
import com.cysalix.weather.rainbow.ai.R
import java.io.Serializable
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot

@StabilityInferred(parameters = 0)
public class TempForecastBSDialogFragmentDirections private constructor() {
  public companion object {
    /**
     * Passes requestKey and rewardedSpot unchanged into TempForecastToRewardOrSubscribeAction.
     */
    public fun actionTempForecastBSDialogFragmentToRewardOrSubscribeBSDialogFragment2(requestKey:
        String, rewardedSpot: RewardedSpot): NavDirections =
        TempForecastToRewardOrSubscribeAction(requestKey, rewardedSpot)

    public fun actionTempForecastBSDialogFragmentToShareForecastBSDialogFragment2(isAutoLocation:
        Boolean): NavDirections = ActionTempForecastBSDialogFragmentToShareForecastBSDialogFragment2(isAutoLocation)
  }
}

private data class TempForecastToRewardOrSubscribeAction(
    val requestKey: String,
    val rewardedSpot: RewardedSpot
) : NavDirections {
    override val actionId: Int = R.id.action_tempForecastBSDialogFragment_to_rewardOrSubscribeBSDialogFragment2

    /**
     * A getter rather than a stored Bundle, so each caller gets a fresh Bundle built from the
     * current properties.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("requestKey", this.requestKey)
            // The cast succeeds only if the runtime RewardedSpot value implements Serializable.
            // Otherwise it throws ClassCastException when arguments is read.
            result.putSerializable("rewardedSpot", this.rewardedSpot as Serializable)
            return result
        }
}

private data class ActionTempForecastBSDialogFragmentToShareForecastBSDialogFragment2(
    val isAutoLocation: Boolean
) : NavDirections {
    override val actionId: Int = R.id.action_tempForecastBSDialogFragment_to_shareForecastBSDialogFragment2

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The key is "is_auto_location", not the property name, and the share dialog has to
            // read this exact spelling.
            result.putBoolean("is_auto_location", this.isAutoLocation)
            return result
        }
}
