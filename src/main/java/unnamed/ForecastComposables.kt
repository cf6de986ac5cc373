/*
 * Compose pieces for a forecast panel: a summary row with the temperature beside either a
 * condition or a pager of saved locations, a page that picks one forecast from a fraction, and day
 * rows with title, condition and optional description. Condition, description and forecast text
 * fade when their input changes, and all text uses the white color and shadow declared at the top.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cysalix.weather.rainbow.ai.R

val surfaceColor = Color(0xBF021A57)

val dividerColor = Color.White

val gradientBrush = Shadow(color = Color(0x59000000), offset = Offset(0f, 2f), blurRadius = 2f)

/**
 * The second color's zero alpha is overridden to 0.2 by copy, so the gradient fades from the blue
 * at the top to a faint tint at the bottom.
 */
val backgroundBrush = Brush.verticalGradient(
    listOf(Color(0xBF021A57), Color(0x000C193E).copy(alpha = 0.2f))
)

@Composable
fun RowScope.SavedLocationsList(savedLocations: SavedLocations) {
    // The page count is read from a lambda, so the pager follows later changes in the number of
    // saved locations.
    val pagerState = rememberPagerState { savedLocations.size }
    // Setting beyondViewportPageCount to the full size composes every page, not only the visible
    // ones; weight 1 gives the pager whatever width the row has left.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .weight(1f)
            .padding(start = 2.dp)
            .fillMaxHeight(),
        contentPadding = PaddingValues(start = 14.dp, end = 14.dp),
        beyondViewportPageCount = savedLocations.size,
        verticalAlignment = Alignment.CenterVertically
    ) { page ->
        Text(text = savedLocations[page].toString(), color = dividerColor)
    }
}

@Composable
fun RowScope.AssistStatus(condition: WeatherCondition, modifier: Modifier = Modifier) {
    // Fades from the old text to the new whenever the condition passed in no longer equals the
    // previous one.
    AnimatedContent(
        targetState = condition,
        modifier = modifier
            .weight(1f)
            .fillMaxHeight(),
        transitionSpec = { fadeIn() togetherWith fadeOut() }
    ) { state ->
        Text(text = state.text, color = dividerColor)
    }
}

@Composable
fun MagnifierArrow(value: MagnifierValue) {
    // With no description nothing is drawn, so the day row ends after the condition.
    if (value.description == null) return
    // The description is the content key, so a change to index or fraction alone starts no new
    // fade; only a different description does.
    AnimatedContent(
        targetState = value,
        modifier = Modifier.padding(start = 16.dp, end = 32.dp),
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        contentAlignment = Alignment.CenterStart,
        contentKey = { it.description }
    ) { state ->
        Text(text = state.description.orEmpty(), color = dividerColor)
    }
}

@Composable
fun ForecastPage(modifier: Modifier, state: ForecastState, fraction: Float, onSelect: (ForecastType) -> Unit) {
    val forecasts = state.forecasts
    // Example: 5 forecasts and fraction 0.5 give 2.5, truncated to page 2; fraction 1.0 gives 5,
    // which coerceIn pulls back to the last index 4.
    val size = forecasts.size
    // Page shown for the current fraction of the forecast list
    val index = (size * fraction).toInt().coerceIn(0, forecasts.lastIndex)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(160.dp)
            .background(backgroundBrush)
    ) {
        ForecastTypeSelector(state.selectedType, state.types, state.isPremium, onSelect)
        // Keyed by index, so the text fades only when the fraction crosses into another page.
        AnimatedContent(
            targetState = index,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            contentKey = { it }
        ) { page ->
            Text(text = state.forecasts[page].toString(), color = dividerColor)
        }
    }
}

@Composable
fun ForecastSummary(
    temperature: String,
    high: String,
    low: String,
    condition: WeatherCondition,
    assistState: AssistState
) {
    Row(
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TemperatureRow(temperature, high, low)
        // Loading shows the given condition with its text swapped for the loading string; insights
        // replace the condition with a pager of saved locations; any other state shows the
        // condition unchanged.
        when (assistState) {
            is AssistLoading -> AssistStatus(
                condition.copy(text = stringResource(R.string.assist_insights_loading)),
                Modifier.padding(horizontal = 22.dp)
            )
            is AssistInsights -> SavedLocationsList(assistState.insights)
            else -> AssistStatus(condition, Modifier.padding(horizontal = 22.dp))
        }
    }
}

@Composable
fun TemperatureRow(temperature: String, high: String, low: String) {
    // IntrinsicSize.Max sizes the column to its widest line, at least 80 dp, and the fillMaxWidth
    // texts then center within that shared width so temperature and high/low line up.
    Column(
        modifier = Modifier
            .padding(start = 22.dp)
            .widthIn(min = 80.dp)
            .width(IntrinsicSize.Max),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            text = temperature,
            modifier = Modifier.fillMaxWidth(),
            color = dividerColor,
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.headline.copy(fontSize = 48.sp, shadow = gradientBrush)
        )
        // High and low are filled into one string resource and drawn at 60 percent alpha, dimmer
        // than the temperature.
        Text(
            text = stringResource(R.string.daily_temperature_high_and_low, high, low),
            modifier = Modifier.fillMaxWidth(),
            color = dividerColor.copy(alpha = 0.6f),
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.body
        )
    }
}

@Composable
fun ForecastTitle(value: String) {
    // A fixed 100 dp width with end alignment makes titles in stacked day rows end at the same
    // edge.
    Text(
        text = value,
        modifier = Modifier
            .padding(start = 16.dp, end = 32.dp)
            .width(100.dp),
        color = dividerColor,
        textAlign = TextAlign.End,
        style = LocalAppTypography.current.headline.copy(shadow = gradientBrush)
    )
}

@Composable
fun ForecastDay(index: Int, title: String, condition: WeatherCondition, description: String?, fraction: Float?) {
    Row(
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ForecastTitle(title)
        AssistStatus(condition)
        MagnifierArrow(MagnifierValue(index, description, fraction))
    }
}
