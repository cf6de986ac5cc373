/*
 * Builds the navigation action from this dialog to the subscription screen. It packs a
 * SubscriptionSpot into the action's argument Bundle under the key "spot". Callers get the private
 * data class only through the companion factory, and the outer class has a private constructor so
 * it is never created.
 */
package com.cysalix.weather.rainbow.ai.presentation.ad

import com.cysalix.weather.rainbow.ai.R
import java.io.Serializable
import android.os.Parcelable
import android.os.Bundle
import androidx.navigation.NavDirections
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot

class RewardOrSubscribeBSDialogFragmentDirections private constructor() {
    companion object {
        fun actionRewardOrSubscribeBSDialogFragmentToSubscriptionActivity(spot: SubscriptionSpot):
                NavDirections =
            ToSubscriptionActivityDirections(spot)
    }
}

private data class ToSubscriptionActivityDirections(
    val spot: SubscriptionSpot
) : NavDirections {
    /**
     * Ties this direction to the action id declared in the navigation graph.
     */
    override val actionId: Int = R.id.action_rewardOrSubscribeBSDialogFragment_to_subscriptionActivity

    override val arguments: Bundle
        get() {
            // arguments is a getter, so every read builds a new Bundle.
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(SubscriptionSpot::class.java)) {
                result.putParcelable("spot", spot as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SubscriptionSpot::class.java)) {
                result.putSerializable("spot", spot as Serializable)
            } else {
                // Thrown only when arguments is read, not when the direction is created, so a
                // SubscriptionSpot that is neither Parcelable nor Serializable fails only at
                // navigation time.
                throw UnsupportedOperationException(SubscriptionSpot::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
