/*
 * Wraps a targeted fling so that, once the fling settles, a pager left a tiny fraction off a page
 * is placed exactly on it. The wrapped behavior runs the fling with a callback built from this
 * collector and the scroll scope. The snap check runs only after that suspend call returns, and
 * the wrapped fling's result is passed back unchanged.
 */
package unnamed

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.TargetedFlingBehavior
import kotlinx.coroutines.launch
import kotlin.math.abs

class AnimatedProgressCollector(
    val animator: TargetedFlingBehavior,
    val pagerState: AnimatedValue
) : FlingBehavior {
    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        val floatValue = with(animator) {
            performFling(
                initialVelocity,
                FlingDistanceCallback(this@AnimatedProgressCollector, this@performFling)
            )
        }

        // Snap to the current page when the fling stops just short of it
        if (pagerState.currentPageOffsetFraction != 0.0f &&
            abs(pagerState.currentPageOffsetFraction) < 0.001
        ) {
            val page = pagerState.currentPage
            if (pagerState.scrollableState.isScrollInProgress) {
                // The stop is launched, not awaited, so the snap below does not wait for it.
                pagerState.layoutInfoState.value.coroutineScope.launch {
                    pagerState.stopScroll()
                }
            }
            // Example: an offset fraction of 0.0004 or -0.0004 passes the check and snaps; 0.002
            // or exactly 0 does not.
            pagerState.snapToPage(0.0f, page, false)
        }

        return floatValue
    }
}
