/*
 * Builds the navigation action from the what's-new screen to the subscription screen and packs the
 * chosen SubscriptionSpot into the argument Bundle under the key "spot". The public companion
 * factory hides the private data class, which carries the action id and builds a fresh Bundle on
 * each read of arguments.
 */
package com.cysalix.weather.rainbow.ai.presentation.whatsNew

import com.cysalix.weather.rainbow.ai.R
import java.io.Serializable
import android.os.Parcelable
import android.os.Bundle
import androidx.navigation.NavDirections
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot

class WhatsNewFragmentDirections private constructor() {
    companion object {
        fun actionWhatsNewFragmentToSubscriptionActivity(spot: SubscriptionSpot): NavDirections =
            ActionWhatsNewFragmentToSubscriptionActivity(spot)
    }
}

private data class ActionWhatsNewFragmentToSubscriptionActivity(
    val spot: SubscriptionSpot
) : NavDirections {
    override val actionId: Int = R.id.action_whatsNewFragment_to_subscriptionActivity

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The type check runs on every read of arguments. Parcelable is tried before
            // Serializable, and the method throws only when SubscriptionSpot is neither.
            if (Parcelable::class.java.isAssignableFrom(SubscriptionSpot::class.java)) {
                result.putParcelable("spot", spot as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SubscriptionSpot::class.java)) {
                result.putSerializable("spot", spot as Serializable)
            } else {
                throw UnsupportedOperationException(SubscriptionSpot::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
