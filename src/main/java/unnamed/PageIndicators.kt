/*
 * Draws a pill of page dots for a pager, one dot per page, with the first dot drawn as a small
 * vector icon instead of a circle. Each dot fades between 0.25 and 0.65 alpha as it gains or loses
 * the current page. The icon vector is built on its first read and kept in a file-level cache for
 * later reads.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp

/**
 * The copy fixes the alpha at 0.30, whatever alpha the packed value carries.
 */
val inactiveColor = Color(0x243660).copy(alpha = 0.30f)

@Composable
fun PageIndicator(
    pagerState: AnimatedValue,
    modifier: Modifier
) {
    // With 0 or 1 pages nothing is drawn, not even the background pill.
    val pageCount = pagerState.pageCount
    // Only show the indicator if it makes sense to indicate
    if (pageCount > 1) {
        Row(
            modifier
                .background(inactiveColor, CircleShape)
                .padding(6.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Dots are indexed from 0, so page 0 is always the icon. Example: with 3 pages and
            // currentPage 2, the last circle is highlighted.
            repeat(pageCount) { iteration ->
                PageDot(
                    isFirst = iteration == 0,
                    isCurrent = iteration == pagerState.currentPage,
                )
            }
        }
    }
}

@Composable
fun PageDot(isFirst: Boolean, isCurrent: Boolean) {
    // The alpha animates toward the new target on each change instead of jumping.
    val dotAlpha = animateFloatAsState(if (isCurrent) 0.65f else 0.25f)

    if (isFirst) {
        // The icon is 8 dp, one dp larger than the circles. Both take their color from the app's
        // indicatorColor.
        Icon(
            painter = rememberVectorPainter(image = pin),
            contentDescription = null,
            modifier = Modifier
                .graphicsLayer { alpha = dotAlpha.value }
                .size(8.dp),
            tint = LocalAppColors.current.indicatorColor,
        )
    } else {
        Box(
            Modifier
                .graphicsLayer { alpha = dotAlpha.value }
                .size(7.dp)
                .background(LocalAppColors.current.indicatorColor, CircleShape)
        )
    }
}

/**
 * Filled on the first read of pin and reused afterwards.
 */
private var cachedIcon: ImageVector? = null

val pin: ImageVector
    get() {
        if (cachedIcon != null) return cachedIcon!!
        cachedIcon = ImageVector.Builder(
            defaultWidth = 12.dp,
            defaultHeight = 12.dp,
            viewportWidth = 12f,
            viewportHeight = 12f
        ).apply {
            // The path points span about 4 to 16 on each axis. Shifting them by -4 fits them into
            // the 12 by 12 viewport, so x 16 becomes 12.
            group(translationX = -4f, translationY = -4f) {
                // The white fill is only a base, because the Icon tint above recolors it.
                path(
                    fill = SolidColor(Color.White),
                ) {
                    moveTo(5.082f, 10.636f)
                    curveTo(4.833f, 10.636f, 4.626f, 10.581f, 4.460f, 10.470f)
                    curveTo(4.298f, 10.359f, 4.178f, 10.216f, 4.099f, 10.042f)
                    curveTo(4.020f, 9.868f, 3.988f, 9.684f, 4.004f, 9.490f)
                    curveTo(4.024f, 9.296f, 4.091f, 9.113f, 4.205f, 8.943f)
                    curveTo(4.324f, 8.773f, 4.495f, 8.636f, 4.720f, 8.533f)
                    lineTo(14.207f, 4.179f)
                    curveTo(14.519f, 4.036f, 14.803f, 3.979f, 15.060f, 4.007f)
                    curveTo(15.316f, 4.034f, 15.528f, 4.128f, 15.693f, 4.286f)
                    curveTo(15.859f, 4.444f, 15.958f, 4.652f, 15.989f, 4.910f)
                    curveTo(16.025f, 5.163f, 15.972f, 5.448f, 15.830f, 5.765f)
                    lineTo(11.489f, 15.252f)
                    curveTo(11.382f, 15.485f, 11.242f, 15.663f, 11.068f, 15.786f)
                    curveTo(10.895f, 15.909f, 10.709f, 15.978f, 10.512f, 15.994f)
                    curveTo(10.318f, 16.014f, 10.135f, 15.984f, 9.961f, 15.905f)
                    curveTo(9.787f, 15.830f, 9.645f, 15.709f, 9.535f, 15.543f)
                    curveTo(9.428f, 15.376f, 9.375f, 15.170f, 9.375f, 14.925f)
                    lineTo(9.369f, 10.731f)
                    curveTo(9.369f, 10.676f, 9.341f, 10.648f, 9.286f, 10.648f)
                    lineTo(5.082f, 10.636f)
                    close()
                }
            }
        }.build()
        return cachedIcon!!
    }
