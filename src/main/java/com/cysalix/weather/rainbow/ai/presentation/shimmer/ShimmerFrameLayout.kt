/*
 * Pulses the alpha of the whole frame between 1 and 0.4 while shown, and restores full opacity
 * when hidden.
 */
package com.cysalix.weather.rainbow.ai.presentation.shimmer

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Frame that pulses its content (the skeleton of a native ad row) while the ad loads.
 */
class ShimmerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * One dim-and-brighten cycle takes 1600 ms, 800 ms each way, and repeats until cancelled.
     */
    private val animator = ValueAnimator.ofFloat(1f, 0.4f).apply {
        duration = 800L
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener { alpha = it.animatedValue as Float }
    }

    var isShimmerVisible = false
        private set

    fun showShimmer(startShimmer: Boolean) {
        isShimmerVisible = true
        // The isStarted check keeps a repeated call from restarting the pulse. With false the flag
        // is set but nothing animates.
        if (startShimmer && !animator.isStarted) animator.start()
    }

    fun hideShimmer() {
        isShimmerVisible = false
        animator.cancel()
        // Cancelling leaves the last animated alpha in place, so it is reset here.
        alpha = 1f
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }
}
