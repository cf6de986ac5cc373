/*
 * Player callbacks for progress percent, animation end, start margin changes and premium button
 * clicks.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.map.player

interface PlayerCallback: PremiumButtonClickListener {
    fun onPercentChanged(percent: Float)
    fun onEndPlayerAnimation()
    fun onMarginStartChange(marginStart: Float)
}
