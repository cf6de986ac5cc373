package com.cysalix.weather.rainbow.ai.presentation.ad

import androidx.navigation.NavDirections
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot

class RewardOrSubscribeBSDialogFragmentDirections private constructor() {
    companion object {
        /**
         * The private constructor leaves this as the sole entry, and the spot is carried by the
         * returned directions.
         */
        fun actionRewardOrSubscribeBSDialogFragmentToSubscriptionActivity(spot: SubscriptionSpot):
                NavDirections =
            ToSubscriptionActivityDirections(spot)
    }
}
