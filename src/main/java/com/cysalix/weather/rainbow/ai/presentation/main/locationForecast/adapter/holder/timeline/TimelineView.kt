/*
 * Draws an hourly forecast timeline as a custom view. On the left is a vertical precipitation
 * pillar coloured by minute blocks, with animated rain, snow or thunderstorm textures. Beside it
 * is one row per forecast item: a time, a condition label, a connecting line and a value pill
 * placed along a track by the item's value. Assigning timelineDto drives everything: it keeps the
 * previous summary, triggers layout or a redraw, starts an 800 ms transition from the old rows to
 * the new ones, and registers a Choreographer frame callback while any block has a condition.
 * onSizeChanged must run before onDraw, because it computes the pillar bounds and the column
 * positions that onDraw reads.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.locationForecast.adapter.holder.timeline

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
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ArrayRes
import androidx.annotation.DrawableRes
import com.cysalix.weather.rainbow.ai.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.random.Random
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import unnamed.Analytics
import unnamed.AppComponent
import unnamed.AppComponentImpl
import unnamed.ColorUtils
import unnamed.DrawableLoader
import unnamed.ForecastItem
import unnamed.GeneratedComponentHolder
import unnamed.Hashing
import unnamed.RandomSource
import unnamed.RoundingUtils
import unnamed.TextMeasureUtils
import unnamed.TimelineFrameCallback
import unnamed.TypefaceLoader

/**
 * Outside edit mode the init block fills analyticsManager and ioCoroutineScope from the singleton
 * component, so both are set once construction finishes.
 */
class TimelineView(
    context: Context,
    attrs: AttributeSet?
) :
    View(context, attrs, 0), GeneratedComponentHolder {

    companion object {
        private const val ANIMATION_THRESHOLD = 0.5f
        const val DEFAULT_INDEX = 0

        /**
         * Maps an item's value to 0..1 across the summary's range. A missing item, value, min or
         * range gives 0, and a zero range gives 1. Example: value 20, min 16, range 8 gives (20 -
         * 16) / 8 = 0.5, which puts the pill halfway along the value track.
         */
        fun computeFraction(
            m: ForecastItem?,
            min: Int?,
            range: Float?
        ): Float {
            if (m?.value == null || min == null || range == null) return 0f
            if (range == 0f) return 1f
            return (m.value - min) / range
        }
    }

    /**
     * The row height and the measured height are multiples of this value, and every vertical
     * centring below starts from it.
     */
    private val itemHeight: Float = RoundingUtils.round(
        resources.getDimension(R.dimen.timeline_item_height)
    )
    private val halfItemHeight: Float = itemHeight / 2

    private val precipPillarWidth =
        resources.getDimension(R.dimen.timeline_precip_pillar_width)
    private val precipPillarAmplitude =
        resources.getDimension(R.dimen.timeline_precip_pillar_amplitude)
    private val precipPillarRadius =
        resources.getDimension(R.dimen.timeline_precip_pillar_radius)
    private val timeStartMargin =
        resources.getDimension(R.dimen.timeline_item_time_start_margin)
    private val timeTextSize =
        resources.getDimension(R.dimen.timeline_item_time_text_size)
    private val conditionStartMargin =
        resources.getDimension(R.dimen.timeline_item_condition_start_margin)
    private val conditionTextSize =
        resources.getDimension(R.dimen.timeline_item_condition_text_size)
    private val conditionMinWidth =
        resources.getDimension(R.dimen.timeline_item_condition_min_width)
    private val lineMargin =
        resources.getDimension(R.dimen.timeline_item_line_margin)
    private val lineHeight =
        resources.getDimension(R.dimen.timeline_item_line_height)
    private val valueHeight =
        resources.getDimension(R.dimen.timeline_item_value_height)
    private val valueMaxDiff =
        resources.getDimension(R.dimen.timeline_item_value_max_diff)
    private val valueRadius =
        resources.getDimension(R.dimen.timeline_item_value_radius)
    private val valuePaddingHorizontal =
        resources.getDimension(R.dimen.timeline_item_value_padding_horizontal)
    private val arrowStartMargin =
        resources.getDimension(R.dimen.timeline_item_value_arrow_start_margin)
    /**
     * Truncated to Int because it bounds Random.nextInt(-shift, shift) in onDraw; that call needs
     * a positive value to form a non-empty range.
     */
    private val lightningShiftAmplitude =
        resources.getDimension(R.dimen.timeline_lightning_shift_amplitude).toInt()

    /**
     * Makes the init block's lookup run at most once per instance.
     */
    private var injected = false

    lateinit var analyticsManager: unnamed.ScreenHost

    lateinit var ioCoroutineScope: unnamed.CoroutineScope

    private var componentManager: unnamed.ComponentManager? = null

    /**
     * In the layout editor a built-in sample is shown; at runtime the view starts empty and onDraw
     * draws nothing until a summary is assigned.
     */
    var timelineDto: unnamed.ForecastSummary? = if (isInEditMode) {
        getPreviewTimelineDto()
    } else {
        null
    }
        set(value) {
            // Equal summaries return early, so reassigning the same data neither relayouts nor
            // restarts the animation.
            if (field != value) {
                val previousSize = field?.items?.size
                val currentSize = value?.items?.size
                // The time column width depends on the clock format, so a format change needs new
                // column positions even when the row count stays the same.
                val measuredTimeSystemChanged = field?.use24HourClock != value?.use24HourClock
                val shouldRequestLayout = previousSize != currentSize || measuredTimeSystemChanged

                val hasPreviousDto = field != null
                previousTimelineDto = field
                field = value
                if (shouldRequestLayout) {
                    // A format change alone leaves width and height unchanged, so the framework
                    // would not call onSizeChanged; calling it here recomputes timeColumnEnd and
                    // the value track.
                    if (measuredTimeSystemChanged) {
                        onSizeChanged(width, height, width, height)
                    }
                    requestLayout()
                } else {
                    invalidate()
                }

                // The transition only runs when there was something to transition from; a first
                // assignment draws at animationProgress, which starts at 1.
                if (hasPreviousDto) {
                    animator.value.start()
                }

                // Animated textures exist only for blocks with a condition, so frames are
                // requested only while one is present and stop being requested otherwise.
                if (value?.minuteBlocks?.any { it.condition != null } == true) {
                    choreographer.postFrameCallback(frameCallback)
                } else {
                    choreographer.removeFrameCallback(frameCallback)
                }
            }
        }

    /**
     * Source of the "before" state for the value transition; it is replaced on every change, so
     * only the most recent previous summary is kept.
     */
    private var previousTimelineDto: unnamed.ForecastSummary? = null

    /**
     * Sample data for the layout editor only: a 24-hour window starting at the current whole hour,
     * three minute blocks and 24 hourly items.
     */
    private fun getPreviewTimelineDto(): unnamed.ForecastSummary {
        val hourMillis = 1.hours.inWholeMilliseconds
        // Integer division floors to the hour, so 10:37 becomes 10:00 in epoch milliseconds.
        val startTimeMillis = (System.currentTimeMillis() / hourMillis) * hourMillis
        val endTimeMillis = 24L * hourMillis + startTimeMillis

        val minuteBlocks = listOf(
            unnamed.MinuteBlock(
                startTimeMillis,
                startTimeMillis + 30.minutes.inWholeMilliseconds,
                true,
                true,
                Color.parseColor("#53D6FF"),
                unnamed.ConditionIcon.RAIN
            ),
            unnamed.MinuteBlock(
                startTimeMillis + 30.minutes.inWholeMilliseconds,
                startTimeMillis + 80.minutes.inWholeMilliseconds,
                true,
                true,
                Color.parseColor("#5333FF"),
                unnamed.ConditionIcon.RAIN
            ),
            unnamed.MinuteBlock(
                startTimeMillis + 90.minutes.inWholeMilliseconds,
                startTimeMillis + 150.minutes.inWholeMilliseconds,
                false,
                false,
                Color.parseColor("#453377"),
                unnamed.ConditionIcon.SNOW
            )
        )

        val items = listOf(
            unnamed.ForecastItem(
                "09:00",
                context.getString(R.string.moderate_rain),
                "16°",
                16,
                Color.parseColor("#FFC961"),
                6f
            ),
            unnamed.ForecastItem(
                "10:00",
                context.getString(R.string.light_rain),
                "16°",
                16,
                Color.parseColor("#FFC961"),
                6f
            ),
            unnamed.ForecastItem("11:00", context.getString(R.string.mostly_cloudy), "17°", 17, Color.parseColor("#53D6FF"), 6f),
            unnamed.ForecastItem("12:00", context.getString(R.string.mostly_cloudy), "17°", 17, Color.parseColor("#53D6FF"), 6f),
            unnamed.ForecastItem("13:00", null, "18°", 18, Color.parseColor("#53D6FF"), 6f),
            unnamed.ForecastItem("14:00", null, "18°", 18, Color.parseColor("#53D6FF"), 6f),
            unnamed.ForecastItem("15:00", null, "19°", 19, Color.parseColor("#53D6FF"), 6f),
            unnamed.ForecastItem("16:00", null, "19°", 19, Color.parseColor("#53D6FF"), 6f),
            unnamed.ForecastItem("17:00", null, "19°", 19, Color.parseColor("#53D6FF"), 6f),
            unnamed.ForecastItem(
                "18:00",
                context.getString(R.string.partly_cloudy),
                "20°",
                20,
                Color.parseColor("#53D6FF"),
                6f
            ),
            unnamed.ForecastItem(
                "19:00",
                context.getString(R.string.mostly_clear),
                "21°",
                21,
                Color.parseColor("#53D6FF"),
                6f
            ),
            unnamed.ForecastItem("20:00", null, "23°", 23, Color.parseColor("#53D6FF"), 6f),
            unnamed.ForecastItem("21:00", null, "24°", 24, Color.parseColor("#53D6FF"), 6f),
            unnamed.ForecastItem("22:00", null, "24°", 24, Color.parseColor("#53D6FF"), 6f),
            unnamed.ForecastItem("23:00", context.getString(R.string.clear), "24°", 24, Color.parseColor("#53D6FF"), 6f),
            unnamed.ForecastItem("00:00", null, "23°", 23, Color.parseColor("#53D6FF"), 6f),
            unnamed.ForecastItem(
                "01:00",
                context.getString(R.string.isolated_thunderstorms),
                "18°",
                18,
                Color.parseColor("#53D6FF"),
                6f
            ),
            unnamed.ForecastItem("02:00", null, "22°", 22, null, 6f),
            unnamed.ForecastItem("03:00", null, "21°", 21, null, 6f),
            unnamed.ForecastItem("04:00", null, "20°", 20, null, 6f),
            unnamed.ForecastItem("05:00", null, "19°", 19, null, 6f),
            unnamed.ForecastItem("06:00", null, "18°", 18, null, 6f),
            unnamed.ForecastItem("07:00", null, "17°", 17, Color.parseColor("#53D6FF"), 6f),
            unnamed.ForecastItem("08:00", null, "16°", 16, Color.parseColor("#53D6FF"), 6f),
        )

        val availableMetrics = listOf(
            unnamed.ForecastMetric.TEMP,
            unnamed.ForecastMetric.FEELS,
            unnamed.ForecastMetric.AQI,
            unnamed.ForecastMetric.UVI
        )

        return unnamed.ForecastSummary(
            availableMetrics,
            unnamed.ForecastMetric.TEMP,
            startTimeMillis,
            endTimeMillis,
            minuteBlocks,
            items,
            16,
            8f,
            true,
            true,
            false,
        )
    }

    /**
     * Lazy, so a view that is only ever assigned once never creates the animator. Each update
     * stores the 0..1 progress and redraws; starting it again restarts from 0.
     */
    private val animator = lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 800
            addUpdateListener {
                animationProgress = it.animatedValue as Float
                invalidate()
            }
        }
    }

    /**
     * 1 means the transition is finished and only the current summary's values are shown.
     */
    private var animationProgress: Float = 1f

    private var touchDownX: Float = 0f
    private var touchDownY: Float = 0f

    private val precipPath: Path = Path()
    private val bounds: RectF = RectF()
    private val pillarPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val pillarPath: Path = Path()

    /**
     * Offsets texture tiles by halfItemHeight so they begin at the pillar's top edge, which sits
     * half a row down.
     */
    private val shaderMatrix: Matrix = Matrix().apply {
        setTranslate(0f, halfItemHeight)
    }

    private val randomSource = RandomSource(25.toByte())
    private val tempMatrix: Matrix = Matrix()

    /**
     * Keyed by minute-block index, so each thunderstorm block keeps its own flash schedule and
     * offset.
     */
    private val lightningXOffsets = mutableMapOf<Int, Float>()
    private val lightningYOffsets = mutableMapOf<Int, Float>()
    private val lightningStartTimes = mutableMapOf<Int, Long>()

    /**
     * Each list decodes all of its frame bitmaps on first use, so a condition that never appears
     * costs nothing.
     */
    private val lightningShaders = lazy { createAnimationShaders(R.array.timeline_lightning_frames) }
    private val choreographer: Choreographer = Choreographer.getInstance()
    /**
     * The callback registered with the Choreographer while animated blocks exist; it is removed on
     * detach and when no block has a condition.
     */
    private val frameCallback = TimelineFrameCallback(this, 1.toByte())

    private val rainShaders = lazy { createAnimationShaders(R.array.timeline_rain_frames) }
    private val snowShaders = lazy { createAnimationShaders(R.array.timeline_snow_frames) }

    private val timeTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ColorUtils.resolveAttrColor(context, R.attr.text_blue_gray, Color.BLACK)
        textSize = timeTextSize
        typeface = TypefaceLoader.load(context, R.font.roboto_medium)
    }
    /**
     * Centres the font's top-to-bottom box in the row. Example: itemHeight 48, top -20, bottom 6
     * gives a box of 26, a box top at (48 - 26) / 2 = 11, and a baseline of 11 + 20 = 31.
     */
    private val timeTextBaselineY: Float = (itemHeight - timeTextPaint.fontMetricsInt.bottom + timeTextPaint.fontMetricsInt.top) / 2f - timeTextPaint.fontMetricsInt.top
    /**
     * Set in onSizeChanged to the widest time text plus conditionStartMargin; times end
     * conditionStartMargin before it and condition text starts at it.
     */
    private var timeColumnEnd: Float = 0f

    private val conditionPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ColorUtils.resolveAttrColor(context, R.attr.text_primary, Color.BLACK)
        textSize = conditionTextSize
        typeface = TypefaceLoader.load(context, R.font.roboto_medium)
    }
    /**
     * Width left for a condition label between the time column and the value track, minus one
     * lineMargin gap.
     */
    private var conditionMaxWidth: Float = 0f
    /**
     * Centres the condition and value text's own font box vertically in the row.
     */
    private val conditionBaselineY: Float = (itemHeight - conditionPaint.fontMetricsInt.bottom + conditionPaint.fontMetricsInt.top) / 2f - conditionPaint.fontMetricsInt.top

    /**
     * Centres the connector line vertically in the row; itemHeight 48 and lineHeight 2 give
     * 23..25.
     */
    private val lineTop: Float = (itemHeight - lineHeight) / 2f
    private val lineBottom: Float = lineTop + lineHeight
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ColorUtils.resolveAttrColor(context, R.attr.bg_system_additional, Color.BLACK)
    }
    private val lineRect: RectF = RectF()

    private val valueRect: RectF = RectF()
    private val valuePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Left edge of the value track, measured after onDraw shifts the canvas past the pillar and
     * timeStartMargin.
     */
    private var valueStartX: Float = 0f
    /**
     * Despite the name, this holds the track's length, not its end coordinate: valueStartX +
     * valueEndX is the right edge of the drawing area.
     */
    private var valueEndX: Float = 0f
    /**
     * Pill colour for items with no colour of their own, and the starting colour when the previous
     * item had none.
     */
    private val defaultValueColor = ColorUtils.resolveAttrColor(context, R.attr.bg_primary, Color.BLACK)

    private val arrowDrawable: Drawable? = DrawableLoader.getDrawable(
        context,
        R.drawable.ic_arrow_timeline
    )?.apply {
        // Bounds at the origin let onDraw rotate the arrow around its centre by translating before
        // and after the rotation.
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        setTint(ColorUtils.resolveAttrColor(context, R.attr.text_primary, Color.BLACK))
    }

    /**
     * Skipped in the layout editor, which has no application component.
     */
    init {
        if (!isInEditMode && !injected) {
            injected = true
            val singletonComponent =
                (generatedComponent() as AppComponent as AppComponentImpl).singletonComponent
            analyticsManager = singletonComponent.analyticsManagerProvider.get()
            ioCoroutineScope = singletonComponent.coroutineScopeProvider.get()
        }
    }

    /**
     * Creates the ComponentManager on the first call and reuses it afterwards.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            componentManager = unnamed.ComponentManager(this)
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Builds one texture frame as a paint whose shader repeats the bitmap on both axes, so it
     * fills any pillar path. Because these paints are shared, the lightning code's local-matrix
     * change persists on them between frames.
     */
    fun createShaderPaint(@DrawableRes resId: Int) = Paint(Paint.FILTER_BITMAP_FLAG).apply {
        val options = BitmapFactory.Options().apply {
            outHeight = itemHeight.toInt()
        }
        val bitmap = BitmapFactory.decodeResource(context.resources, resId, options)
        val shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        shader.setLocalMatrix(shaderMatrix)
        setShader(shader)
    }

    /**
     * The width is taken from the spec as given. The height is one row per item plus half a row,
     * because the pillar starts halfway down the first row. Example: 24 items at 48 px gives 24 *
     * 48 + 24 = 1176.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val dto = timelineDto
        val itemsCount = dto?.items?.size ?: 0
        val height = (itemHeight * itemsCount + halfItemHeight).toInt()
        setMeasuredDimension(width, height)
    }

    /**
     * Recomputes everything that depends on width, height or clock format: the pillar rectangle
     * and clip path, the time column end, the value track and the condition width.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The pillar runs from the middle of the first row to the bottom of the view; onDraw and
        // onTouchEvent both read these bounds.
        bounds.set(0f, halfItemHeight, precipPillarWidth, h.toFloat())
        precipPath.apply {
            reset()
            addRoundRect(bounds, precipPillarRadius, precipPillarRadius, Path.Direction.CW)
        }

        val dto = timelineDto
        // Each clock format has a sample time used as the widest text, so every row shares the
        // same right-aligned time column.
        val maxTimeText = if (dto?.use24HourClock == true) "00:00" else "10PM"
        timeColumnEnd = conditionStartMargin + timeTextPaint.measureText(maxTimeText)

        // The second term places the track valueMaxDiff before the right edge, in the shifted
        // coordinates; the first keeps room for the time and the minimum condition width. Example:
        // width 400, pillar 8, margin 16 and valueMaxDiff 100 give 276, so a first term of 200
        // loses.
        valueStartX = max(
            timeColumnEnd + conditionMinWidth + lineMargin,
            w - precipPillarWidth - timeStartMargin - valueMaxDiff
        )
        // Track length is what remains after valueStartX. It is at most valueMaxDiff, and shorter
        // when the left term wins.
        valueEndX = w - precipPillarWidth - timeStartMargin - valueStartX

        conditionMaxWidth = valueStartX - timeColumnEnd - lineMargin
    }

    /**
     * A touch counts as a tap only if it stays within 10 px of the down point on both axes.
     * Returning true on down is what makes the view receive the later move and up events.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = abs(event.x - touchDownX)
                val moveY = abs(event.y - touchDownY)

                if (moveX > 10f || moveY > 10f) {
                    return false
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                val moveX = abs(event.x - touchDownX)
                val moveY = abs(event.y - touchDownY)

                if (moveX > 10f || moveY > 10f) {
                    return false
                }

                performClick()
                val touchX = event.x
                val touchY = event.y

                // Touch coordinates and the pillar bounds are both unshifted view coordinates, so
                // this separates pillar taps from row taps. analyticsManager has to be an
                // Analytics for the cast to succeed.
                if (bounds.contains(touchX, touchY)) {
                    Analytics.trackEvent(analyticsManager as Analytics, "test_timeline_precipitation_pillar_tap")
                } else {
                    Analytics.trackEvent(analyticsManager as Analytics, "test_timeline_row_tap")
                }
                return true
            }
        }
        return false
    }

    /**
     * Appends three quadratic curves from the path's current point, which must already be at
     * (startX, startY). The control points alternate -amp, +amp, -amp. If endX is smaller than
     * startX the segments are negative, so the same code draws right to left for a block's bottom
     * edge.
     */
    fun addWavyLine(
        linePath: Path,
        startX: Float,
        startY: Float,
        endX: Float,
        endY: Float
    ) {
        val amplitude = -precipPillarAmplitude
        // Each third of the width is one half-wave; endY is used only for the final point.
        val segmentLength = (endX - startX) / 3

        linePath.quadTo(
            startX + segmentLength / 2,
            startY + amplitude,
            startX + segmentLength,
            startY
        )
        linePath.quadTo(
            startX + segmentLength * 1.5f,
            startY - amplitude,
            startX + segmentLength * 2f,
            startY
        )
        linePath.quadTo(
            startX + segmentLength * 2.5f,
            startY + amplitude,
            endX,
            endY
        )
    }

    /**
     * Falls from 1 to 0 over the first half of the animation and rises from 0 to 1 over the
     * second. Example: progress 0.25 gives 1 - 0.25 / 0.5 = 0.5, and 0.75 gives (0.75 - 0.5) / 0.5
     * = 0.5.
     */
    private fun computeAnimationFraction(): Float {
        val fraction = when {
            animationProgress > ANIMATION_THRESHOLD -> (animationProgress - ANIMATION_THRESHOLD) / (1f - ANIMATION_THRESHOLD)
            else -> 1f - animationProgress / ANIMATION_THRESHOLD
        }
        return fraction
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        choreographer.removeFrameCallback(frameCallback)
    }

    /**
     * Frame requests are dropped on detach, so they resume here if animated blocks exist.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (timelineDto?.minuteBlocks?.any { it.condition != null } == true) {
            // Removing first keeps a callback that is already queued from being registered twice.
            choreographer.removeFrameCallback(frameCallback)
            choreographer.postFrameCallback(frameCallback)
        }
    }

    /**
     * Draws the pillar first in view coordinates, then shifts right once and down one row per
     * item, so each row draws in local coordinates 0..itemHeight.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val dto = timelineDto ?: return
        val start = dto.start
        val end = dto.end
        val blocks = dto.minuteBlocks

        // The pillar background uses the theme colour; the same paint is then recoloured for each
        // block.
        pillarPaint.color = ColorUtils.resolveAttrColor(context, R.attr.bg_system, Color.BLACK)
        canvas.drawRoundRect(bounds, precipPillarRadius, precipPillarRadius, pillarPaint)

        val range = (end - start).toFloat()

        blocks.forEachIndexed { index, block ->
            val color = block.color ?: return@forEachIndexed
            // Maps a block's start time linearly onto the pillar's height, extending 1 px upward
            // so neighbouring blocks overlap with no gap. Example: a 24 h range, a block starting
            // 6 h in, top 24 and height 1152 give 24 + 288 - 1 = 311.
            val topY = bounds.top + (bounds.height() * ((block.start - start) / range)) - 1
            val topFlat = block.flatTop
            // Extends 1 px down for the same overlap at the block's lower edge.
            val bottomY = bounds.top + (bounds.height() * ((block.end - start) / range)) + 1
            val bottomFlat = block.flatBottom

            pillarPath.apply {
                reset()
                // A block outline goes clockwise: top edge left to right (flat or wavy), down the
                // right side, bottom edge right to left, then closed.
                when {
                    topFlat -> {
                        moveTo(bounds.left, topY)
                        lineTo(bounds.right, topY)
                    }
                    else -> {
                        moveTo(bounds.left, topY)
                        addWavyLine(this, bounds.left, topY, bounds.right, topY)
                    }
                }
                lineTo(bounds.right, bottomY)
                when {
                    bottomFlat -> lineTo(bounds.left, bottomY)
                    else -> addWavyLine(this, bounds.right, bottomY, bounds.left, bottomY)
                }
                close()
                // Intersecting in place clips the block to the pillar's rounded rectangle,
                // trimming corners and any wave that pokes past the ends.
                op(precipPath, Path.Op.INTERSECT)
            }

            pillarPaint.color = color
            canvas.drawPath(pillarPath, pillarPaint)

            // The texture is drawn over the block's fill using the same clipped path; a block with
            // no colour was already skipped, so it gets no texture either.
            when (block.condition) {
                unnamed.ConditionIcon.THUNDERSTORM -> {
                    val timeMillis = System.nanoTime()
                    // System.nanoTime is in nanoseconds despite the name. The current second is
                    // split into 60 steps giving indices 0..59, so the rain frames array must hold
                    // at least 60 entries.
                    val normalizedTime = timeMillis % 1_000_000_000L / 1.666666667E7
                    val rainIndex = normalizedTime.toInt()
                    val rainPaint = rainShaders.value[rainIndex]
                    canvas.drawPath(pillarPath, rainPaint)

                    // Scheduled flash start times can lie in the future; a difference that is
                    // negative or within one second keeps the current schedule.
                    val lastLightningMillis = lightningStartTimes[index]
                    val lightningRandomX = lightningXOffsets
                    val lightningRandomY = lightningYOffsets

                    // Next flash is scheduled 3-5 s ahead with a random offset once the previous one is over
                    val targetMillis = if (lastLightningMillis != null && timeMillis - lastLightningMillis <= 1_000_000_000L) {
                        lastLightningMillis
                    } else {
                        val newMillis = timeMillis + Random.nextLong(3_000_000_000L, 5_000_000_000L)
                        lightningStartTimes[index] = newMillis
                        val shift = lightningShiftAmplitude
                        // A new random offset is chosen per flash, so successive flashes appear at
                        // different positions in the block.
                        lightningRandomX[index] = Random.nextInt(-shift, shift).toFloat()
                        lightningRandomY[index] = Random.nextInt(-shift, shift).toFloat()
                        newMillis
                    }

                    val lightningX = lightningRandomX[index]
                    val lightningY = lightningRandomY[index]

                    // Before the scheduled time, only the rain layer shows.
                    if (timeMillis > targetMillis) {
                        // The time since the flash started picks one of 60 frames over its
                        // one-second lifetime, after which a new flash is scheduled 3 to 5 s
                        // later.
                        val lightningProgress = (timeMillis - targetMillis) % 1_000_000_000L / 1.666666667E7
                        val lightningPaint = lightningShaders.value[lightningProgress.toInt()]
                        tempMatrix.set(shaderMatrix)
                        // setTranslate replaces the whole matrix, so the lightning tile is offset
                        // by the random shift plus the pillar's half-row start.
                        tempMatrix.setTranslate(lightningX ?: 0f, (lightningY ?: 0f) + halfItemHeight)
                        lightningPaint.shader.setLocalMatrix(tempMatrix)
                        canvas.drawPath(pillarPath, lightningPaint)
                    }
                }
                unnamed.ConditionIcon.SNOW -> {
                    val timeMillis = System.nanoTime()
                    // A finer step than rain: each second maps to indices 0..119, so the snow
                    // frames array must hold at least 120 entries.
                    val normalizedTime = timeMillis % 1_000_000_000L / 8.33333333E6
                    val snowIndex = normalizedTime.toInt()
                    val snowPaint = snowShaders.value[snowIndex]
                    canvas.drawPath(pillarPath, snowPaint)
                }
                unnamed.ConditionIcon.RAIN -> {
                    val timeMillis = System.nanoTime()
                    val normalizedTime = timeMillis % 1_000_000_000L / 1.666666667E7
                    val rainIndex = normalizedTime.toInt()
                    val rainPaint = rainShaders.value[rainIndex]
                    canvas.drawPath(pillarPath, rainPaint)
                }
                null -> {}
            }
        }

        // From here on, x = 0 is the start of the time column, which is the coordinate space for
        // timeColumnEnd and the value track.
        canvas.translate(precipPillarWidth + timeStartMargin, 0f)

        dto.items.forEachIndexed { index, item ->
            val min = dto.minValue
            val range = dto.valueRange

            val time = item.time
            var arrowRotation = item.arrowAngle

            // Right-aligns each time so its right edge sits at the widest sample time's width,
            // leaving conditionStartMargin before the condition text.
            canvas.drawText(time, timeColumnEnd - (timeTextPaint.measureText(time)) - conditionStartMargin, timeTextBaselineY, timeTextPaint)

            // A label equal to the last one drawn is suppressed, and rows with no condition do not
            // reset it. With the preview data, "mostly cloudy" appears at 11:00 but not at 12:00.
            val condition = item.condition.takeIf { it != null && it != lastConditionText }
            val conditionEnd = when {
                condition != null -> {
                    val conditionSize = TextMeasureUtils.ellipsize(conditionPaint, condition, conditionMaxWidth)
                    val conditionText = conditionSize.first
                    val conditionWidth = conditionSize.second
                    canvas.drawText(conditionText, timeColumnEnd, conditionBaselineY, conditionPaint)
                    // The label counts as shown only after it is drawn; the connector line for
                    // this row then starts after its measured width plus lineMargin.
                    lastConditionText = condition
                    timeColumnEnd + conditionWidth + lineMargin
                }
                else -> timeColumnEnd
            }

            // Rows are matched to the previous summary by index; an index missing before falls
            // back to zero fraction, empty text and the default colour.
            val previousItem = previousTimelineDto?.items?.getOrNull(index)
            val previousMin = previousTimelineDto?.minValue
            val previousRange = previousTimelineDto?.valueRange

            var valueText = item.valueStr

            val valueEnd = when {
                // The pill is drawn only when there is both display text and a numeric value;
                // otherwise the row gets only the connector line.
                valueText != null && item.value != null -> {
                    val fraction = computeFraction(item, min, range)
                    val previousFraction = computeFraction(previousItem, previousMin, previousRange)

                    // Room for the arrow is reserved only when the item has an angle and the
                    // drawable loaded.
                    val arrowWidth = arrowRotation?.let {
                        arrowAngle ->
                        if (arrowDrawable != null) {
                            arrowStartMargin + arrowDrawable.intrinsicWidth
                        } else {
                            0f
                        }
                    } ?: 0f

                    val previousArrowWidth = previousItem?.arrowAngle?.let {
                        arrowAngle ->
                        if (arrowDrawable != null) {
                            arrowStartMargin + arrowDrawable.intrinsicWidth
                        } else {
                            0f
                        }
                    } ?: 0f

                    val textWidth = conditionPaint.measureText(valueText)
                    val previousText = previousItem?.valueStr ?: ""
                    val previousTextWidth = conditionPaint.measureText(previousText)

                    val textHorizontalPadding = valuePaddingHorizontal * 2

                    // Named height but used as the pill's width: text plus padding on both sides
                    // plus the arrow, with valueHeight as the minimum. Example: padding 8, text
                    // 20, no arrow gives 36.
                    val height = max(
                        textHorizontalPadding + textWidth + arrowWidth,
                        valueHeight
                    )
                    val previousHeight = max(
                        textHorizontalPadding + previousTextWidth + previousArrowWidth,
                        valueHeight
                    )

                    // Centres the text-and-arrow group inside the pill.
                    val textWidthOffset = (height - arrowWidth - textWidth) / 2
                    val previousTextWidthOffset = (previousHeight - previousArrowWidth - previousTextWidth) / 2
                    val textOffset = Hashing.mix(
                        textWidthOffset,
                        previousTextWidthOffset,
                        animationProgress,
                        previousTextWidthOffset
                    )
                    // Feeds the previous width and fraction to Hashing.mix, much as valueStart is
                    // built from the current ones; the result is the other endpoint for the mix
                    // that gives currentValueStart.
                    val rowWidth = Hashing.mix(
                        valueEndX,
                        previousHeight,
                        previousFraction,
                        valueStartX
                    )

                    // The pill slides so that fraction 0 touches valueStartX and fraction 1 puts
                    // its right edge at the end of the track. Example: track 100, width 36,
                    // fraction 0.5 gives valueStartX + 32.
                    val valueStart = (valueEndX - height) * fraction + valueStartX

                    val currentValueStart = Hashing.mix(
                        valueStart,
                        rowWidth,
                        animationProgress,
                        rowWidth
                    )

                    // This is the pill's top, not its height: itemHeight 48 and valueHeight 24
                    // give a pill from 12 to 36.
                    val rectHeight = (itemHeight - valueHeight) / 2f
                    valueRect.set(
                        currentValueStart,
                        rectHeight,
                        currentValueStart + ((height - previousHeight) * animationProgress + previousHeight),
                        rectHeight + valueHeight
                    )

                    val defaultColor = defaultValueColor
                    // Progress is passed with the previous colour and then the current colour,
                    // each falling back to the default when missing.
                    val valueColor = item.color ?: defaultColor
                    val previousColor = previousItem?.color ?: defaultColor
                    val targetColor = ColorUtils.evaluate(
                        animationProgress,
                        previousColor,
                        valueColor
                    )
                    valuePaint.color = targetColor
                    canvas.drawRoundRect(
                        valueRect,
                        valueRadius,
                        valueRadius,
                        valuePaint,
                    )

                    val textAlpha = when {
                        animationProgress > ANIMATION_THRESHOLD -> computeAnimationFraction()
                        else -> computeAnimationFraction()
                    }
                    // The value text and arrow share this alpha; they fade out, swap at the
                    // midpoint, then fade in.
                    val alpha = (textAlpha * 255).toInt()
                    conditionPaint.alpha = alpha

                    // Up to the midpoint the old text is shown, and an empty string is shown if
                    // the row is new.
                    val isNewTemperatureShown = animationProgress > ANIMATION_THRESHOLD
                    valueText = when {
                        isNewTemperatureShown -> valueText
                        else -> previousItem?.valueStr ?: ""
                    }

                    canvas.drawText(
                        valueText,
                        currentValueStart + textOffset,
                        conditionBaselineY,
                        conditionPaint
                    )
                    // conditionPaint also draws condition labels on later rows, so its opacity
                    // must be reset before the next iteration.
                    conditionPaint.alpha = 255

                    // Changes from the old arrow angle to the new one at the same midpoint as the
                    // text, so the two stay in sync.
                    arrowRotation = when {
                        animationProgress > ANIMATION_THRESHOLD -> arrowRotation
                        else -> previousItem?.arrowAngle
                    }

                    if (arrowRotation != null && arrowDrawable != null) {
                        canvas.save()
                        val textWidth = when {
                            animationProgress > ANIMATION_THRESHOLD -> textWidth
                            else -> previousTextWidth
                        }
                        // Moves to the arrow's centre just past whichever text is shown, in the
                        // row's middle; save and restore keep the rotation from leaking into later
                        // rows.
                        canvas.translate(
                            currentValueStart + textOffset + textWidth + arrowStartMargin + arrowDrawable.intrinsicWidth / 2f,
                            halfItemHeight
                        )
                        // A rotation of 180 degrees plus the item angle turns the drawable around
                        // its centre, since the next translation moves it back by half its size.
                        canvas.rotate(180f + arrowRotation)
                        canvas.translate(
                            -arrowDrawable.intrinsicWidth / 2f,
                            -arrowDrawable.intrinsicHeight / 2f
                        )
                        arrowDrawable.alpha = alpha
                        arrowDrawable.draw(canvas)
                        canvas.restore()
                    }

                    // The line for this row stops lineMargin before the pill's animated left edge.
                    currentValueStart
                }
                else -> {
                    // With no pill, this is the right edge of the drawing area, so the line runs
                    // almost to the view's end.
                    valueEndX + valueStartX
                }
            }

            val lineStart = conditionEnd
            val lineEnd = valueEnd - lineMargin
            lineRect.set(lineStart, lineTop, lineEnd, lineBottom)
            canvas.drawRoundRect(lineRect, lineHeight, lineHeight, linePaint)

            // Moves to the next row; the whole row loop shifts the canvas by exactly itemHeight
            // per item.
            canvas.translate(0f, itemHeight)
        }

        // Cleared so the next frame starts with no suppressed label.
        lastConditionText = null
    }

    /**
     * Holds the most recently drawn condition label within a single onDraw pass.
     */
    private var lastConditionText: String? = null

    /**
     * Builds one shader paint per drawable listed in the array resource, in array order, so array
     * position is the frame index used in onDraw. The typed array is recycled in finally, even if
     * decoding throws.
     */
    private fun createAnimationShaders(@ArrayRes framesRes: Int): List<Paint> {
        val frames = resources.obtainTypedArray(framesRes)
        try {
            return List(frames.length()) { frame -> createShaderPaint(frames.getResourceId(frame, 0)) }
        } finally {
            frames.recycle()
        }
    }
}
