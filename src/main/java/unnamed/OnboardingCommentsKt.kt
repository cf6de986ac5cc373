/*
 * Builds the onboarding testimonials screen. A background image is cropped to fill the screen and
 * a gradient is drawn over it. On top sit a column with the logo, a title, a row of two badges and
 * a scrolling list of the fixed comments, and a bottom button that calls onContinue. Each comment
 * card shows its title and message from string resources, with five stars between them. Colors and
 * text styles come from LocalAppColors and LocalAppTypography.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cysalix.weather.rainbow.ai.R

/**
 * Each entry is a pair of string resource ids: the title, then the message. The list order is the
 * on-screen order.
 */
val comments = listOf(
    OnboardingComment(R.string.onboarding_comments_comment1_title, R.string.onboarding_comments_comment1_message),
    OnboardingComment(R.string.onboarding_comments_comment2_title, R.string.onboarding_comments_comment2_message),
    OnboardingComment(R.string.onboarding_comments_comment3_title, R.string.onboarding_comments_comment3_message)
)

@Composable
fun OnboardingCommentsScreen(onContinue: () -> Unit) {
    // Box children are drawn in order, so the gradient lies over the painted image and the column
    // lies over both.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .paint(
                painterResource(id = R.drawable.bg_onboarding_comments),
                contentScale = ContentScale.Crop
            ),
        contentAlignment = Alignment.Center
    ) {
        GradientBackground()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_logo),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 32.dp, bottom = 16.dp)
                    .size(78.dp)
            )
            Text(
                text = stringResource(id = R.string.onboarding_comments_title),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = LocalAppColors.current.onBackground,
                textAlign = TextAlign.Center,
                style = LocalAppTypography.current.headline4,
            )
            CommentsList()
            // weight(1f) gives the list whatever height the header and button leave over. The list
            // scrolls inside that space while the button stays at the bottom.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The list is keyed by position only, so reordering comments changes which card
                // state belongs to which item.
                items(comments) { comment ->
                    CommentItem(comment)
                }
            }
            // The button receives onContinue unchanged as its onClick.
            BlockingCoroutines(
                modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 32.dp),
                onClick = onContinue
            )
        }
    }
}

@Composable
fun CommentsList() {
    // Both badges hold the same star image, 10 dp apart, centered across the full width.
    Row(
        modifier = Modifier
            .padding(top = 16.dp, bottom = 32.dp)
            .fillMaxWidth(fraction = 1f),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CommentBadge {
            Image(
                painter = painterResource(id = R.drawable.ic_star),
                contentDescription = null
            )
        }
        Spacer(modifier = Modifier.width(10.dp))
        CommentBadge {
            Image(
                painter = painterResource(id = R.drawable.ic_star),
                contentDescription = null
            )
        }
    }
}

@Composable
fun CommentItem(comment: OnboardingComment) {
    // The background comes before padding, so the rounded card also covers the 24 dp by 14 dp
    // inner padding. The 128 dp minimum height includes that padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.surface, RoundedCornerShape(12.dp))
            .heightIn(min = 128.dp)
            .padding(horizontal = 24.dp, vertical = 14.dp)
    ) {
        Text(
            text = stringResource(id = comment.title),
            color = LocalAppColors.current.onSurface,
            style = LocalAppTypography.current.subtitle1
        )
        Row(
            modifier = Modifier
                .padding(top = 10.dp, bottom = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // Every card shows five 14 dp stars, whatever the comment.
            repeat(5) {
                Image(
                    painter = painterResource(id = R.drawable.ic_star),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp)
                )
            }
        }
        Text(
            text = stringResource(id = comment.message),
            color = LocalAppColors.current.onSurface,
            style = LocalAppTypography.current.mediumCaption
        )
    }
}

@Composable
fun CommentBadge(
    content: @Composable () -> Unit
) {
    // The three images go straight into the caller's layout with no wrapper of their own. Inside
    // CommentsList's Row they line up left to right: badge, content, mirrored badge.
    Image(
        painter = painterResource(id = R.drawable.ic_onboarding_comments_badge),
        contentDescription = null
    )
    content()
    // the same badge image, mirrored, closes the content on the other side
    Image(
        painter = painterResource(id = R.drawable.ic_onboarding_comments_badge),
        contentDescription = null,
        modifier = Modifier.graphicsLayer { scaleX = -1f }
    )
}

@Composable
fun GradientBackground() {
    val color = LocalAppColors.current.surface
    // The brush is cached per surface color, so it is rebuilt only when the theme's surface color
    // changes.
    val brush = remember(color) {
        // The stops run from Color.Unspecified at half the height to the surface color at 0.83 of
        // the height. Below that point the surface color fills the rest, darkening the lower part
        // of the image behind the list.
        Brush.verticalGradient(
            0.5f to Color.Unspecified,
            0.83f to color
        )
    }
    Box(modifier = Modifier.fillMaxSize().background(brush))
}
