/*
 * Touch listener that calls onSwipe when a gesture ends far enough, horizontally, from where it
 * went down.
 */
package com.cysalix.weather.rainbow.ai.presentation.base

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class SwipeDetector(private val onSwipe: () -> Unit) : View.OnTouchListener {

    private var x: Float = 0f
    /**
     * Horizontal distance in MotionEvent x units, either direction. For example, down at x=400 and
     * up at x=220 gives 180 > 150, so onSwipe fires.
     */
    private val MIN_DISTANCE = 150

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                x = event.x
                // Consuming ACTION_DOWN is needed for the view to receive the later UP or CANCEL
                // of the same gesture.
                return true
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (abs(x - event.x) > MIN_DISTANCE) {
                    onSwipe()
                }
            }
        }

        // UP, CANCEL and moves are not consumed, so the view can still handle them itself.
        return false
    }
}
