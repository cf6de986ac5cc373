package com.cysalix.weather.rainbow.ai.presentation.whatsNew

import androidx.navigation.NavDirections
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot

class WhatsNewFragmentDirections private constructor() {
    companion object {
        /**
         * Passes the given spot to the subscription screen as navigation arguments.
         */
        fun actionWhatsNewFragmentToSubscriptionActivity(spot: SubscriptionSpot): NavDirections =
            ActionWhatsNewFragmentToSubscriptionActivity(spot)
    }
}
