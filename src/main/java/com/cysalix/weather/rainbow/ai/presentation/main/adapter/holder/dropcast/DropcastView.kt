/*
 * Draws a one-minute-per-column precipitation chart with a labelled time axis and, when the user
 * is not premium, a locked region with an unlock button. setData stores the readings, the unit and
 * date settings, the premium flag and a callback, then invalidates; onSizeChanged derives the axis
 * geometry first and the chart geometry from it, and onDraw paints columns and axis inside the
 * padding. Each column's height passes through getRoundedIntensity and scale and is normalised by
 * maxValue. onTouchEvent decides whether a gesture belongs to the chart or to the scrolling
 * parent. The button bounds it hit-tests are written by drawButton, so they stay zero until the
 * first non-premium draw.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.dropcast

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.PrecipUnit
import com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore
import com.cysalix.weather.rainbow.ai.domain.Device
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.extension.getColorFromAttr
import com.cysalix.weather.rainbow.ai.presentation.extension.lineHeight
import com.cysalix.weather.rainbow.ai.presentation.extension.mmToInches
import com.cysalix.weather.rainbow.ai.presentation.extension.round
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@AndroidEntryPoint
class DropcastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_DropcastView(context, attrs, defStyleAttr) {

    /**
     * CHART_TOUCH keeps the gesture in this view, PARENT_SCROLL hands it to the parent, NO_ACTION
     * is the idle state after a gesture ends.
     */
    private enum class TouchAction { CHART_TOUCH, PARENT_SCROLL, NO_ACTION }

    // region Paints

    private val rainColumnPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this@apply.color = context.getColorFromAttr(R.attr.vector_blue)
    }
    private val snowColumnPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this@apply.color = Color.parseColor("#41BBFF")
    }
    private val secondaryPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this@apply.color = context.getColorFromAttr(R.attr.bg_additional)
    }
    private val disabledPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.getColorFromAttr(R.attr.bg_system) }
    }
    private val dash: Float = resources.getDimension(R.dimen.dropcast_dash)
    private val noDash: Float = resources.getDimension(R.dimen.dropcast_no_dash)
    /**
     * Being lazy, this reads tickWidth at first draw; an eager initializer here would run before
     * the later-declared tickWidth is set and see 0f.
     */
    private val barrierPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.getColorFromAttr(R.attr.text_secondary)
            style = Paint.Style.STROKE
            strokeWidth = tickWidth
            pathEffect = DashPathEffect(floatArrayOf(dash, noDash), 0f)
        }
    }

    // endregion

    // region Data

    private var data: List<Pair<Float, PrecipType>> = listOf()
    /**
     * Stays null until setData or edit mode sets it, in which case non-now tick labels are drawn
     * as empty strings.
     */
    private var dateFormat: DateFormat? = null
    private var precipUnit: String = "mm"
    /**
     * Ratio of a column's width to a segment's width; the rest of each segment is the gap between
     * columns.
     */
    private var columnPercent: Float = 0.447f
    /**
     * Divisor for column heights; setData sets it to scale(30f), so a scaled value at or above
     * that fills the chart height.
     */
    private var maxValue: Float = 0f
    private var isPremium: Boolean = false

    // Time
    private val tickStepMillis: Long = 15.toDuration(unit = DurationUnit.MINUTES).inWholeMilliseconds
    /**
     * Time shown by the first tick; the other tick labels are offsets of tickStepMillis from it.
     */
    private var nowTimestamp: Long = 0

    // region Attributes

    private val chartMarginHorizontal: Float = resources
        .getDimension(R.dimen.dropcast_margin_horizontal)
    private val chartMarginTop: Float = resources
        .getDimension(R.dimen.dropcast_margin_top)

    /**
     * Chart bounds are in coordinates already shifted by the view padding, since onDraw translates
     * by paddingLeft and paddingTop first.
     */
    private var chartLeft: Float = 0f
    private var chartTop: Float = 0f
    private var chartRight: Float = 0f
    private var chartBottom: Float = 0f
    private var chartWidth: Float = 0f
    private var chartHeight: Float = 0f

    /**
     * Filled by defineChartDimensions so that 60 segments plus one column exactly span chartWidth.
     */
    var columnWidth: Float = 0f
    private var columnWidthHalf: Float = 0f
    private var segmentWidth: Float = 0f
    private var gapWidthHalf: Float = 0f
    /**
     * Distance from the chart's left edge to the right edge of column 4, the last free column; the
     * locked area and its button start here.
     */
    private var blurOffset: Float = 0f

    // endregion

    // region Picture Premium Overlay

    private val buttonPaddingStart: Float = resources
        .getDimension(R.dimen.dropcast_button_padding_start)
    private val buttonPaddingVertical: Float = resources
        .getDimension(R.dimen.dropcast_button_padding_vertical)
    private val buttonPaddingEnd: Float = resources
        .getDimension(R.dimen.dropcast_button_padding_end)
    private val buttonIconMarginEnd: Float = resources
        .getDimension(R.dimen.dropcast_button_icon_margin_end)
    private val buttonMinMarginHorizontal: Float = resources
        .getDimension(R.dimen.dropcast_button_min_margin_horizontal)
    private val buttonRadius: Float = resources.getDimension(R.dimen.dropcast_button_radius)

    /**
     * Bounds are set to the intrinsic size so the icon can be drawn at the canvas origin after a
     * translate.
     */
    private val lock: Drawable? =
        AppCompatResources.getDrawable(context, R.drawable.ic_dropcast_rain)
            ?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
    private val buttonText: String = context.getString(R
        .string.feed_dropcast_chart_premium_overlay_unlock)
    private val buttonTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this@apply.color = context.getColorFromAttr(R.attr.bg_primary)
        this@apply.textSize = resources.getDimension(R.dimen.dropcast_unlock_text_size)
        this@apply.typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
    }
    private val buttonBgPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.getColorFromAttr(R.attr.button_blue_primary) }
    }

    /**
     * Button bounds in view coordinates, including paddingLeft, written by drawButton and read by
     * onTouchEvent for the tap test.
     */
    private var buttonLeft: Float = 0f
    private var buttonTop: Float = 0f
    private var buttonRight: Float = 0f
    private var buttonBottom: Float = 0f

    // endregion

    // region No data

    private val noDataMarginStart: Float = resources.getDimension(R.dimen.dropcast_no_data_margin_start)
    private val noDataMarginHorizontal: Float = resources
        .getDimension(R.dimen.dropcast_no_data_margin_horizontal)

    /**
     * Lazy for the same reason as barrierPaint: it copies size and typeface from tickMarkPaint,
     * which is declared further down.
     */
    private val noDataPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.getColorFromAttr(R.attr.text_secondary)
            textSize = tickMarkPaint.textSize
            typeface = tickMarkPaint.typeface
        }
    }

    private val noDataDrawable: Drawable? by lazy {
        getDrawable(R.drawable.ic_no_data)?.apply { setTint(context.getColorFromAttr(R.attr.fill)) }
    }
    private val noDataText: String by lazy { context.getString(R.string.feed_dropcast_chart_message_no_data) }

    // endregion

    // region Axis

    private val tickWidth: Float = resources.getDimension(R.dimen.dropcast_tick_width)
    /**
     * Used to centre tick labels on the tick rather than on its left edge.
     */
    private val tickWidthHalf: Float = tickWidth / 2
    private val tickHeight: Float = resources.getDimension(R.dimen.dropcast_tick_height)
    private val tickRadius: Float = resources.getDimension(R.dimen.dropcast_tick_radius)

    private val tickMarginTop: Float = resources.getDimension(R.dimen.dropcast_tick_margin_top)
    private val tickMarginBottom: Float = resources.getDimension(R.dimen.dropcast_tick_margin_bottom)

    private val tickPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this@apply.color = context.getColorFromAttr(R.attr.text_secondary)
    }
    private val tickMarkPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this@apply.color = context.getColorFromAttr(R.attr.text_secondary)
        this@apply.typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
        this@apply.textSize = resources.getDimension(R.dimen.dropcast_tick_mark_text_size)
    }

    /**
     * Vertical tick extent and label baseline, set by defineAxisDimensions from the view height.
     */
    private var tickBottom: Float = 0f
    private var tickTop: Float = 0f
    private var tickMarkTextY: Float = 0f

    /**
     * A single Path is rewound and refilled for every column and tick, so no path is allocated
     * while drawing.
     */
    private val path: Path = Path()

    // endregion

    // region User actions

    private var userAction: TouchAction? = null
    /**
     * Raw screen coordinates of ACTION_DOWN; raw values keep the movement measure independent of
     * this view's position.
     */
    private var initialEvent: Pair<Float, Float>? = null
    /**
     * Set once per gesture when movement first passes the threshold; later moves are then ignored.
     */
    private var isScrollDirectionResolved = false

    // endregion

    private val nowText = context.getString(R.string.feed_dropcast_chart_time_axis_now)

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Invoked when a non-premium user taps the unlock button; replaced on every setData.
     */
    private var requestDropcast: (() -> Unit)? = null

    /**
     * Layout previews get sample readings because setData is never called there.
     */
    init {
        if (isInEditMode) initDataForEditMode()
    }

    /**
     * Axis dimensions must come first: chartBottom is computed from tickTop, which
     * defineAxisDimensions sets.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        defineAxisDimensions(h)
        defineChartDimensions(w)
    }

    /**
     * Both drawChart and drawAxis assume the origin is at the padded content's top-left.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        drawChart(canvas, data)
        drawAxis(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Only a press inside the chart box claims the gesture; a press elsewhere is left
                // to the parent from the start.
                userAction = if (
                    event.y in chartTop..chartBottom &&
                    event.x in (chartLeft + paddingLeft)..(chartRight + paddingLeft)
                ) {
                    TouchAction.CHART_TOUCH
                } else {
                    TouchAction.PARENT_SCROLL
                }

                initialEvent = Pair(event.rawX, event.rawY)

                // Returning false on ACTION_DOWN means this view gets no further events of that
                // gesture.
                if (userAction == TouchAction.PARENT_SCROLL) return false else return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Skip if a final action has already been taken
                if (userAction == TouchAction.PARENT_SCROLL || isScrollDirectionResolved) return false

                // initialEvent is non-null here because ACTION_DOWN set it and PARENT_SCROLL
                // gestures return earlier.
                val dx = abs(initialEvent!!.first - event.rawX)
                val dy = abs(initialEvent!!.second - event.rawY)

                // A second pointer resolves the direction at once, even without movement past the
                // threshold.
                if (
                    dx > SCROLL_DIRECTION_THRESHOLD ||
                    dy > SCROLL_DIRECTION_THRESHOLD ||
                    event.pointerCount > 1
                ) {
                    isScrollDirectionResolved = true
                    // Example: dx 4 and dy 12 exceed the threshold of 10 with dy larger, so the
                    // gesture becomes a parent scroll and later moves return false.
                    if (dy > dx) userAction = TouchAction.PARENT_SCROLL
                    // Pass the event to the parent view if the y movement is greater than the x one
                    val isDisallowIntercept = dx > dy || event.pointerCount > 1
                    // True for horizontal or multi-touch gestures, so the parent cannot steal
                    // them; false lets the parent intercept a vertical scroll.
                    parent.requestDisallowInterceptTouchEvent(isDisallowIntercept)
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A gesture whose direction was never resolved counts as a tap; only then, and
                // only in the locked state, is the button hit-tested.
                if (!isScrollDirectionResolved && !isPremium) {
                    if (
                        event.x in buttonLeft..buttonRight &&
                        event.y in buttonTop..buttonBottom
                    ) {
                        requestDropcast?.invoke()
                    }
                }

                // Resetting here readies the state for the next ACTION_DOWN.
                isScrollDirectionResolved = false
                initialEvent = null
                userAction = TouchAction.NO_ACTION
                return true
            }
        }

        return false
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    /**
     * Lays out the bottom strip: label text sits at the view's bottom, ticks sit tickMarginBottom
     * plus one text line above it.
     */
    private fun defineAxisDimensions(h: Int) {
        tickBottom = h - tickMarkPaint.lineHeight - tickMarginBottom
        tickTop = tickBottom - tickHeight
        // Putting the baseline at h minus the font's bottom metric makes the lowest glyph edge
        // touch the view's bottom.
        tickMarkTextY = h - tickMarkPaint.fontMetrics.bottom
    }

    /**
     * Needs tickTop from defineAxisDimensions to place chartBottom above the ticks.
     */
    private fun defineChartDimensions(w: Int) {
        chartLeft = chartMarginHorizontal
        chartTop = chartMarginTop
        chartRight = w - paddingLeft - paddingRight - chartMarginHorizontal
        chartBottom = tickTop - tickMarginTop
        chartHeight = chartBottom - chartTop
        chartWidth = chartRight - chartLeft

        // Solves 60 × segmentWidth + columnWidth = chartWidth with segmentWidth = columnWidth /
        // columnPercent; for chartWidth 600 and 0.447 this gives about 4.44 columnWidth and about
        // 9.94 segmentWidth.
        columnWidth = chartWidth * columnPercent / (SEGMENT_COUNT + columnPercent)
        columnWidthHalf = columnWidth / 2
        segmentWidth = columnWidth / columnPercent
        // Half the space between neighbouring columns.
        gapWidthHalf = (segmentWidth - columnWidth) / 2

        blurOffset = segmentWidth * 4 + columnWidth
    }

    /**
     * Column i starts at i × segmentWidth, so indices 0 through 60 give 61 columns filling the
     * chart width.
     */
    private fun drawChart(canvas: Canvas, data: List<Pair<Float, PrecipType>>) {
        canvas.save()
        canvas.translate(chartMarginHorizontal, 0f)

        // Columns 0 to 4 are drawn with data in both states.
        for (i in 0 until LAST_FREE_SEGMENT_INDEX + 1) drawColumns(canvas, i)
        if (!isPremium) drawBarrierColumn(canvas, BARRIER_INDEX)
        if (isPremium) {
            // Premium draws data columns up to index 60; indices without a reading get the
            // disabled background.
            for (i in BARRIER_INDEX until SEGMENT_COUNT + 1) drawColumns(canvas, i)
            // Any list size other than 60 adds a no-data notice after the last reading.
            if (data.size != 60) {
                val noDataLeft = if (isPremium) {
                    // Example: 20 readings give lastIndex 19; adding the second half column at the
                    // call below yields 19 × segmentWidth + columnWidth, the right edge of column
                    // 19.
                    columnWidthHalf + data.lastIndex * segmentWidth
                } else {
                    columnWidthHalf + 4 * segmentWidth
                }
                drawNoData(canvas, noDataLeft + columnWidthHalf)
            }
        }
        if (!isPremium) {
            // Columns 6 to 60 get only the plain background, behind the unlock button.
            for (i in BARRIER_INDEX + 1 until SEGMENT_COUNT + 1) drawBackgroundColumn(canvas, i)
            drawButton(canvas)
        }

        canvas.restore()
    }

    /**
     * Draws a full-height background column, then the reading's bar on top of it from the bottom
     * up.
     */
    private fun drawColumns(canvas: Canvas, index: Int) {
        val startX = segmentWidth * index
        val endX = startX + columnWidth

        // Indices past the end of data give null and the disabled colour.
        val measure = data.getOrNull(index)
        val paint = when {
            measure != null -> secondaryPaint
            else -> disabledPaint
        }
        canvas.drawRoundRect(startX, chartTop, endX, chartBottom, columnWidthHalf, columnWidthHalf, paint)

        // A zero reading keeps only the background; any non-zero reading gets a bar because
        // rounding never yields 0 below.
        if (measure != null && measure.first != 0f) {
            path.rewind()

            // Example in mm: a reading of 1 stays 1; scale gives about 7.02, and with maxValue
            // about 42.9 the bar is about 16% of chartHeight.
            val intensity = getRoundedIntensity(precipUnit, measure.first)
            val value = scale(intensity)
            // Readings that scale above maxValue are clipped to the full chart height.
            val columnHeight = (value * chartHeight / maxValue).coerceAtMost(chartHeight) // cap to chartHeight
            path.addRoundRect(
                startX,
                chartBottom - columnHeight,
                endX,
                chartBottom,
                columnWidthHalf,
                columnWidthHalf,
                Path.Direction.CW
            )
            // Snow has its own colour; every other type, known or not, uses the rain colour.
            val columnPaint = when (measure.second) {
                PrecipType.Rain -> rainColumnPaint
                PrecipType.Snow -> snowColumnPaint
                else -> rainColumnPaint
            }

            canvas.drawPath(path, columnPaint)
        }
    }

    /**
     * Full-height column in the secondary colour with no bar, used for locked segments.
     */
    private fun drawBackgroundColumn(canvas: Canvas, index: Int) {
        val startX = segmentWidth * index
        val endX = startX + columnWidth
        val endY = chartBottom
        val startY = chartTop

        canvas.drawRoundRect(startX, startY, endX, endY, columnWidthHalf, columnWidthHalf, secondaryPaint)
    }

    /**
     * Sizes the button to its content, centres it in the area right of the free columns, records
     * its view-coordinate bounds and draws background, icon and label.
     */
    private fun drawButton(canvas: Canvas) {
        // Content width is padding, icon, gap, text and end padding in a row; a missing icon
        // counts as 0 wide.
        val contentWidth = buttonTextPaint.measureText(buttonText) +
            buttonPaddingStart + (lock?.intrinsicWidth ?: 0) + buttonIconMarginEnd + buttonPaddingEnd
        val contentHeight = buttonPaddingVertical * 2 + buttonTextPaint.lineHeight

        // Smaller container for the button - takes the width of the content
        val buttonAvailableWidth = chartWidth - blurOffset
        // Example: available 270 and content 200 give margin 35 each side; if content is wider
        // than the available area minus twice the minimum, the minimum margin is used and the
        // button shrinks below its content.
        val buttonHorizontalMargin = max((buttonAvailableWidth - contentWidth) / 2, buttonMinMarginHorizontal)

        canvas.save()

        // paddingLeft is added because onTouchEvent compares these bounds with raw view
        // coordinates.
        buttonLeft = chartLeft + paddingLeft + blurOffset + buttonHorizontalMargin
        buttonTop = chartTop + (chartHeight - contentHeight) / 2
        // Reduces to the left edge plus buttonAvailableWidth minus two margins, so the button is
        // centred in the available area.
        buttonRight = chartLeft + paddingLeft + buttonAvailableWidth + blurOffset + buttonHorizontalMargin - buttonHorizontalMargin * 2
        buttonBottom = buttonTop + contentHeight

        // Background outside paddings
        canvas.drawRoundRect(
            /* left = */ buttonLeft - chartMarginHorizontal - paddingLeft,
            /* top = */ buttonTop,
            /* right = */ buttonRight - chartMarginHorizontal - paddingLeft,
            /* bottom = */ buttonBottom,
            buttonRadius,
            buttonRadius,
            buttonBgPaint
        )

        // Moves to the button's top-left in chart coordinates, which equals the background
        // rectangle's corner drawn above.
        canvas.translate(
            chartLeft + blurOffset + buttonHorizontalMargin - chartMarginHorizontal,
            chartTop + (chartHeight - contentHeight) / 2
        )

        // Icon + text
        val iconOffsetY = (contentHeight - (lock?.intrinsicHeight ?: 0)) / 2
        // Centres the icon vertically in the button's height.
        canvas.translate(
            buttonPaddingStart,
            iconOffsetY
        )
        lock?.draw(canvas)

        // Steps past the icon and its gap and undoes the vertical icon offset, so the text is
        // placed from the button's top.
        canvas.translate((lock?.intrinsicWidth ?: 0) + buttonIconMarginEnd, -iconOffsetY)
        // A baseline at minus the font's top metric plus the padding puts the text's top at the
        // vertical padding.
        canvas.drawText(buttonText, 0f, -buttonTextPaint.fontMetrics.top + buttonPaddingVertical, buttonTextPaint)

        canvas.restore()
    }

    /**
     * Draws 5 ticks centred under columns 0, 15, 30, 45 and 60 with their time labels.
     */
    private fun drawAxis(canvas: Canvas) {
        // Calculate the space between the ticks based on the chart's dimensions
        val i = 4 // There are 4 gaps between the ticks
        // Half a column plus half a tick; subtracting it from chartRight puts the last tick's
        // centre on the last column's centre.
        val startingSpace = (columnWidth + tickWidth) / 2
        val endingSpace = (columnWidth - tickWidth) / 2
        // Simplifies to chartWidth minus columnWidth, which is 60 segment widths.
        val totalSpace = chartRight - startingSpace - (chartLeft + endingSpace)
        // Each gap is therefore 15 segments, matching the 15-minute tickStepMillis, so one segment
        // is one minute.
        val spaceBetweenTicks = totalSpace / i

        canvas.save()
        canvas.translate(chartMarginHorizontal, 0f)

        // Draw the ticks along the x-axis, evenly spaced
        for (j in 0 until TICK_COUNT) {
            // endingSpace centres tick 0 under column 0.
            val startX = endingSpace + j * spaceBetweenTicks
            val endX = startX + tickWidth

            // Rewinding drops the previous tick or column shape before the path is reused.
            path.rewind()
            path.addRoundRect(startX, tickTop, endX, tickBottom, tickRadius, tickRadius, Path.Direction.CW)
            canvas.drawPath(path, tickPaint)

            // Draw the time label for each tick based on the tick's position
            val rawLabel = if (j == 0) nowText else dateFormat?.format(Date(nowTimestamp + j * tickStepMillis)) ?: ""
            // Tick 0 shows the now text; the others format nowTimestamp plus 15, 30, 45 or 60
            // minutes.
            val textWidth = tickMarkPaint.measureText(rawLabel)
            // Centres the label on the tick.
            val textX = startX + tickWidthHalf - textWidth / 2
            // Clamps the label inside the padded content area, so the first and last labels can
            // extend into the chart margins but not beyond.
            val adjustedTextX = min(max(-chartMarginHorizontal, textX), chartWidth + chartMarginHorizontal - textWidth)

            canvas.drawText(rawLabel, adjustedTextX, tickMarkTextY, tickMarkPaint)
        }
        canvas.restore()
    }

    /**
     * A barrier column is a special column that is drawn between the last free
     * segment and the first premium segment.
     */
    private fun drawBarrierColumn(canvas: Canvas, index: Int) {
        // Drawn in the locked state at index 5: a background column with a dashed vertical line
        // inset by half a column at each end.
        val startX = segmentWidth * index
        val endX = startX + columnWidth
        val endY = chartBottom
        val startY = chartTop

        // Paint the column itself
        canvas.drawRoundRect(startX, startY, endX, endY, columnWidthHalf, columnWidthHalf, secondaryPaint)
        // Paint the barrier line
        canvas.drawLine(startX + columnWidthHalf, endY - chartHeight + columnWidthHalf, startX + columnWidthHalf, endY - columnWidthHalf, barrierPaint)
    }

    /**
     * Shows the no-data icon and message centred in the space right of left; if only the icon fits
     * it is drawn alone, otherwise nothing.
     */
    private fun drawNoData(canvas: Canvas, left: Float) {
        // Without the drawable nothing is drawn, not even the text.
        val icon = noDataDrawable ?: return
        // Measured to the chart's right edge in the translated drawing coordinates.
        val cVisibleWidth = chartRight - chartMarginHorizontal - left

        // Icon, text, the gap between them and a margin on each side.
        val cContentWidth =
            icon.intrinsicWidth + noDataMarginHorizontal * 2 + noDataMarginStart + noDataPaint.measureText(
                noDataText
            )

        // Vertically centered in the chart
        val startY = chartTop + (chartHeight - icon.intrinsicHeight) / 2

        // The text is placed to the right of the icon, its top aligned with the icon's top.
        if (cVisibleWidth > cContentWidth) {
            val startX = left + noDataMarginHorizontal + (cVisibleWidth - cContentWidth) / 2
            canvas.save()
            canvas.translate(startX, startY)
            icon.draw(canvas)
            canvas.drawText(noDataText, icon.intrinsicWidth + noDataMarginStart, -noDataPaint.fontMetrics.top, noDataPaint)
            canvas.restore()
        } else if (cVisibleWidth > icon.intrinsicWidth + 2 * noDataMarginHorizontal) {
            // Same centring as above, using only the icon and its margins as the content width.
            val startX = left + noDataMarginHorizontal + (cVisibleWidth - (icon.intrinsicWidth + 2 * noDataMarginHorizontal)) / 2
            canvas.save()
            canvas.translate(startX, startY)
            icon.draw(canvas)
            canvas.restore()
        }
    }

    /**
     * Sets the bounds to the intrinsic size so the result can be drawn directly at a translated
     * origin.
     */
    fun getDrawable(@DrawableRes res: Int): Drawable? {
        val color = AppCompatResources.getDrawable(context, res)
        return color?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    /**
     * Values are rounded to the precision shown for the unit, so a bar matches the displayed
     * number; a result of 0 becomes the smallest displayable step.
     */
    private fun getRoundedIntensity(@PrecipUnit precipUnit: String, intensity: Float): Float {
        return when (precipUnit) {
            "mm" -> {
                // If round(1) gives 0, 0.1 is used instead, so a tiny non-zero reading still gets
                // a visible bar.
                val transformed = intensity.round(1)
                if (transformed != 0f) {
                    transformed
                } else {
                    0.1f
                }
            }
            "inches" -> {
                // Readings are converted from mm to inches first, with 0.01 as the floor when
                // rounding gives 0.
                val transformed = intensity.mmToInches.round(2)
                if (transformed != 0f) {
                    transformed
                } else {
                    0.01f
                }
            }
            else -> intensity
        }
    }

    /**
     * Maps an intensity to a bar height unit: a linear term, a power term with an exponent below 1
     * and a constant offset.
     */
    private fun scale(mmh: Float): Float {
        if (mmh <= 0) return 0f
        // The constant offset gives small readings a visible minimum; scale(1) ≈ 7.02, scale(30) ≈
        // 42.9, so 30 is only about six times 1.
        return mmh * 0.34600046f + 2.8007944f + 3.870026f * mmh.toDouble().pow(0.5989517f.toDouble()).toFloat()
    }

    /**
     * Preview-only sample data, used only in layout previews.
     */
    @Suppress("MagicNumber")
    private fun initDataForEditMode() {
        // 25 readings, so the premium branch would draw the no-data notice after column 24.
        data = listOf(
            1.0f to PrecipType.Rain, 3.0f to PrecipType.Rain, 4.0f to PrecipType.Rain,
            5.0f to PrecipType.Rain, 6.0f to PrecipType.Rain, 4.0f to PrecipType.Rain,
            5.0f to PrecipType.Rain, 4.0f to PrecipType.Rain, 8.0f to PrecipType.Rain,
            9.0f to PrecipType.Rain, 9.0f to PrecipType.Rain, 5.0f to PrecipType.Rain,
            3.0f to PrecipType.Rain, 2.0f to PrecipType.Rain, 1.0f to PrecipType.Rain,
            3.0f to PrecipType.Rain, 4.0f to PrecipType.Rain, 5.0f to PrecipType.Rain,
            7.0f to PrecipType.Rain, 8.0f to PrecipType.Rain, 9.0f to PrecipType.Rain,
            12.0f to PrecipType.Rain, 7.0f to PrecipType.Rain, 4.0f to PrecipType.Rain,
            2.0f to PrecipType.Rain
        )
        // A lower cap than setData's scale(30f), which makes the preview bars taller.
        maxValue = 15f
        nowTimestamp = Device.millis
        // A fixed 12-hour pattern in place of the user's settings.
        dateFormat = SimpleDateFormat("hh:mm", Locale.getDefault())
    }

    /**
     * Replaces all chart inputs at once and redraws; sizes are unaffected, so no new layout is
     * requested.
     */
    fun setData(
        data: List<Pair<Float, PrecipType>>,
        nowTimestamp: Long,
        timeZone: String?,
        userSettings: UserSettingsDataStore,
        isPremium: Boolean,
        requestDropcast: () -> Unit
    ) {
        this.data = data
        this.nowTimestamp = nowTimestamp
        // The format follows the user's settings and the given time zone, which may be null.
        this.dateFormat = userSettings.getDateFormat(timeZone = timeZone)
        this.precipUnit = userSettings.precipUnit
        this.isPremium = isPremium
        // Using a fixed reference instead of the data's maximum keeps bar heights comparable
        // between updates.
        this.maxValue = scale(30f) // Make the value cap stable on 30mm
        this.requestDropcast = requestDropcast

        // Schedules onDraw with the new data.
        invalidate()
    }

    companion object {
        /**
         * Also the index of the last column, which is why loops run until SEGMENT_COUNT + 1.
         */
        const val SEGMENT_COUNT = 60
        /**
         * Columns 0 to 4 are shown to every user.
         */
        private const val LAST_FREE_SEGMENT_INDEX = 4
        /**
         * Index of the dashed barrier column shown in the locked state.
         */
        private const val BARRIER_INDEX = 5
        private const val COLUMN_PERCENT_DEFAULT = 0.447f

        /**
         * Must stay consistent with the 4 gaps hard-coded in drawAxis.
         */
        private const val TICK_COUNT = 5

        /**
         * Movement in pixels along either axis before a gesture's direction is fixed.
         */
        private const val SCROLL_DIRECTION_THRESHOLD = 10
    }
}
