/*
 * Draws a minute-by-minute precipitation chart of 61 bar slots with a movable selection, a
 * floating bubble describing the selected minute, and a time axis with a tick every 15 bars.
 * onSizeChanged derives every layout value: the bubble band at the top, the bar area, the tick row
 * at the bottom, and bar width and step. onDraw reads these values each frame. onTouchEvent moves
 * the shared selectedX field, which computeScrollSegment clamps and snaps to a slot. Callers fill
 * precipitation, startTime, maxPrecipitation, precipUnit and timeFormat. When isPremium is false,
 * only the first five slots are drawn and selectable, and the rest shows lockedBitmap with an
 * unlock button whose tap calls onUnlockClick.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.feed.adapter.holder.dropCast

import analytics.AnalyticsManager
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.a_2
import chart.BaseChartView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.cysalix.weather.rainbow.ai.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import util.textHeight
import weather.PrecipType
import weather.RainIntensity
import weather.SnowIntensity
import wi.f0_2

class MinutePrecipChartView(
    context: Context, attrs: AttributeSet?
) : BaseChartView(context, attrs, 0, 0) {

    companion object {
        // Rounds the precipitation to the precision shown for the unit, never showing zero for a non-zero value
        @JvmStatic
        fun roundPrecipitation(units: String?, v: Float): Float {
            // The unit string picks the precision: "mm" keeps one decimal, while "inches" converts
            // millimetres to inches (×0.0393701) and keeps two decimals. When rounding gives
            // exactly zero, the smallest step (0.1 or 0.01) is returned instead, and this also
            // happens for an input of 0. Any other unit returns v unchanged. Example: 1.26 mm
            // gives 12.6, which rounds to 13 and returns 1.3; 0.04 mm rounds to 0 and returns 0.1.
            val result = when (units) {
                "mm" -> {
                    val multiplier = 10f.pow(1)
                    ((v * multiplier).roundToInt() / multiplier).takeIf { it != 0f } ?: 0.1f
                }

                "inches" -> {
                    // Example: 5 mm gives 5 × 0.0393701 × 100 = 19.685, which rounds to 20 and
                    // returns 0.2; 0.1 mm gives 0.39, which rounds to 0 and returns 0.01.
                    val multiplier = 10f.pow(2)
                    ((v * 0.0393701f * multiplier).roundToInt() / multiplier).takeIf { it != 0f } ?: 0.01f
                }

                else -> v
            }
            return result
        }
    }

    /**
     * Reading this before assignment throws. onTouchEvent reads it on ACTION_DOWN when a press
     * lands on the bubble, or on the bars while premium or left of the locked area. It is also
     * read on ACTION_UP after a tap on the unlock button.
     */
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Switches onDraw between drawing all 61 slots and drawing the locked overlay. It also sets
     * the right clamp in computeScrollSegment. The unlock-button tap check on ACTION_UP runs only
     * while this is false.
     */
    var isPremium = false

    /**
     * Invoked on ACTION_UP or ACTION_CANCEL when a non-premium press ended without moving, inside
     * the button bounds from the last draw.
     */
    var onUnlockClick: (() -> Unit)? = null

    // Preview drawn over the locked part of the chart
    var lockedBitmap: Bitmap? = null

    /**
     * One entry per minute, where index i stands for startTime plus i minutes. The Float is the
     * amount and the PrecipType selects the bar colour and the bubble wording. Slots past the end
     * of the list use the transparent disabledPaint and never get a bubble.
     */
    var precipitation: List<Pair<Float, PrecipType>> = emptyList()

    /**
     * Passed to roundPrecipitation and used for the bubble's amount label; only "mm" and "inches"
     * produce a label, and any other unit leaves it empty.
     */
    var precipUnit = "mm"

    /**
     * Amount that maps to the full barsHeight, added on top of the minimum bar height; the sum is
     * capped at barsHeight.
     */
    var maxPrecipitation = 0f

    /**
     * Epoch milliseconds of slot 0. Bubble times add index × minuteMillis, and tick labels add
     * tickIndex × tickIntervalMillis.
     */
    var startTime = 0L

    /**
     * When null, every tick label except "now" is drawn as an empty string.
     */
    var timeFormat: SimpleDateFormat? = null

    /**
     * 60000 ms, the time covered by one bar slot.
     */
    private val minuteMillis =
        1.toDuration(DurationUnit.MINUTES).inWholeMilliseconds

    /**
     * The canvas is shifted right by this amount before bars and ticks are drawn, so x = 0 is the
     * left edge of slot 0. onSizeChanged also stores it as chartStart.
     */
    private val marginHorizontal = resources.getDimension(R.dimen.minute_chart_margin_horizontal)

    private val marginTop = resources.getDimension(R.dimen.minute_chart_margin_top)

    private val rainPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {

        color = a_2.l(context, R.attr.vector_blue)
    }

    private val snowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#41BBFF")
    }

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = a_2.l(context, R.attr.bg_additional)
    }

    /**
     * Transparent, so slots without data keep their place but draw nothing visible.
     */
    private val disabledPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.TRANSPARENT
        }
    }

    // Bar width relative to the distance between neighbouring bars
    private val barWidthRatio = 0.447f

    private val buttonPaddingStart = resources.getDimension(R.dimen.minute_chart_button_padding_start)

    private val buttonPaddingVertical = resources.getDimension(R.dimen.minute_chart_button_padding_vertical)

    private val buttonPaddingEnd = resources.getDimension(R.dimen.minute_chart_button_padding_end)

    private val buttonIconMarginEnd = resources.getDimension(R.dimen.minute_chart_button_icon_margin_end)

    private val buttonMinMarginHorizontal = resources.getDimension(R.dimen.minute_chart_button_min_margin_horizontal)

    /**
     * The four button bounds are written by onDraw in the non-premium branch and read by
     * onTouchEvent for the unlock tap check.
     */
    private var buttonLeft = 0f

    private var buttonTop = 0f

    private var buttonRight = 0f

    private var buttonBottom = 0f

    private val buttonBackground =
        f0_2.d(context, R.drawable.bg_premium_button)

    /**
     * Bounds are set to the intrinsic size, so the icon draws at the translated canvas origin. If
     * it cannot be loaded, the button layout counts it as zero width and height.
     */
    private val unlockIcon =
        f0_2.d(context, R.drawable.ic_unlock)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

    private val unlockText = context.getString(R.string.feed_dropcast_chart_premium_overlay_unlock)

    private val unlockTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {

        color = a_2.l(context, R.attr.text_on_coloured)

        textSize =
            resources.getDimension(R.dimen.minute_chart_unlock_text_size)

        typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
    }


    /**
     * The guideline is a rectangle centred on selectedX that extends this far on each side.
     */
    private val guidelineHalfWidth =
        resources.getDimension(R.dimen.minute_chart_guideline_width) / 2

    private val guidelinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {

        color = a_2.l(context, R.attr.vector_invert)
    }

    private val bubblePaddingHorizontal = resources.getDimension(R.dimen.minute_chart_bubble_padding_horizontal)

    private val bubblePaddingVertical = resources.getDimension(R.dimen.minute_chart_bubble_padding_vertical)

    private val descriptionMarginTop = resources.getDimension(R.dimen.minute_chart_description_margin_top)

    private val noDataMarginStart = resources.getDimension(R.dimen.minute_chart_no_data_margin_start)
    private val noDataMarginHorizontal = resources.getDimension(R.dimen.minute_chart_no_data_margin_horizontal)

    private val conditionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {

        color = a_2.l(context, R.attr.text_indicator)

        typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
        textSize =
            resources.getDimension(R.dimen.minute_chart_condition_text_size)
    }

    private val timePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {

        color = a_2.l(context, R.attr.text_primary)

        typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
        textSize =
            resources.getDimension(R.dimen.minute_chart_condition_text_size)
    }

    private val descriptionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {

        color = a_2.l(context, R.attr.text_secondary)

        typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
        textSize =
            resources.getDimension(R.dimen.minute_chart_description_text_size)
    }

    /**
     * Height of the top band that holds the bubble, set in onSizeChanged. It is also the top of
     * the guideline, and adding marginTop to it gives the top of the bars.
     */
    private var bubbleHeight = 0f

    /**
     * Bubble edges in chart coordinates from the last draw with a selection. onTouchEvent adds
     * chartLeft to them to hit-test a press on the bubble.
     */
    private var bubbleLeft = 0f

    private var bubbleRight = 0f

    /**
     * Both baselines are relative to the bubble's padded content origin. The condition row's top
     * sits at 0, and the description row starts below it by the condition text height plus
     * descriptionMarginTop.
     */
    private var conditionTextBaseline = 0f

    private var descriptionTextBaseline = 0f

    private val noDataPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize =
                resources.getDimension(R.dimen.minute_chart_no_data_text_size)
            color = a_2.l(context, R.attr.text_secondary)
        }
    }

    /**
     * Configured once from dimension and theme values. drawMinuteBar sets its bounds to the
     * computed bubble rectangle on every draw before drawing it.
     */
    private val bubbleDrawable: MaterialShapeDrawable =
        MaterialShapeDrawable()
            .apply {
                p()
                l(resources.getDimension(R.dimen.minute_chart_bubble_elevation))
                r(resources.getDimension(R.dimen.minute_chart_bubble_translation_z))
                o(a_2.l(context, R.attr.temp_chart_shadow))
                m(ColorStateList.valueOf(a_2.l(context, R.attr.bg_primary)))
                val bubbleRadius = resources.getDimension(
                    R.dimen.minute_chart_bubble_radius
                )
                val shapeBuilder = ShapeAppearanceModel.builder()
                shapeBuilder.e(bubbleRadius)
                shapeAppearanceModel = shapeBuilder.build()
            }

    private val conditionIconMarginEnd = resources.getDimension(
        R.dimen.minute_chart_rain_drawable_margin_end
    )

    /**
     * Icons load on first use with bounds from loadDrawable; the light-rain icon is also used for
     * drizzle.
     */
    private val lightRainDrawable by lazy { loadDrawable(R.drawable.ic_rain_light) }

    private val moderateRainDrawable by lazy { loadDrawable(R.drawable.ic_rain_moderate) }

    private val heavyRainDrawable by lazy { loadDrawable(R.drawable.ic_rain_heavy) }

    private val intenseRainDrawable by lazy { loadDrawable(R.drawable.ic_rain_intense) }

    private val extremeRainDrawable by lazy { loadDrawable(R.drawable.ic_rain_extreme) }

    private val lightSnowDrawable by lazy { loadDrawable(R.drawable.ic_snow_light) }

    private val moderateSnowDrawable by lazy { loadDrawable(R.drawable.ic_snow_moderate) }

    private val heavySnowDrawable by lazy { loadDrawable(R.drawable.ic_snow_heavy) }

    /**
     * If this cannot be loaded, drawNoDataMessage returns without drawing anything.
     */
    private val noDataDrawable by lazy {
        loadDrawable(R.drawable.ic_no_data)?.apply { setTint(a_2.l(context, R.attr.fill)) }
    }
    private val cloudyText by lazy { context.getString(R.string.feed_dropcast_chart_message_cloudy) }
    private val noPrecipText by lazy { context.getString(R.string.feed_dropcast_chart_message_no_precipitation) }
    private val drizzleRainText by lazy { context.getString(R.string.feed_dropcast_chart_message_drizzle) }
    private val lightRainText by lazy { context.getString(R.string.feed_dropcast_chart_message_light_rain) }
    private val moderateRainText by lazy { context.getString(R.string.feed_dropcast_chart_message_moderate_rain) }
    private val heavyRainText by lazy { context.getString(R.string.feed_dropcast_chart_message_heavy_rain) }
    private val intenseRainText by lazy { context.getString(R.string.feed_dropcast_chart_message_intense_rain) }
    private val veryHeavyRainText by lazy { context.getString(R.string.feed_dropcast_chart_message_very_heavy_rain) }
    private val lightSnowText by lazy { context.getString(R.string.feed_dropcast_chart_message_light_snow) }
    private val moderateSnowText by lazy { context.getString(R.string.feed_dropcast_chart_message_moderate_snow) }
    private val heavySnowText by lazy { context.getString(R.string.feed_dropcast_chart_message_heavy_snow) }
    private val noDataText by lazy { context.getString(R.string.feed_dropcast_chart_message_no_data) }

    /**
     * Ticks are 15 bar steps apart (see tickSpacing in onDraw), so label k reads startTime plus
     * 15·k minutes.
     */
    private val tickIntervalMillis =
        15.toDuration(DurationUnit.MINUTES)
            .inWholeMilliseconds

    private val tickWidth = resources.getDimension(R.dimen.minute_chart_tick_width)

    private val tickHalfWidth = tickWidth / 2

    private val tickHeight = resources.getDimension(R.dimen.minute_chart_tick_height)

    private val tickRadius = resources.getDimension(R.dimen.minute_chart_tick_radius)

    private val tickMarginTop = resources.getDimension(R.dimen.minute_chart_tick_margin_top)

    private val tickMarginBottom = resources.getDimension(R.dimen.minute_chart_tick_margin_bottom)

    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {

        color = a_2.l(context, R.attr.text_secondary)
    }

    private val tickLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {

        color = a_2.l(context, R.attr.text_secondary)

        typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
        textSize =
            resources.getDimension(R.dimen.minute_chart_tick_mark_text_size)
    }

    private val nowText = context.getString(R.string.feed_dropcast_chart_time_axis_now)

    /**
     * Set in onSizeChanged, working upward from the bottom of the view.
     */
    private var tickTop = 0f

    private var tickBottom = 0f

    private var tickLabelBaseline = 0f

    /**
     * Selection position in chart coordinates, where 0 is the left edge of slot 0. Touch moves and
     * the snap animation write it. computeScrollSegment clamps it in place whenever it runs,
     * including once in every onDraw.
     */
    private var selectedX = 0f

    /**
     * Span from the left edge of slot 0 to the right edge of slot 60.
     */
    private var chartWidth = 0f
    /**
     * Distance between the left edges of neighbouring bars.
     */
    private var barStep = 0f

    private var barWidth = 0f
    private var barHalfWidth = 0f
    /**
     * Half the empty space between two bars. barWidth plus this value marks the middle of a gap,
     * which computeScrollSegment uses as a segment boundary.
     */
    private var barGapHalf = 0f

    /**
     * Equals marginHorizontal. chartEnd is measured from the content's left edge, so chartEnd
     * minus chartStart is chartWidth.
     */
    private var chartStart = 0f

    private var barsTop = 0f
    private var chartEnd = 0f
    private var barsBottom = 0f
    private var barsHeight = 0f

    /**
     * Segment from the previous draw, compared in setCurrentSegment to decide on haptic feedback.
     */
    private var lastSegment = 0

    /**
     * Right edge of slot 4, where the non-premium locked area begins.
     */
    private var lockedAreaStart = 0f

    /**
     * A single Path is used for every shape, and each use rewinds it first.
     */
    private val path = Path()

    /**
     * Raw screen position of ACTION_DOWN. ACTION_MOVE measures the movement threshold against it
     * until isTouchMoved is set, and release clears it.
     */
    private var downPosition: Pair<Float, Float>? =
        null

    /**
     * Set once movement passes 10 px on either axis or a second pointer appears. ACTION_UP also
     * reads it to tell a tap from a drag.
     */
    private var isTouchMoved = false

    /**
     * Raw x of the last handled move while dragging the bubble. Raw coordinates keep the delta
     * independent of the view's own position.
     */
    private var lastRawX = 0f

    // 1: snapping, 2: gesture left to the parent, 3: following the finger on the bars, 4: dragging the bubble
    private var touchState = 0

    /**
     * Only in the layout editor preview: fills in 25 sample rain values with a maximum of 15, the
     * current time, and an "hh:mm" format so the chart shows bars.
     */
    init {
        if (isInEditMode) {
            val rain = PrecipType.RAIN
            precipitation = listOf(
                1f to rain, 3f to rain, 4f to rain, 5f to rain, 6f to rain,
                4f to rain, 5f to rain, 4f to rain, 8f to rain, 9f to rain,
                9f to rain, 5f to rain, 3f to rain, 2f to rain, 1f to rain,
                3f to rain, 4f to rain, 5f to rain, 7f to rain, 8f to rain,
                9f to rain, 12f to rain, 7f to rain, 4f to rain,
                2f to rain
            )
            maxPrecipitation = 15f

            startTime = System.currentTimeMillis()

            timeFormat = SimpleDateFormat("hh:mm", Locale.getDefault())
        }
    }

    /**
     * Returns null when f0_2.d does; otherwise sets bounds to the intrinsic size, so drawing after
     * a canvas translate places the drawable at the new origin.
     */
    private fun loadDrawable(id: Int): Drawable? =
        f0_2.d(context, id)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

    /**
     * Draws one slot in the canvas shifted by marginHorizontal. It first draws the full-height
     * background capsule. If index is the snapped segment and has data, it then draws the
     * guideline and the bubble. Finally it draws the coloured amount bar. Because the coloured bar
     * comes last, it paints over the guideline where they overlap. The bubble band lies above
     * barsTop, so slots drawn afterwards do not cover the bubble.
     */
    fun drawMinuteBar(canvas: Canvas, index: Int, touchedIndex: Int?) {

        // Example: with barStep 16.54, index 3 starts at x = 49.6.
        val left = index * barStep
        val right = barWidth + left
        val value = precipitation.getOrNull(index)
        val paint = if (value != null) barPaint else disabledPaint

        path.rewind()
        // A corner radius of half the bar width gives the capsule rounded ends.
        path.addRoundRect(left, barsTop, right, barsBottom, barHalfWidth, barHalfWidth, Path.Direction.CW)

        canvas.drawPath(path, paint)


        if (touchedIndex != null && touchedIndex == index && value != null) {
            val (precip, precipType) = value

            // Uses selectedX rather than the slot centre, so during a drag the guideline and
            // bubble follow the finger smoothly.
            val touchedItemX = selectedX

            path.rewind()
            path.addRect(
                touchedItemX - guidelineHalfWidth, bubbleHeight, touchedItemX + guidelineHalfWidth, barsBottom, Path.Direction.CW
            )

            canvas.drawPath(path, guidelinePaint)


            // A non-positive amount shows no icon, the cloudy text as the headline and the
            // no-precipitation text as the second line.
            val topBubbleUi = if (precip <= 0f) {
                Triple(
                    null, cloudyText, noPrecipText
                )
            } else {
                val precipString = roundPrecipitation(precipUnit, precip)
                val chanceString =
                    when (precipUnit) {
                        "mm" -> context.getString(
                            R.string.feed_dropcast_chart_marker_mmh, precipString
                        )

                        "inches" -> {
                            context.getString(
                                R.string.feed_dropcast_chart_marker_inches, precipString
                            )
                        }

                        else -> ""
                    }

                val (typeStatusIcon, typeStatusText) =
                    if (precipType == PrecipType.RAIN) {

                        // Intensity is chosen from the raw amount, not the rounded display value.
                        // Examples: 0.05 gives DRIZZLE, 3.0 gives MODERATE and 15 gives INTENSE.
                        val intensity = when {
                            precip < 0.1f -> RainIntensity.DRIZZLE
                            precip < 2.5f -> RainIntensity.LIGHT
                            precip < 7.6f -> RainIntensity.MODERATE
                            precip < 15f -> RainIntensity.HEAVY
                            precip < 30f -> RainIntensity.INTENSE
                            else -> RainIntensity.EXTREMELY_HEAVY
                        }
                        when (intensity) {
                            RainIntensity.DRIZZLE -> lightRainDrawable to drizzleRainText
                            RainIntensity.LIGHT -> lightRainDrawable to lightRainText
                            RainIntensity.MODERATE -> moderateRainDrawable to moderateRainText
                            RainIntensity.HEAVY -> heavyRainDrawable to heavyRainText
                            RainIntensity.INTENSE -> intenseRainDrawable to intenseRainText
                            RainIntensity.EXTREMELY_HEAVY -> extremeRainDrawable to veryHeavyRainText
                        }
                    } else {

                        // Any PrecipType other than RAIN uses the snow thresholds. Examples: 0.5
                        // gives LIGHT, 4.9 gives MODERATE and 5 gives HEAVY.
                        val intensity = when {
                            precip < 1f -> SnowIntensity.LIGHT
                            precip < 5f -> SnowIntensity.MODERATE
                            else -> SnowIntensity.HEAVY
                        }

                        when (intensity) {
                            SnowIntensity.LIGHT -> lightSnowDrawable to lightSnowText
                            SnowIntensity.MODERATE -> moderateSnowDrawable to moderateSnowText
                            SnowIntensity.HEAVY -> heavySnowDrawable to heavySnowText
                        }
                    }

                Triple(
                    typeStatusIcon, typeStatusText, chanceString
                )
            }

            val (topBubbleStatusIcon, topBubbleStatusText, topBubbleChanceText) = topBubbleUi

            // Example: index 7 gives startTime + 420000 ms.
            val timeString = timeFormat?.format(Date(index * minuteMillis + startTime))
            // The leading space separates the time from the status text, because both share one
            // row and the time starts at timeTextStart, right after the icon and status text.
            val timeFullString = " " + context.getString(
                R.string.feed_dropcast_chart_marker_time, timeString
            )
            val statusTextWidth = conditionPaint.measureText(topBubbleStatusText)
            val timeTextWidth = timePaint.measureText(timeFullString)
            val chanceTextWidth = descriptionPaint.measureText(topBubbleChanceText)
            val statusIconWidth =
                if (topBubbleStatusIcon != null) {
                    conditionIconMarginEnd + topBubbleStatusIcon.intrinsicWidth
                } else {
                    0f
                }
            val timeTextStart = statusTextWidth + statusIconWidth

            // Width is the wider of the top row (icon, status, time) and the description row, plus
            // horizontal padding on both sides.
            val totalWidth =
                max(
                    timeTextWidth + timeTextStart, chanceTextWidth
                ) + bubblePaddingHorizontal * 2

            // Centres the bubble on selectedX, then clamps it. max stops the left edge at
            // -marginHorizontal, which is the content's left edge in this shifted canvas. min
            // stops the right edge at chartEnd, which is the content's right edge here. min is
            // applied last, so a bubble wider than the content stays flush right. Example:
            // selectedX 5, width 120 and margin 16 give 5 − 60 = −55, clamped to −16.
            val startPoint =
                min(max(-marginHorizontal, touchedItemX - totalWidth / 2), chartEnd - totalWidth)
            bubbleLeft = startPoint
            bubbleRight = totalWidth + startPoint

            bubbleDrawable.apply {
                setBounds(
                    startPoint.toInt(), 0, bubbleRight.toInt(), bubbleHeight.toInt()
                )
                draw(canvas)
            }

            // Bubble contents are drawn relative to the padded origin, and restore undoes the
            // translation.
            canvas.save()
            canvas.translate(
                bubbleLeft + bubblePaddingHorizontal, bubblePaddingVertical
            )

            // The icon is centred vertically on the condition text row; the offset is applied only
            // around the icon draw and then undone.
            topBubbleStatusIcon?.also { icon ->
                val iconOffset = (textHeight(conditionPaint) - icon.intrinsicHeight) / 2

                canvas.translate(0f, iconOffset)
                icon.draw(canvas)
                canvas.translate(0f, -iconOffset)
            }

            canvas.drawText(topBubbleStatusText, statusIconWidth, conditionTextBaseline, conditionPaint)
            canvas.drawText(timeFullString, timeTextStart, conditionTextBaseline, timePaint)
            canvas.drawText(topBubbleChanceText, 0f, descriptionTextBaseline, descriptionPaint)
            canvas.restore()
        }

        if (value != null) {
            val (precipValue, precipType) = value

            // Only non-zero amounts get a coloured bar; empty minutes show just the background
            // capsule.
            if (precipValue != 0f) {
                path.rewind()

                // The height uses the same rounded value (converted for "inches") that the bubble
                // displays.
                val precip = roundPrecipitation(precipUnit, precipValue)

                // Example: barsHeight 100, maxPrecipitation 15 and a rounded 3 give 20, plus a
                // minimum of 1.5 × barWidth, capped at 100. With maxPrecipitation 0, a positive
                // value divides to infinity and the cap yields a full-height bar.
                val verticalBarHeight = precip * barsHeight / maxPrecipitation
                val verticalBarMinHeight = barWidth * 3 / 2
                val verticalBarHeightVisual = min(verticalBarMinHeight + verticalBarHeight, barsHeight)

                path.addRoundRect(
                    left,
                    barsBottom - verticalBarHeightVisual,
                    right,
                    barsBottom,
                    barHalfWidth,
                    barHalfWidth,
                    Path.Direction.CW
                )
                // The when must cover every PrecipType value, and each maps to its own paint.
                val precipPaint = when (precipType) {
                    PrecipType.RAIN -> rainPaint
                    PrecipType.SNOW -> snowPaint
                }

                canvas.drawPath(path, precipPaint)
            }
        }
    }

    /**
     * Centres the no-data icon and text in the free space between noDataStart and the right edge
     * of slot 60 (chartEnd − marginHorizontal in the shifted canvas), vertically centred in the
     * bar area. If the text does not fit, only the icon is drawn; if the icon does not fit either,
     * nothing is drawn. Example: maxWidth 200 and totalSize 150 start the group 25 px after
     * noDataStart, plus one horizontal margin.
     */
    fun drawNoDataMessage(canvas: Canvas, noDataStart: Float) {
        val drawable = noDataDrawable ?: return

        val maxWidth = chartEnd - marginHorizontal - noDataStart

        // drawableSize counts noDataMarginHorizontal on both sides of the icon. The translation
        // adds one of these margins, so the icon starts after the left margin.
        val drawableSize = noDataMarginHorizontal * 2 + drawable.intrinsicWidth
        val textMeasurement = noDataPaint.measureText(noDataText)
        val totalSize = drawableSize + noDataMarginStart + textMeasurement

        val top = (barsHeight - drawable.intrinsicHeight) / 2 + barsTop

        when {
            maxWidth > totalSize -> {
                canvas.save()
                canvas.translate((maxWidth - totalSize) / 2 + (noDataStart + noDataMarginHorizontal), top)
                drawable.draw(canvas)

                // The text starts after the icon plus noDataMarginStart. A y of −fontMetrics.top
                // puts the top of the text at the icon's top.
                canvas.drawText(
                    noDataText,
                    drawable.intrinsicWidth + noDataMarginStart,
                    -noDataPaint.fontMetrics.top,
                    noDataPaint
                )
                canvas.restore()
            }
            maxWidth > drawableSize -> {
                canvas.save()
                canvas.translate((maxWidth - drawableSize) / 2 + (noDataStart + noDataMarginHorizontal), top)
                drawable.draw(canvas)
                canvas.restore()
            }
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // After this shift, every coordinate is relative to the content area inside the padding.
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())

        val points = precipitation

        // Runs first so selectedX is clamped before anything reads it this frame. Its result is
        // the slot that gets the guideline and bubble.
        val snappedSegment = computeScrollSegment()

        val selectedOffset = selectedX - barHalfWidth

        // Counts how many bar centres the selection has passed: ceil((selectedX − barHalfWidth) /
        // barStep). Example: barStep 16.54, barHalfWidth 3.70 and selectedX 30 give 26.3 / 16.54 =
        // 1.59, so 2. This value only drives haptics, so feedback fires at each bar centre, unlike
        // the snapped segment whose boundaries lie at gap midpoints.
        val currentSegment =
            if (selectedOffset <= 0f) {
                0
            } else {
                var quotient = (selectedOffset / barStep).toInt()

                if (selectedOffset % barStep != 0f) {
                    quotient++
                }
                quotient
            }

        setCurrentSegment(currentSegment)

        canvas.save()
        val marginStart = marginHorizontal
        canvas.translate(marginStart, 0f)
        // Slots 0 to 4 are always drawn, premium or not.
        for (minuteIndex in 0 until 5) {
            drawMinuteBar(canvas, minuteIndex, snappedSegment)
        }
        if (isPremium) {
            // Slots 5 to 60 bring the total to 61, the count the barWidth formula in onSizeChanged
            // fits into chartWidth.
            for (minuteIndex in 5 until 61) {
                drawMinuteBar(canvas, minuteIndex, snappedSegment)
            }
            if (points.size != 60) {
                // In this branch isPremium is true, so left is the centre of the last data slot,
                // and the message starts half a bar further at its right edge. Example: 30 entries
                // give noDataStart = 29 × barStep + barWidth.
                val left = if (isPremium) points.lastIndex * barStep + barHalfWidth else barHalfWidth + 4 * barStep
                drawNoDataMessage(canvas, left + barHalfWidth)
            }
        } else {
            // The locked preview is drawn at its natural size, from the right edge of slot 4 at
            // the top of the bar area.
            lockedBitmap?.let { canvas.drawBitmap(it, lockedAreaStart, barsTop, null) }

            val textWidth = unlockTextPaint.measureText(unlockText)
            val iconWidth = (unlockIcon?.intrinsicWidth ?: 0).toFloat()
            val buttonWidth = iconWidth + buttonPaddingStart + buttonIconMarginEnd + textWidth + buttonPaddingEnd
            val buttonHeight = textHeight(unlockTextPaint) + buttonPaddingVertical * 2
            val lockedWidth = chartWidth - lockedAreaStart
            // At natural width the button is centred in the locked area. If the area is too
            // narrow, the margins stay at buttonMinMarginHorizontal and the background shrinks to
            // lockedWidth − 2 × margin. Example: lockedWidth 300 and buttonWidth 180 give margin
            // 60 and width 180.
            val buttonMargin = max((lockedWidth - buttonWidth) / 2, buttonMinMarginHorizontal)
            buttonBackground?.setBounds(0, 0, (lockedWidth - buttonMargin * 2).toInt(), buttonHeight.toInt())

            canvas.save()
            // chartStart and marginStart hold the same value, so this reduces to lockedAreaStart +
            // buttonMargin in the shifted canvas.
            val translateX = lockedAreaStart + chartStart + buttonMargin - marginStart
            val top = (barsHeight - buttonHeight) / 2 + barsTop
            // Button bounds in view coordinates, used to detect taps on it
            buttonLeft = chartStart + paddingLeft + lockedAreaStart + buttonMargin
            buttonTop = top
            buttonRight = buttonLeft + lockedWidth - buttonMargin * 2
            buttonBottom = top + buttonHeight
            canvas.translate(translateX, top)
            buttonBackground?.draw(canvas)

            // The icon is centred vertically. The next translate moves past the icon width and its
            // end margin and undoes the vertical offset, so the text top sits at
            // buttonPaddingVertical.
            val iconOffset = (buttonHeight - (unlockIcon?.intrinsicHeight ?: 0)) / 2
            canvas.translate(buttonPaddingStart, iconOffset)
            unlockIcon?.draw(canvas)
            canvas.translate((unlockIcon?.intrinsicWidth ?: 0) + buttonIconMarginEnd, -iconOffset)
            canvas.drawText(unlockText, 0f, buttonPaddingVertical - unlockTextPaint.fontMetrics.top, unlockTextPaint)
            canvas.restore()
        }
        canvas.restore()

        // This simplifies to (chartWidth − barWidth) / 4 = 15 × barStep, so the five ticks sit at
        // slots 0, 15, 30, 45 and 60, matching the 15-minute labels.
        val tickSpacing =
            (chartEnd - (barWidth + tickWidth) / 2 - ((barWidth - tickWidth) / 2 + chartStart)) / 4

        canvas.save()
        canvas.translate(marginStart, 0f)
        for (tickIndex in 0 until 5) {
            val tickX = tickIndex * tickSpacing
            path.rewind()
            path.addRoundRect(tickX, tickTop, tickX + tickWidth, tickBottom, tickRadius, tickRadius, Path.Direction.CW)
            canvas.drawPath(path, tickPaint)

            val label = if (tickIndex == 0) {
                nowText
            } else {
                timeFormat?.format(Date(tickIndex * tickIntervalMillis + startTime)) ?: ""
            }

            // Each label is centred on its tick, then clamped between −marginStart and chartWidth
            // + marginStart. These are the content edges in the shifted canvas, so the outermost
            // labels are not cut off.
            val labelWidth = tickLabelPaint.measureText(label)
            canvas.drawText(
                label,
                min(max(-marginStart, tickX + tickHalfWidth - labelWidth / 2), chartWidth + marginStart - labelWidth),
                tickLabelBaseline,
                tickLabelPaint
            )
        }
        canvas.restore()
    }

    /**
     * Every layout value used by onDraw and onTouchEvent is computed here; before the first size
     * change they are all 0.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val conditionTextHeight = textHeight(conditionPaint)
        // The bubble height is vertical padding, the condition row, descriptionMarginTop, the
        // description row and vertical padding again.
        bubbleHeight = textHeight(descriptionPaint) +
            (conditionTextHeight + bubblePaddingVertical + descriptionMarginTop) + bubblePaddingVertical

        conditionTextBaseline = -conditionPaint.fontMetrics.top

        descriptionTextBaseline = textHeight(conditionPaint) + descriptionMarginTop - descriptionPaint.fontMetrics.top

        val viewHeight = h.toFloat()
        // The tick row is built from the bottom up: the label text height, then tickMarginBottom,
        // then the tick itself.
        tickBottom = viewHeight - textHeight(tickLabelPaint) - tickMarginBottom
        tickTop = tickBottom - tickHeight
        // Places the baseline so the label's descent ends at the bottom of the view.
        tickLabelBaseline = viewHeight - tickLabelPaint.fontMetrics.bottom

        chartStart = marginHorizontal

        barsTop = bubbleHeight + marginTop

        chartEnd = w - paddingLeft - paddingRight - chartStart

        barsBottom = tickTop - tickMarginTop
        barsHeight = barsBottom - barsTop

        chartWidth = chartEnd - chartStart

        val barWidthFactor = barWidthRatio

        // Solves 60 × barStep + barWidth = chartWidth with barStep = barWidth / ratio, so exactly
        // 61 bars fit and the last right edge lands on chartWidth. Example: chartWidth 1000 gives
        // barWidth ≈ 7.40 and barStep ≈ 16.54.
        barWidth = chartWidth * barWidthFactor / (60 + barWidthFactor)
        barHalfWidth = barWidth / 2

        barStep = barWidth / barWidthFactor

        // In the example above, (16.54 − 7.40) / 2 ≈ 4.57.
        barGapHalf = (barStep - barWidth) / 2

        lockedAreaStart = 4 * barStep + barWidth
    }

    /**
     * A small state machine. DOWN picks a mode. MOVE first waits for the movement threshold and
     * decides whether to keep the gesture, then moves selectedX. UP or CANCEL snaps the selection
     * to a slot with an animation.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val marginStart = marginHorizontal
        val chartLeft = paddingLeft + marginStart

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                var state = 3
                val y = event.y
                val x = event.x
                // A press in the bar area keeps state 3, in which the selection follows the
                // finger. This also happens on the locked part, where computeScrollSegment later
                // clamps the selection to slot 4; only the analytics event is limited there.
                if (barsTop <= y && y <= barsBottom &&
                    chartStart + paddingLeft <= x && x <= chartEnd + paddingLeft
                ) {
                    if (isPremium || event.x < chartStart + lockedAreaStart + paddingLeft) {
                        analyticsManager.logEvent("dropcast_bubble_moved", null)
                    }
                } else {
                    val bubbleY = event.y
                    // The bubble bounds from the last draw are shifted by padding and margin into
                    // view coordinates to test the press.
                    if (0f <= bubbleY && bubbleY <= bubbleHeight &&
                        bubbleLeft + chartLeft <= event.x && event.x <= bubbleRight + chartLeft
                    ) {
                        analyticsManager.logEvent("dropcast_bubble_moved", null)
                        lastRawX = event.rawX
                        state = 4
                    } else {
                        // Returning false for ACTION_DOWN declines the gesture, so this view
                        // receives no further events for it.
                        state = 2
                    }
                }
                touchState = state
                downPosition = event.rawX to event.rawY
                return touchState != 2
            }

            MotionEvent.ACTION_MOVE -> {
                val state = touchState
                if (state == 2) {
                    return false
                }
                // Until movement exceeds 10 px on either axis, single-pointer moves are consumed
                // without changing the selection.
                if (!isTouchMoved) {
                    val down = downPosition!!
                    val dx = abs(down.first - event.rawX)
                    val dy = abs(down.second - event.rawY)

                    if (!(dx > 10f) && !(dy > 10f) && event.pointerCount <= 1) {
                        return true
                    }
                    isTouchMoved = true

                    // On the first decisive move, a mostly vertical gesture switches to state 2,
                    // so later moves return false and go to the parent. A horizontal or
                    // multi-pointer gesture asks the parent not to intercept. This move does not
                    // itself update selectedX.
                    if (dy > dx) {
                        touchState = 2
                    }

                    parent.requestDisallowInterceptTouchEvent(dx > dy || event.pointerCount > 1)
                    return true
                }
                if (state == 4) {
                    // Bubble dragging is relative: selectedX moves by the raw x delta, keeping the
                    // finger's offset inside the bubble. Example: a move from rawX 300 to 312 adds
                    // 12.
                    val delta = event.rawX - lastRawX
                    lastRawX = event.rawX
                    selectedX += delta
                    invalidate()
                    return true
                }
                if (state == 3) {
                    // Bar tracking is absolute: the finger x is converted to chart coordinates by
                    // subtracting padding and margin.
                    selectedX = event.x - marginStart - paddingLeft
                    invalidate()
                    return true
                }
                return false
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // A press counts as a tap on the unlock button only when nothing moved and
                // isPremium is false, tested against the bounds from the last draw. This branch
                // also runs for ACTION_CANCEL.
                if (!isTouchMoved && !isPremium) {
                    val x = event.x
                    if (buttonLeft <= x && x <= buttonRight) {
                        val y = event.y
                        if (buttonTop <= y && y <= buttonBottom) {
                            analyticsManager.logEvent("unlock_full_prediction_button_tap", null)
                            onUnlockClick?.invoke()
                        }
                    }
                }

                isTouchMoved = false
                downPosition = null
                // State 1 suppresses haptics while the snap animation runs.
                touchState = 1

                // The target is the centre of the snapped slot; computeScrollSegment clamps
                // selectedX first, so the animation starts inside the valid range. Example:
                // segment 2 gives 2 × 16.54 + 3.70 = 36.78.
                val newPosition = computeScrollSegment() * barStep + barHalfWidth
                val animationDuration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

                // Each frame writes selectedX and redraws, and the end of the animation returns
                // the state to 0.
                ValueAnimator.ofFloat(selectedX, newPosition)
                    .apply {
                        duration = animationDuration

                        addUpdateListener { animation ->
                            selectedX = animation.animatedValue as Float
                            invalidate()
                        }

                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                touchState = 0
                            }
                        })

                        start()
                    }

                return true
            }

            else -> return false
        }
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }


    /**
     * Called from every onDraw; feedback fires when the segment changes in states 0, 3 and 4.
     * lastSegment is updated even when feedback is suppressed, so the end of a snap does not
     * trigger a stale vibration.
     */
    private fun setCurrentSegment(segment: Int) {

        // No feedback while snapping or while the parent handles the gesture
        if (segment != lastSegment &&
            touchState != 1 &&
            touchState != 2
        ) {
            performHapticFeedback(
                HapticFeedbackConstants.VIRTUAL_KEY
            )
        }

        lastSegment = segment
    }

    // Clamps the selected position to the available bars and returns the segment it falls into
    fun computeScrollSegment(): Int {

        // Lower clamp: the centre of slot 0.
        val clampedStart = max(barHalfWidth, selectedX)

        // Upper clamp: the centre of the last data slot for premium, otherwise the centre of slot
        // 4.
        val maxPosition = if (isPremium) {
            precipitation.lastIndex * barStep + barHalfWidth
        } else {
            4 * barStep + barHalfWidth
        }

        selectedX = min(clampedStart, maxPosition)

        // Measured from the midpoint of the gap after slot 0, so segment = ceil(scrollLength /
        // barStep) and the boundaries lie at gap midpoints. An exact multiple stays in the lower
        // segment. Example: barWidth 7.40, barGapHalf 4.57, barStep 16.54 and selectedX 30 give
        // 18.03 / 16.54 = 1.09, so segment 2.
        val scrollLength = selectedX - barWidth - barGapHalf

        return if (scrollLength <= 0f) {
            0
        } else {
            val quotient = (scrollLength / barStep).toInt()
            if (scrollLength % barStep == 0f) quotient else quotient + 1
        }
    }

}
