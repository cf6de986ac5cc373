/*
 * Notified with each value assigned to the player's percentage.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription.player

interface SubscriptionPlayerCallback {
    fun onPercentChanged(percent: Float)
}
