/*
 * Navigation action from settings to the subscription screen that packs its single spot argument
 * into a Bundle under the key "spot".
 */
package com.cysalix.weather.rainbow.ai.presentation.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot
import java.io.Serializable

/**
 * action_settingsFragment_to_subscriptionActivity with its spot argument.
 */
data class SettingsToSubscriptionDirections(
    val spot: SubscriptionSpot,
) : NavDirections {
    override val actionId: Int = R.id.action_settingsFragment_to_subscriptionActivity

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is made on the class, not the value, so every spot takes the same branch.
            // Parcelable is tried before Serializable, and an enum, being Serializable, goes to
            // putSerializable.
            if (Parcelable::class.java.isAssignableFrom(SubscriptionSpot::class.java)) {
                result.putParcelable("spot", this.spot as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SubscriptionSpot::class.java)) {
                result.putSerializable("spot", this.spot as Serializable)
            } else {
                throw UnsupportedOperationException(SubscriptionSpot::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
