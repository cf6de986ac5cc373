/*
 * Draws the hourly timeline as a custom view. On the left is a vertical precipitation pillar
 * filled with coloured, optionally textured time ranges. Beside it is one row per item: the time,
 * a condition label shown only when it differs from the row above, a connecting line, and a value
 * pill whose horizontal position scales with the item's value within the DTO's min and diff.
 * onSizeChanged fixes the column positions that every draw call reads, and onMeasure sizes the
 * height from the item count. Assigning timelineDto keeps the old DTO and runs a 400 ms animation
 * in which positions, widths and colours blend and text and arrows cross-fade from old to new.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.LinearInterpolator

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.animation.doOnEnd
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.RewardsDataStore
import com.cysalix.weather.rainbow.ai.domain.Device
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope
import com.cysalix.weather.rainbow.ai.presentation.extension.getColorFromAttr
import com.cysalix.weather.rainbow.ai.presentation.extension.getEllipsizedText
import com.cysalix.weather.rainbow.ai.presentation.extension.interpolateColor
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.PillarRange
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineItem
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineType

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes

/**
 * Maximum finger movement, in raw pixels on each axis, between DOWN and UP for the gesture to
 * still count as a tap.
 */
private const val TAP_THRESHOLD = 10

@AndroidEntryPoint
class TimelineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Hilt_TimelineView(context, attrs, defStyleAttr) {

    @Inject
    @AppIoCoroutineScope
    lateinit var ioCoroutineScope: CoroutineScope

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Drives animPercent linearly from 0 to 1 and redraws on every frame. doOnEnd pins the value
     * to exactly 1, so the final frame shows only the current DTO.
     */
    private val animator by lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 400L
            interpolator = LinearInterpolator()
            doOnEnd { animPercent = 1f }
            addUpdateListener { animation ->
                animPercent = animation?.animatedValue as Float
                invalidate()
            }
        }
    }

    /**
     * In the layout editor the view starts with sample data; at runtime it stays empty until a DTO
     * is assigned.
     */
    var timelineDto: TimelineDto? = if (isInEditMode) getPreviewTimelineDto() else null
        set(value) {
            if (field != value) {
                // Height depends on the item count, and onSizeChanged derives the time column
                // width from use24H. Either change needs a new layout; a use24H change alone keeps
                // the size, so onSizeChanged is rerun here. Any other change only needs a redraw.
                val isDaysCountSame = field?.items?.size == value?.items?.size
                val isUse24hSame = field?.use24H == value?.use24H
                // The old DTO is kept after the animation too; once animPercent is 1, every
                // interpolation in drawValue gives the current values alone.
                prevTimelineDto = field
                field = value
                if (isDaysCountSame.not() || isUse24hSame.not()) {
                    requestLayout()
                    if (isUse24hSame.not()) {
                        onSizeChanged(width, height, width, height)
                        invalidate()
                    }
                } else {
                    invalidate()
                }

                // No animation runs when there was no previous DTO, for example on the first
                // assignment. Rows are then drawn at the current animPercent, which is 1 unless an
                // animation is still running.
                if (prevTimelineDto != null) {
                    animator.start()
                }
            }
        }

    /**
     * Blend factor read by drawValue: 0 draws the previous DTO, 1 draws the current one, and
     * values in between mix them.
     */
    @JvmField
    var animPercent: Float = 1f

    /**
     * Rounded to whole pixels. onMeasure multiplies this height by the row count, and onDraw
     * shifts the canvas down by it once per row.
     */
    private val itemHeight = resources.getDimension(R.dimen.timeline_item_height).roundToInt().toFloat()

    private val pillarWidth = resources.getDimension(R.dimen.timeline_precip_pillar_width)
    private val pillarAmplitude = resources.getDimension(R.dimen.timeline_precip_pillar_amplitude)
    private val precipPillarRadius = resources.getDimension(R.dimen.timeline_precip_pillar_radius)
    private val pillarPath = Path()
    private val pillarRectF = RectF()
    private val pillarPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rangePath = Path()

    /**
     * Moves the shader pattern down by half a row, the same offset at which pillarRectF starts.
     */
    private val shaderMatrix = Matrix().apply { setTranslate(0f, itemHeight / 2) }
    /**
     * Texture paints keyed by drawable id and looked up with PillarRange.shaderSource. A range
     * whose id is not one of these three keys gets only its colour fill.
     */
    private val shaderMap: Map<Int, Paint> = mapOf(
        R.drawable.ic_storm_shader to getShader(R.drawable.ic_storm_shader),
        R.drawable.ic_rain_shader to getShader(R.drawable.ic_rain_shader),
        R.drawable.ic_snow_shader to getShader(R.drawable.ic_snow_shader),
    )

    private val timeStartMargin = resources.getDimension(R.dimen.timeline_item_time_start_margin)
    private var conditionXAbsolute = 0f
    private val timeTextSize = resources.getDimension(R.dimen.timeline_item_time_text_size)
    private val timeTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorFromAttr(R.attr.text_blue_gray)
        textSize = timeTextSize
        typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
    }
    /**
     * Baseline that centres the glyph box vertically in a row: (itemHeight − (bottom − top)) / 2 −
     * top. For example, itemHeight 40, top −20 and bottom 5 give (40 − 25) / 2 + 20 = 27.5.
     */
    private val timeTextBaseline = timeTextPaint.fontMetricsInt.let {
        (itemHeight - it.bottom + it.top) / 2 - it.top
    }

    private val conditionStartMargin = resources.getDimension(R.dimen.timeline_item_condition_start_margin)
    private var conditionX = 0f
    private val conditionTextSize = resources.getDimension(R.dimen.timeline_item_condition_text_size)
    /**
     * Width that condition labels are ellipsized to; onSizeChanged sets it to the space left
     * between conditionX and the value area.
     */
    private var maxConditionWidth = 0f
    private val conditionMinWidth = resources.getDimension(R.dimen.timeline_item_condition_min_width)
    private val conditionAndValueTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorFromAttr(R.attr.text_primary)
        textSize = conditionTextSize
        typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
    }
    private val conditionTextBaseline = conditionAndValueTextPaint.fontMetricsInt.let {
        (itemHeight - it.bottom + it.top) / 2 - it.top
    }

    private val lineMargin = resources.getDimension(R.dimen.timeline_item_line_margin)
    private val lineHeight = resources.getDimension(R.dimen.timeline_item_line_height)
    /**
     * Centres the connecting line vertically within a row.
     */
    private val lineTop = (itemHeight - lineHeight) / 2
    private val lineBottom = lineTop + lineHeight
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorFromAttr(R.attr.bg_system_additional)
    }
    private val lineRectF = RectF()

    private val valueHeight = resources.getDimension(R.dimen.timeline_item_value_height)
    private val valueMaxDiff = resources.getDimension(R.dimen.timeline_item_value_max_diff)
    private val valueRadius = resources.getDimension(R.dimen.timeline_item_value_radius)
    private val valuePaddingHorizontal = resources.getDimension(R.dimen.timeline_item_value_padding_horizontal)
    /**
     * Horizontal band for value pills in row coordinates (after the pillar and time margin), set
     * in onSizeChanged. A pill's left edge moves from valueMinX at 0% to valueMinX + valueDiffX −
     * pill width at 100%.
     */
    private var valueMinX = 0f
    private var valueDiffX = 0f
    private val valueRectF = RectF()
    private val valueBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val defaultValueBgColor = context.getColorFromAttr(R.attr.bg_primary)
    private val valueArrowStartMargin = resources.getDimension(R.dimen.timeline_item_value_arrow_start_margin)
    /**
     * Bounds start at the origin so drawValue can rotate the arrow about its own centre by
     * translating the canvas before and after rotating. The arrow is tinted with the primary text
     * colour.
     */
    private val arrowDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_arrow_timeline)?.let { DrawableCompat.wrap(it) }?.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        DrawableCompat.setTint(this, context.getColorFromAttr(R.attr.text_primary))
    }

    /**
     * Condition drawn by an earlier row in the current frame. A row with the same condition draws
     * no label and its line starts at conditionX. onDraw clears this value after the last row.
     */
    private var prevCondition: String? = null

    private var downX = 0f
    private var downY = 0f

    private var prevTimelineDto: TimelineDto? = null

    /**
     * pillarRectF is in view coordinates, like the event's x and y, so this tells a tap on the
     * pillar from a tap anywhere else in the row area.
     */
    private fun handleAnalytics(e: MotionEvent) {
        if (pillarRectF.contains(e.x, e.y)) {
            analyticsManager.testTimelinePrecipitationPillarTap()
        } else {
            analyticsManager.testTimelineRowTap()
        }
    }

    /**
     * Builds the closed outline of one precipitation range across the pillar's width. A confident
     * edge is a straight line and any other edge is a wave. The outline is then intersected with
     * the rounded pillar outline, so ranges at the ends follow the pillar's corners. pillarPath
     * must already have been built by onSizeChanged.
     */
    private fun composeRangePath(top: Float, isTopConfined: Boolean, bottom: Float, isBottomConfined: Boolean) {
        rangePath.reset()
        if (isTopConfined) {
            rangePath.moveTo(pillarRectF.left, top)
            rangePath.lineTo(pillarRectF.right, top)
        } else {
            rangePath.moveTo(pillarRectF.left, top)
            drawWave(rangePath, pillarRectF.left, top, pillarRectF.right, top)
        }

        rangePath.lineTo(pillarRectF.right, bottom)
        if (isBottomConfined) {
            rangePath.lineTo(pillarRectF.left, bottom)
        } else {
            // The bottom wave runs from right to left, continuing the outline around the shape
            // before close() joins it back to the top-left corner.
            drawWave(rangePath, pillarRectF.right, bottom, pillarRectF.left, bottom)
        }
        rangePath.close()
        rangePath.op(pillarPath, Path.Op.INTERSECT)
    }

    /**
     * Draws one row at the current canvas translation. The value pill is drawn before the line
     * because the line ends lineMargin short of the pill's left edge.
     */
    private fun drawItem(canvas: Canvas, index: Int, timelineDto: TimelineItem, minValue: Int, diffValue: Float) {
        drawTime(canvas, timelineDto.time)

        // Consecutive equal conditions are shown once. For example, rows "Light rain", "Light
        // rain", "Clear" draw a label only on the first and third row; the second row's line
        // starts at conditionX.
        val condition = timelineDto.condition?.takeIf { it != prevCondition }
        val finalCondition = drawCondition(canvas, condition)

        // Previous rows are matched by index. A row that had no counterpart in the old DTO gets a
        // null prevItem, so it animates from the left of the value area with an empty old text.
        val prevItem = prevTimelineDto?.items?.getOrNull(index)
        val prevMinValue = prevTimelineDto?.minValue
        val prevDiffValue = prevTimelineDto?.diffValue

        val finalValueStart = drawValue(canvas, prevItem, prevMinValue, prevDiffValue, timelineDto, minValue, diffValue)
        val finalLineEnd = finalValueStart - lineMargin
        drawLine(canvas, finalCondition, finalLineEnd)
    }

    private fun drawTime(canvas: Canvas, time: String) {
        // Right-aligns the time so it ends conditionStartMargin before the condition column.
        canvas.drawText(time, conditionX - timeTextPaint.measureText(time) - conditionStartMargin, timeTextBaseline, timeTextPaint)
    }

    /**
     * Returns the x where the connecting line should start: just after the ellipsized label plus
     * lineMargin, or conditionX when no label was drawn.
     */
    private fun drawCondition(canvas: Canvas, condition: String?): Float {
        return condition?.let {
            val (finalText, width) = conditionAndValueTextPaint.getEllipsizedText(it, maxConditionWidth)
            canvas.drawText(finalText, conditionX, conditionTextBaseline, conditionAndValueTextPaint)
            prevCondition = it
            conditionX + width + lineMargin
        } ?: conditionX
    }

    private fun drawLine(canvas: Canvas, left: Float, right: Float) {
        lineRectF.set(left, lineTop, right, lineBottom)
        canvas.drawRoundRect(lineRectF, lineHeight, lineHeight, linePaint)
    }

    /**
     * Returns the left x of the pill. When the item has no value, nothing is drawn and the right
     * end of the value area is returned, so the line stretches across the whole free space.
     */
    private fun drawValue(canvas: Canvas, prevItem: TimelineItem?, prevMinValue: Int?, prevDiffValue: Float?, item: TimelineItem, minValue: Int, diffValue: Float): Float {
        if (item.valueStr == null || item.value == null) {
            return valueMinX + valueDiffX
        }

        // share of the value range, 1 when all values are equal
        fun getPercent(item: TimelineItem?, min: Int?, diff: Float?): Float {
            // A missing value, min or diff gives 0, which places the pill at valueMinX. For
            // example, value 20 with min 16 and diff 8 gives 0.5.
            return if (item?.value != null && min != null && diff != null) {
                if (diff == 0f) 1f else (item.value - min) / diff
            } else {
                0f
            }
        }

        fun getArrowWidth(item: TimelineItem?): Float {
            if (item?.arrowAngle != null) {
                // Arrow space is counted only when the item has an angle and the drawable loaded.
                arrowDrawable?.let { return it.intrinsicWidth + valueArrowStartMargin }
            }
            return 0f
        }

        // positioning
        val currWidth = getPercent(item, minValue, diffValue)
        val prevWidth = getPercent(prevItem, prevMinValue, prevDiffValue)
        val arrowWidth = getArrowWidth(item)
        val prevArrowWidth = getArrowWidth(prevItem)
        val textWidth = conditionAndValueTextPaint.measureText(item.valueStr)
        val prevValueStr = prevItem?.valueStr.orEmpty()
        val prevTextWidth = conditionAndValueTextPaint.measureText(prevValueStr)
        val fullWidth = valuePaddingHorizontal * 2 + textWidth + arrowWidth
        // The pill is never narrower than its height, so a short text such as "5°" still gets a
        // pill at least as wide as it is tall.
        val fullWidthPerc = max(fullWidth, valueHeight)
        val prevFullWidth = valuePaddingHorizontal * 2 + prevTextWidth + prevArrowWidth
        val prevFullWidthPerc = max(prevFullWidth, valueHeight)
        // Centres the text and arrow inside the pill when the minimum width made the pill wider
        // than its content.
        val textPaddingHorizontal = (fullWidthPerc - arrowWidth - textWidth) / 2
        val prevTextPaddingHorizontal = (prevFullWidthPerc - prevArrowWidth - prevTextWidth) / 2
        val textStart = (textPaddingHorizontal - prevTextPaddingHorizontal) * animPercent + prevTextPaddingHorizontal
        // The previous pill's left edge. Subtracting its width makes the right edge land exactly
        // on the end of the value area at 100%. For example, valueMinX 200, valueDiffX 100, width
        // 40 and 50% give 200 + 60 × 0.5 = 230.
        val valueStart = (valueDiffX - prevFullWidthPerc) * prevWidth + valueMinX
        // Linear blend from the previous left edge to the current one; at animPercent 1 this is
        // the current position alone.
        val finalValueStart = ((valueDiffX - fullWidthPerc) * currWidth + valueMinX - valueStart) * animPercent + valueStart
        val valueTop = (itemHeight - valueHeight) / 2
        // The pill's right edge is its start plus a width that is blended in the same way.
        valueRectF.set(finalValueStart, valueTop, (fullWidthPerc - prevFullWidthPerc) * animPercent + prevFullWidthPerc + finalValueStart, valueTop + valueHeight)

        val currDotColor = item.color ?: defaultValueBgColor
        val prevDotColor = prevItem?.color ?: defaultValueBgColor
        valueBgPaint.color = prevDotColor.interpolateColor(currDotColor, animPercent)
        canvas.drawRoundRect(valueRectF, valueRadius, valueRadius, valueBgPaint)

        // draw text
        val textValueStart = finalValueStart + textStart
        // The text switches at the midpoint of the animation. The old text fades out over the
        // first half and the new text fades in over the second. For example, 0.25 gives alpha 255
        // − 127.5 and 0.75 gives 2 × 0.25 × 255; both truncate to 127.
        val text = if (animPercent > 0.5f) item.valueStr else prevItem?.valueStr.orEmpty()
        val textAlpha = (if (animPercent > 0.5f) 2 * (animPercent - 0.5f) * 255f else 255f - 255f * animPercent * 2).toInt()
        conditionAndValueTextPaint.alpha = textAlpha
        canvas.drawText(text, textValueStart, conditionTextBaseline, conditionAndValueTextPaint)
        // The paint is shared with condition labels and later rows, so its alpha must be restored.
        conditionAndValueTextPaint.alpha = 255

        val direction = if (animPercent > 0.5f) item.arrowAngle else prevItem?.arrowAngle
        if (direction != null && arrowDrawable != null) {
            canvas.save()
            val startStart = textValueStart + (if (animPercent > 0.5f) textWidth else prevTextWidth) + valueArrowStartMargin
            // The arrow is placed after the text and rotated about its centre. The extra 180
            // degrees are added to the item's angle, and the arrow fades with the text.
            canvas.translate(startStart + arrowDrawable.intrinsicWidth / 2f, itemHeight / 2)
            canvas.rotate(direction + 180f)
            canvas.translate(-arrowDrawable.intrinsicWidth / 2f, -arrowDrawable.intrinsicHeight / 2f)
            arrowDrawable.alpha = textAlpha
            arrowDrawable.draw(canvas)
            canvas.restore()
        }
        return finalValueStart
    }

    /**
     * Paints the pillar background, then each range scaled from its timestamps to a vertical band.
     * For example, with a 24 h pillar 960 px tall, a range from hour 6 to hour 12 spans top + 239
     * to top + 481. The ±1 px overlaps neighbouring ranges. A range without a colour is skipped
     * entirely, including its texture.
     */
    private fun drawPillar(canvas: Canvas, startPillarTimestamp: Long, endPillarTimestamp: Long, precipPillarRanges: List<PillarRange>) {
        pillarPaint.color = context.getColorFromAttr(R.attr.bg_system)
        canvas.drawRoundRect(pillarRectF, precipPillarRadius, precipPillarRadius, pillarPaint)
        val timeDelta = (endPillarTimestamp - startPillarTimestamp).toFloat()
        precipPillarRanges.forEach {
            val color = it.color?.toInt() ?: return@forEach
            val startPerc = (it.startTimestamp - startPillarTimestamp) / timeDelta
            val startY = pillarRectF.top + pillarRectF.height() * startPerc - 1f
            val endPerc = (it.endTimestamp - startPillarTimestamp) / timeDelta
            val endY = pillarRectF.top + pillarRectF.height() * endPerc + 1f
            composeRangePath(startY, it.isStartConfident, endY, it.isEndConfident)

            pillarPaint.color = color
            canvas.drawPath(rangePath, pillarPaint)

            // The texture is painted over the colour fill using the same clipped outline.
            shaderMap[it.shaderSource]?.let { shaderPaint ->
                canvas.drawPath(rangePath, shaderPaint)
            }

        }
    }

    /**
     * Appends three quadratic segments from the path's current point, with control points
     * alternating amplitude above and below the edge, and ends at (rightX, bottomY). When leftX is
     * greater than rightX, partWidth is negative and the wave runs leftwards.
     */
    private fun drawWave(path: Path, leftX: Float, topY: Float, rightX: Float, bottomY: Float) {
        val amplitude = pillarAmplitude
        val partWidth = (rightX - leftX) / 3
        path.quadTo(leftX + partWidth / 2, topY - amplitude, leftX + partWidth, topY)
        path.quadTo(leftX + 1.5f * partWidth, topY + amplitude, leftX + 2 * partWidth, topY)
        path.quadTo(leftX + 2.5f * partWidth, topY - amplitude, rightX, bottomY)
    }

    /**
     * DOWN is consumed so the view receives the rest of the gesture. MOVE stays consumed only
     * while the finger is within TAP_THRESHOLD on both axes. An UP within the threshold counts as
     * a click and is sent to analytics.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                true
            }
            MotionEvent.ACTION_MOVE -> {
                val xDiff = abs(event.x - downX)
                val yDiff = abs(event.y - downY)
                !(xDiff > TAP_THRESHOLD || yDiff > TAP_THRESHOLD)
            }
            MotionEvent.ACTION_UP -> {
                val xDiff = abs(event.x - downX)
                val yDiff = abs(event.y - downY)
                // A tap is an UP within TAP_THRESHOLD px of the DOWN point on both axes.
                if (xDiff <= TAP_THRESHOLD && yDiff <= TAP_THRESHOLD) {
                    performClick()
                    handleAnalytics(event)
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    /**
     * The pillar is drawn in view coordinates. The canvas is then shifted past the pillar and the
     * time margin, and moved down one row after each item, so every row draws at y 0..itemHeight.
     * prevCondition is cleared so the next frame starts comparing conditions again.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        timelineDto?.let {
            drawPillar(canvas, it.startPillarTimestamp, it.endPillarTimestamp, it.pillarRanges)

            canvas.translate(pillarWidth + timeStartMargin, 0f)
            it.items.forEachIndexed { index, timelineItem ->
                drawItem(canvas, index, timelineItem, it.minValue, it.diffValue)
                canvas.translate(0f, itemHeight)
            }
            prevCondition = null
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height ignores the height spec: one itemHeight per row plus half a row. For example,
        // 24 rows at 40 px give 980 px. The view takes the full width it is offered.
        val height = ((timelineDto?.items?.size ?: 0) * itemHeight + itemHeight / 2).toInt()
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The pillar runs from half a row below the top down to the bottom of the view.
        pillarRectF.set(0f, itemHeight / 2, pillarWidth, h.toFloat())
        pillarPath.reset()
        pillarPath.addRoundRect(pillarRectF, precipPillarRadius, precipPillarRadius, Path.Direction.CW)

        // A sample time string sized for the active format sets the width of the time column.
        val text = if (timelineDto?.use24H == true) "00:00" else "10PM"
        conditionX = timeTextPaint.measureText(text) + conditionStartMargin
        conditionXAbsolute = pillarWidth + timeStartMargin + conditionX
        // The value area starts at whichever is further right: the end of the minimum condition
        // column, or the point that leaves exactly valueMaxDiff for values. For example, w 1000,
        // pillar 20, margin 30 and valueMaxDiff 300 give 650 and a 300 px band. If the condition
        // minimum ends at 700 instead, the band shrinks to 250.
        val minValueX = (conditionX + conditionMinWidth + lineMargin).coerceAtLeast(w - pillarWidth - timeStartMargin - valueMaxDiff)
        valueMinX = minValueX
        valueDiffX = w - pillarWidth - timeStartMargin - minValueX
        maxConditionWidth = valueMinX - conditionX - lineMargin
    }

    /**
     * Sample data for the layout editor. The current time is floored to a whole hour, so 10:47
     * becomes 10:00.
     */
    private fun getPreviewTimelineDto(): TimelineDto {
        val currMillis = Device.millis / 1.hours.inWholeMilliseconds * 1.hours.inWholeMilliseconds
        return TimelineDto(
            listOf(TimelineType.TEMP, TimelineType.FEELS, TimelineType.AQI, TimelineType.UVI),
            TimelineType.TEMP,
            RewardsDataStore(),
            currMillis,
            currMillis + 24.hours.inWholeMilliseconds,
            listOf(
                PillarRange(currMillis, currMillis + 30.minutes.inWholeMilliseconds, true, true, Color.parseColor("#53D6FF"), R.drawable.ic_rain_shader),
                PillarRange(currMillis + 30.minutes.inWholeMilliseconds, currMillis + 80.minutes.inWholeMilliseconds, true, true, Color.parseColor("#5333FF"), R.drawable.ic_rain_shader),
                PillarRange(currMillis + 90.minutes.inWholeMilliseconds, currMillis + 150.minutes.inWholeMilliseconds, false, false, Color.parseColor("#453377"), R.drawable.ic_snow_shader),
            ),
            listOf(
                TimelineItem("09:00", context.getString(R.string.moderate_rain), "16°", 16, Color.parseColor("#FFC961"), 6f),
                TimelineItem("10:00", context.getString(R.string.light_rain), "16°", 16, Color.parseColor("#FFC961"), 6f),
                TimelineItem("11:00", context.getString(R.string.mostly_cloudy), "17°", 17, Color.parseColor("#53D6FF"), 6f),
                TimelineItem("12:00", context.getString(R.string.mostly_cloudy), "17°", 17, Color.parseColor("#53D6FF"), 6f),
                TimelineItem("13:00", null, "18°", 18, Color.parseColor("#53D6FF"), 6f),
                TimelineItem("14:00", null, "18°", 18, Color.parseColor("#53D6FF"), 6f),
                TimelineItem("15:00", null, "19°", 19, Color.parseColor("#53D6FF"), 6f),
                TimelineItem("16:00", null, "19°", 19, Color.parseColor("#53D6FF"), 6f),
                TimelineItem("17:00", null, "19°", 19, Color.parseColor("#53D6FF"), 6f),
                TimelineItem("18:00", context.getString(R.string.partly_cloudy), "20°", 20, Color.parseColor("#53D6FF"), 6f),
                TimelineItem("19:00", context.getString(R.string.mostly_clear), "21°", 21, Color.parseColor("#53D6FF"), 6f),
                TimelineItem("20:00", null, "23°", 23, Color.parseColor("#53D6FF"), 6f),
                TimelineItem("21:00", null, "24°", 24, Color.parseColor("#53D6FF"), 6f),
                TimelineItem("22:00", null, "24°", 24, Color.parseColor("#53D6FF"), 6f),
                TimelineItem("23:00", context.getString(R.string.clear), "24°", 24, Color.parseColor("#53D6FF"), 6f),
                TimelineItem("00:00", null, "23°", 23, Color.parseColor("#53D6FF"), 6f),
                TimelineItem("01:00", context.getString(R.string.isolated_thunderstorms), "18°", 18, Color.parseColor("#53D6FF"), 6f),
                TimelineItem("02:00", null, "22°", 22, null, 6f),
                TimelineItem("03:00", null, "21°", 21, null, 6f),
                TimelineItem("04:00", null, "20°", 20, null, 6f),
                TimelineItem("05:00", null, "19°", 19, null, 6f),
                TimelineItem("06:00", null, "18°", 18, null, 6f),
                TimelineItem("07:00", null, "17°", 17, Color.parseColor("#53D6FF"), 6f),
                TimelineItem("08:00", null, "16°", 16, Color.parseColor("#53D6FF"), 6f),
            ),
            16,
            8f,
            true,
            false,
            true,
        )
    }

    /**
     * Decodes the drawable into a bitmap and tiles it in both directions. The shared matrix shifts
     * the pattern to the pillar's top.
     */
    private fun getShader(@DrawableRes shaderRes: Int): Paint {
        return Paint(Paint.FILTER_BITMAP_FLAG).apply bmp@{
            val options = BitmapFactory.Options().apply {
                outHeight = itemHeight.toInt()
            }
            val bitmap = BitmapFactory.decodeResource(context.resources, shaderRes, options)
            shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT).apply {
                setLocalMatrix(shaderMatrix)
            }
        }
    }

}
