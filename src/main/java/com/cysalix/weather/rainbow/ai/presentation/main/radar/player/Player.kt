/*
 * A custom view that draws and drives a radar timeline player: a rounded panel with a play/pause
 * button, a track split by a gap, a "now" pointer, a progress fill up to a draggable thumb, text
 * labels and a locked area for non-premium users. A single `percentage` from 0 to 1 is the shared
 * state. Taps, drags, the playback animator, the snap animator and state restoration all write it
 * through setPercentage, which also has the RadarFragment callback load tiles and move the radar
 * overlay. onDraw turns it into the thumb position and, through updateByPercentage, into
 * `currentHalf` and `currentShift`. onSizeChanged must run before drawing or touch handling,
 * because it computes every coordinate. Play state survives backgrounding through companion fields
 * that the `shiftNames` setter consumes.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.radar.player

import analytics.AnalyticsManager
import analytics.AnalyticsTracker
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.a_2
import appconfig.AppConfig
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.main.MainFragment
import com.cysalix.weather.rainbow.ai.presentation.main.radar.RadarFragment
import logging.AppLog
import playersettings.PlayerMode
import radaroverlay.RadarOverlayImpl
import radarplayer.PlayerCallback
import radarplayer.PlayerRestoreState
import remoteconfig.RemoteConfigHolder
import utils.DrawableUtils
import views.BaseView
import kotlin.math.absoluteValue
import kotlin.time.Duration.Companion.minutes

/**
 * The two-argument constructor is the form Android uses when inflating the view from layout XML.
 */
class Player constructor(
    context: Context,
    attrs: AttributeSet?
) : BaseView(context, attrs) {

    /**
     * These fields are shared by every Player instance, so a state saved by one view can be
     * restored by a view created later.
     */
    companion object {
        private var restoration: PlayerRestoreState? = null
        private var restoredAt = 0L
        /**
         * 120000 ms; a saved state older than this is discarded, and a fresh session starts
         * instead.
         */
        private val timeout = 2.minutes.inWholeMilliseconds
    }

    /**
     * Both must be assigned before the lazy playback properties, the `premium` setter or any touch
     * handling run, or a lateinit access exception is thrown.
     */
    lateinit var appConfig: AppConfig
    lateinit var analyticsManager: AnalyticsManager

    var premium = false
        set(value) {
            // The event is logged on every assignment of false, including repeats, so
            // analyticsManager must already be set.
            if (!value)
                (analyticsManager as AnalyticsTracker).logEvent("player_premium_button_shown", null)
            field = value
        }
    /**
     * Only its nullness is used: null makes onTouchEvent ignore input and, together with `dates`,
     * disables the values drawn in onDraw.
     */
    var startEndPair: Pair<String, String>? = null
    /**
     * Maps each shift code to the label drawn above the thumb.
     */
    var dates: Map<Long, String>? = null
    /**
     * Ordered shift codes along the track. Setting a non-empty list consumes a pending
     * restoration, starts a session on the first null-to-non-empty change, and resets to zero on
     * null.
     */
    var shiftNames: Array<Long>? = null
        set(newValue) {
            val oldValue = field
            // Computed before `field` changes, so replacing one non-empty list with another does
            // not restart the session.
            val canRestore = oldValue == null && newValue != null && newValue.isNotEmpty()
            field = newValue
            if (restoration != null && newValue != null && newValue.isNotEmpty()) {
                AppLog.logger.log("restore. restoration=$restoration")
                val restoration = restoration!!
                // The shared state is cleared before use, so it is applied at most once, even if
                // this setter runs again.
                Player.restoration = null

                if (System.currentTimeMillis() - restoredAt > timeout) {
                    onStartSession()
                } else {
                    if (restoration.wasPlaying) {
                        setPercentage(restoration.percentage)
                        // Resuming play also depends on the current auto-play setting, not only on
                        // the saved flag.
                        if (autoPlayEnabled) {
                            startPlayback()
                        }
                    } else {
                        // A paused state is restored by shift code, not by raw percentage. For
                        // example, with 10 shifts and the saved shift at index 3, the percentage
                        // is 3/9 ≈ 0.333 and currentHalf becomes (18 × 0.333).toInt() + 1 = 7.
                        val indexOfShift = shiftNames?.indexOf(restoration.shift) ?: -1
                        if (indexOfShift != -1) {
                            setPercentage(indexOfShift / (shiftNames!!.size - 1f))
                            setCurrentHalf(((shiftNames!!.size - 1) * 2 * percentage).toInt() + 1)
                            invalidate()
                        } else {
                            // The saved shift is not in the new list, so playback starts over as a
                            // fresh session.
                            onStartSession()
                        }
                    }
                }
            } else if (canRestore) {
                onStartSession()
            } else if (newValue == null) {
                // Clears the position so the thumb is drawn at the track start until new shifts
                // arrive.
                setPercentage(0f)
                thumbX = 0f
                invalidate()
            }
            // Runs in every branch, so `currentShift` always refers to an entry of the new list.
            updateByPercentage()
        }

    /**
     * Dimensions are resolved to pixels once, at construction.
     */
    private val playerHeight = resources.getDimension(R.dimen.player_height)
    private val playerPadding = resources.getDimension(R.dimen.player_padding)
    private val playerElevation = resources.getDimension(R.dimen.player_elevation)
    private val cornerRadius = resources.getDimension(R.dimen.player_corner_radius)
    private val topPadding = resources.getDimension(R.dimen.player_top_padding)
    private val buttonMargin = resources.getDimension(R.dimen.button_margin)
    private val trackHeight = resources.getDimension(R.dimen.track_height)
    private val trackMarginStart = resources.getDimension(R.dimen.track_horizontal_margin_start)
    private val trackMarginEnd = resources.getDimension(R.dimen.track_horizontal_margin_end)
    private val trackHourGap = resources.getDimension(R.dimen.track_hour_gap)
    private val nowPointerHeight = resources.getDimension(R.dimen.now_pointer_height)
    private val nowPointerWidth = resources.getDimension(R.dimen.now_pointer_width)
    private val thumbRadius = resources.getDimension(R.dimen.thumb_radius)
    private val thumbElevation = resources.getDimension(R.dimen.thumb_elevation)
    private val thumbTranslationZ = resources.getDimension(R.dimen.thumb_translation_z)
    private val thumbStrokeWidth = resources.getDimension(R.dimen.thumb_stroke_width)

    var playerCallback: PlayerCallback? = null

    /**
     * Half the track height is the radius of the rounded ends; the thumb travels between the
     * centres of the two end caps.
     */
    private val trackHalfHeight = trackHeight / 2
    private val trackPath = Path()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply {
            color = a_2.l(context, R.attr.bg_secondary)
        }
    /**
     * A half-transparent overlay drawn over the locked part of the track for non-premium users.
     */
    private val progressPath = Path()
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply {
            color = a_2.l(context, R.attr.button_orange_primary)
            alpha = 128
        }
    private val nowPointerPath = Path()
    private val nowPointerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply {
            color = a_2.l(context, R.attr.button_blue_primary)
        }
    /**
     * Rebuilt on every draw as a rectangle up to the thumb, intersected with the track shape, so
     * the fill follows the rounded ends and the gap.
     */
    private val clipPath = Path()
    private val progressClipPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply {
            color = a_2.l(context, R.attr.icon_blue)
        }
    /**
     * Each drawable is bounded at the origin with its intrinsic size; onDraw positions it by
     * translating the canvas.
     */
    private val buttonBackground = DrawableUtils.getDrawable(context, R.drawable.bg_player_button)
        ?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            DrawableCompat.setTint(this, a_2.l(context, R.attr.bg_secondary))
        }
    private val pauseIcon = DrawableUtils.getDrawable(context, R.drawable.ic_pause)
        ?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    private val playIcon = DrawableUtils.getDrawable(context, R.drawable.ic_play)
        ?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    private val disabledPlayIcon = DrawableUtils.getDrawable(context, R.drawable.ic_play_disabled)
        ?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    private val hourIcon = DrawableUtils.getDrawable(context, R.drawable.ic_hour)
        ?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    private val pastLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply {
            color = a_2.l(context, R.attr.text_secondary)
            textSize = resources.getDimension(R.dimen.track_text_size)
            typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
        }
    private val nowLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply {
            color = a_2.l(context, R.attr.button_blue_primary)
            textSize = resources.getDimension(R.dimen.track_text_size)
            typeface = ResourcesCompat.getFont(context, R.font.roboto_bold)
        }
    private val dateLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply {
            color = a_2.l(context, R.attr.text_primary)
            textSize = resources.getDimension(R.dimen.track_text_size)
            typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
        }
    private val pastLabel = context.getString(R.string.radar_player_past)
    private val futureLabel = context.getString(R.string.radar_player_future)
    private val nowLabel = context.getString(R.string.radar_player_now).uppercase()

    /**
     * Counts half-steps between shifts: currentHalf = floor(2·x) + 1, where x = (shifts − 1) ×
     * percentage, so currentHalf / 2 is x rounded to the nearest shift index.
     */
    private var currentHalf = 1
    /**
     * 19 half-steps and divisor 18 fit a list of 10 shifts (2 × 9 + 1); halfDivisor is the
     * fallback last index when no usable list exists.
     */
    private val maxHalf = 19
    private val halfDivisor = 18

    private val playerAnimationConfig by lazy { appConfig.remoteConfig.value.playerAnimationConfig }
    /**
     * Full-track playback time in ms, scaled by remote config; for example, a scale of 2 gives
     * 8000 ms.
     */
    private val wholeAnimTime by lazy { 4000L.toInt() * playerAnimationConfig.scale.value.toLong() }
    private val segmentAnimTime by lazy { playerAnimationConfig.framesPerSecond.value.toLong() }
    private val segmentRunTime by lazy { wholeAnimTime / maxHalf }
    /**
     * Non-premium playback and dragging are capped at the first third of the track.
     */
    private val freeMaxPercentage by lazy { 1f / 3 }

    /**
     * Public values rewritten each time getAnimDuration runs, describing the last 400 ms of the
     * current playback.
     */
    var firstSegmentStart = 0L
    var secondSegmentStart = 0L
    var thirdSegmentStart = 0L

    var firstSegmentRange = 0L..0L
    var secondSegmentRange = 0L..0L
    var thirdSegmentRange = 0L..0L

    /**
     * The animator's int values are not read. Progress comes from currentPlayTime / wholeAnimTime,
     * capped at 1 or 1/3. Because the duration adds 400 ms past the cap, the thumb rests at the
     * end for that time before the animation ends.
     */
    private val percentAnimator by lazy {
        ValueAnimator.ofInt(0, getAnimDuration())
            .apply {
                interpolator = LinearInterpolator()
                duration = getAnimDuration().toLong()
                addUpdateListener { animator ->
                    setPercentage(
                        (animator.currentPlayTime.toFloat() / wholeAnimTime)
                            .coerceAtMost(if (premium) 1f else freeMaxPercentage)
                    )
                    invalidate()
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Android also calls onAnimationEnd after cancel(), so pausing or dragging
                        // snaps instantly to the nearest shift.
                        startSnapping(true)
                        invalidate()
                    }
                })
            }
    }

    private var touchState = TouchState.IDLE

    /**
     * Lazy, but first created in onSizeChanged, which sets its bounds to the panel area.
     */
    private val backgroundDrawable by lazy {
        MaterialShapeDrawable(
            ShapeAppearanceModel.builder().setAllCornerSizes(cornerRadius).build()
        ).apply {
            fillColor = ColorStateList.valueOf(a_2.l(context, R.attr.bg_secondary))
            elevation = playerElevation
        }
    }
    private val thumbDrawable by lazy {
        MaterialShapeDrawable(
            ShapeAppearanceModel.builder().setAllCornerSizes(thumbRadius).build()
        ).apply {
            fillColor = ColorStateList.valueOf(a_2.l(context, R.attr.bg_secondary))
            setStroke(thumbStrokeWidth, a_2.l(context, R.attr.button_blue_primary))
            elevation = thumbElevation
            translationZ = thumbTranslationZ
        }
    }

    /**
     * Kept so startPlayback can stop a running snap before seeking.
     */
    private var snapAnimator: Animator? = null

    /**
     * When false, session start and restoration position the thumb without starting playback.
     */
    var autoPlayEnabled = false
    var pendingStart = false
    var pendingRedraw = false

    /**
     * Layout coordinates in pixels; all stay 0 until onSizeChanged runs.
     */
    private var paddingLeft = 0f
    private var paddingRight = 0f
    private var contentTop = 0f
    private var contentBottom = 0f
    private var buttonLeft = 0f
    private var buttonTop = 0f
    private var buttonRight = 0f
    private var buttonBottom = 0f
    private var hourIconX = 0f
    private var hourIconY = 0f
    private var trackStart = 0f
    private var trackInnerStart = 0f
    private var trackEnd = 0f
    private var trackInnerEnd = 0f
    private var trackTop = 0f
    private var trackBottom = 0f
    private var freeLimitX = 0f
    private var premiumStartX = 0f
    private var nowX = 0f
    private var thumbY = 0f
    private var clampMinX = 0f
    private var clampMaxX = 0f
    private var thumbX = 0f
    private var percentage = 0f
    private var pastLabelX = 0f
    private var futureLabelX = 0f
    private var nowLabelX = 0f
    private var labelBaselineTop = 0f
    private var labelBaselineBottom = 0f
    /**
     * Shift code nearest the current percentage; saveStateBeforeBackground saves nothing while it
     * is null.
     */
    var currentShift: Long? = null


    override fun performClick(): Boolean {
        return super.performClick()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val hasValues = startEndPair != null && dates != null
        backgroundDrawable.draw(canvas)

        canvas.save()
        canvas.translate(buttonLeft, buttonTop)
        buttonBackground?.draw(canvas)
        canvas.restore()

        // With no values, the disabled icon is shown, and the pause icon is shown only while
        // playback runs.
        val icon = when {
            !hasValues -> disabledPlayIcon
            percentAnimator.isRunning -> pauseIcon
            else -> playIcon
        }
        icon?.let {
            canvas.save()
            // Centres the icon on the button, using the button's intrinsic width for both axes.
            canvas.translate(
                buttonLeft + (buttonBackground?.intrinsicWidth ?: 0) / 2 - it.intrinsicWidth / 2,
                buttonTop + (buttonBackground?.intrinsicWidth ?: 0) / 2 - it.intrinsicHeight / 2
            )
            it.draw(canvas)
            canvas.restore()
        }

        canvas.drawPath(trackPath, trackPaint)
        canvas.drawPath(nowPointerPath, nowPointerPaint)
        // Premium users see the whole track open, with no locked overlay or hour icon.
        if (!premium) {
            canvas.drawPath(progressPath, progressPaint)
            hourIcon?.let {
                canvas.save()
                canvas.translate(hourIconX, hourIconY)
                it.draw(canvas)
                canvas.restore()
            }
        }

        if (!hasValues) {
            // Forcing 0 here also goes through setPercentage, so the fragment is asked to load
            // tiles on every such draw.
            setPercentage(0f)
        }
        thumbX = trackInnerStart + (trackInnerEnd - trackInnerStart) * percentage

        if (hasValues) {
            // Recomputed on each draw, so drags and animations update currentHalf, currentShift
            // and haptic ticks as frames are drawn.
            updateByPercentage()
            clipPath.run {
                rewind()
                addRect(trackStart, trackTop, thumbX, trackBottom, Path.Direction.CW)
                op(trackPath, Path.Op.INTERSECT)
            }
            canvas.drawPath(clipPath, progressClipPaint)

            canvas.drawText(pastLabel, pastLabelX, labelBaselineBottom, pastLabelPaint)
            shiftNames?.takeIf { it.isNotEmpty() }?.let { shiftNames ->
                val indexOfShift =
                    (percentage * (shiftNames.size - 1)).toInt()
                val dateCode = shiftNames[indexOfShift]
                dates?.get(dateCode)?.let { label ->
                    val labelWidth = dateLabelPaint.measureText(label)
                    // Centred on the thumb but kept within the thumb's outer reach, clampMinX to
                    // clampMaxX.
                    val dateX =
                        (thumbX - labelWidth / 2).coerceAtLeast(clampMinX)
                            .coerceAtMost(clampMaxX - labelWidth)
                    playerCallback?.let {
                        (it as RadarFragment).setButtonMarginStart(dateX + labelWidth + a_2.o(6))
                    }
                    canvas.drawText(label, dateX, labelBaselineTop, dateLabelPaint)
                }
            }
            canvas.drawText(nowLabel, nowLabelX, labelBaselineBottom, nowLabelPaint)
            canvas.drawText(futureLabel, futureLabelX, labelBaselineBottom, pastLabelPaint)
        } else {
            playerCallback?.let {
                (it as RadarFragment).setButtonMarginStart((trackEnd + trackStart - a_2.o(12)) / 2)
            }
        }

        // The thumb is drawn last, so it sits above the track, fill and pointer.
        thumbDrawable.also { drawable ->
            drawable.setBounds(
                (thumbX - thumbRadius).toInt(),
                (thumbY - thumbRadius).toInt(),
                (thumbX + thumbRadius).toInt(),
                (thumbY + thumbRadius).toInt()
            )
        }.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is always taken from the spec, whatever its mode, and 1080 in the layout editor;
        // height is fixed by dimensions.
        setMeasuredDimension(
            if (isInEditMode) 1080 else MeasureSpec.getSize(widthMeasureSpec),
            (playerHeight + playerPadding + topPadding).toInt()
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        paddingLeft = playerPadding
        paddingRight = w - playerPadding
        contentTop = topPadding
        contentBottom = h - playerPadding
        // If the button drawable is missing, buttonLeft stays 0, and the track end that depends on
        // it is wrong.
        buttonBackground?.let { backgroundDrawable ->
            buttonRight = paddingRight - buttonMargin
            buttonLeft = buttonRight - backgroundDrawable.intrinsicWidth
            buttonTop = contentTop + buttonMargin
            buttonBottom = contentBottom - buttonMargin
        }

        backgroundDrawable.setBounds(
            paddingLeft.toInt(),
            contentTop.toInt(),
            paddingRight.toInt(),
            contentBottom.toInt()
        )

        // Centres the track vertically within the player band at the bottom of the content.
        trackTop = contentBottom - (playerHeight + trackHeight) / 2
        trackBottom = trackTop + trackHeight
        trackStart = paddingLeft + trackMarginStart
        trackInnerStart = trackStart + trackHalfHeight
        trackEnd = buttonLeft - trackMarginEnd
        trackInnerEnd = trackEnd - trackHalfHeight
        // The thumb's position at percentage 1/3; the "now" pointer and label are drawn here.
        nowX = trackInnerStart + (trackInnerEnd - trackInnerStart) / 3f
        // The track is split in two parts with a gap between them
        val trackMiddle = trackEnd - (trackEnd - trackStart) / 3f - trackHourGap / 2

        trackPath
            .rewind()
        // The first piece is a left semicircle, lines to the gap's left edge, then closed back to
        // the start.
        trackPath
            .addArc(
                trackStart, trackTop,
                trackStart + trackHeight, trackBottom, 90f, 180f
            )
        trackPath
            .lineTo(trackMiddle, trackTop)
        trackPath
            .lineTo(trackMiddle, trackBottom)
        trackPath.close()

        // The second piece runs from the gap's right edge to a right semicircle end cap.
        val startSecondRect = trackMiddle + trackHourGap
        trackPath
            .moveTo(startSecondRect, trackTop)
        trackPath
            .lineTo(trackInnerEnd, trackTop)
        trackPath
            .arcTo(
                trackEnd - trackHeight, trackTop,
                trackEnd, trackBottom, 270f, 180f, false
            )
        trackPath
            .lineTo(startSecondRect, trackBottom)
        trackPath.close()

        // freeLimitX is a third of the full track length; the locked overlay starts half a track
        // height later, so its round left cap begins after the limit.
        freeLimitX = trackStart + (trackEnd - trackStart) * freeMaxPercentage
        premiumStartX = freeLimitX + trackHalfHeight
        progressPath
            .rewind()
        progressPath
            .addArc(
                premiumStartX, trackTop,
                premiumStartX + trackHeight, trackBottom, 90f, 180f
            )
        progressPath
            .lineTo(trackInnerEnd, trackTop)
        progressPath
            .arcTo(
                trackEnd - trackHeight, trackTop,
                trackEnd, trackBottom, 270f, 180f, false
            )
        progressPath.close()

        // Builds a vertical capsule centred on the track at nowX: top semicircle, right side,
        // bottom semicircle and left side; filling closes it implicitly.
        val nowPointerCenter = trackTop + trackHeight / 2
        val nowPointerCurveX = nowPointerWidth / 2
        val nowPointerStart = nowX - nowPointerCurveX
        val nowPointerEnd = nowX + nowPointerCurveX
        val nowPointerMiddle = nowPointerCenter - nowPointerHeight / 2
        val nowPointerBottom = nowPointerMiddle + nowPointerHeight

        nowPointerPath
            .rewind()
        nowPointerPath
            .addArc(
                nowPointerStart,
                nowPointerMiddle,
                nowPointerEnd,
                nowPointerMiddle + nowPointerWidth,
                180f, 180f
            )
        nowPointerPath
            .lineTo(nowPointerEnd, nowPointerBottom - nowPointerCurveX)
        nowPointerPath
            .arcTo(
                nowPointerStart,
                nowPointerBottom - nowPointerWidth,
                nowPointerEnd,
                nowPointerBottom,
                0f, 180f, false
            )
        nowPointerPath
            .lineTo(nowPointerStart, nowPointerMiddle + nowPointerCurveX)
        // The thumb is centred vertically in the player band, not on the track.
        thumbY = contentTop + playerHeight / 2

        hourIcon?.let {
            // Centres the hour icon over the locked part of the track.
            hourIconX = premiumStartX + (trackEnd - premiumStartX) / 2 - it.intrinsicWidth / 2
            hourIconY = thumbY - it.intrinsicHeight / 2
        }

        val labelTop = contentTop

        // The date label baseline sits one text line below the content top; the past, now and
        // future labels sit one line below the track.
        labelBaselineTop =
            labelTop + pastLabelPaint.descent() - pastLabelPaint.ascent() + a_2.o(1)
        labelBaselineBottom =
            trackBottom + pastLabelPaint.descent() - pastLabelPaint.ascent() + a_2.o(3)

        nowLabelX = nowX - nowLabelPaint.measureText(nowLabel) / 2

        // The thumb's outer reach, its travel range widened by its radius; labels are clamped to
        // it.
        clampMinX = trackInnerStart - thumbRadius
        clampMaxX = trackInnerEnd + thumbRadius
        pastLabelX = (trackInnerStart - pastLabelPaint.measureText(pastLabel) / 2)
            .coerceAtLeast(clampMinX)

        val futureLabelWidth = pastLabelPaint.measureText(futureLabel)
        futureLabelX = (trackInnerEnd - futureLabelWidth / 2)
            .coerceAtMost(clampMaxX - futureLabelWidth)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Without data, every event is consumed but ignored.
        event ?: return true
        startEndPair ?: return true

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Pressing the button while playing arms a pause; otherwise it arms play. Either
                // runs on ACTION_UP.
                if (isTouchingButton(event)) {
                    touchState = if (percentAnimator.isRunning) {
                        TouchState.MOVE_THUMB
                    } else {
                        TouchState.PLAY_OR_PAUSE
                    }
                } else if (premium || !isTouchingTrack(event)) {
                    if (event.y !in contentTop..contentBottom) {
                        // Returning false here drops the gesture, so no later events of it arrive.
                        return false
                    }

                    if (event.x !in trackInnerStart - thumbRadius..trackInnerEnd + thumbRadius) {
                        return false
                    }

                    touchState = TouchState.MOVE_PROGRESS_AND_THUMB
                    // Cancelling triggers the end listener's instant snap, and the next line then
                    // moves the thumb to the finger.
                    percentAnimator.cancel()
                    setPercentageFromX(event.x)
                    (analyticsManager as AnalyticsTracker).logEvent("player_progress_moved", null)
                } else {
                    // A non-premium press on the locked area arms the premium prompt.
                    touchState = TouchState.CLICK_PRO_BUTTON
                }
                super.performClick()
            }

            MotionEvent.ACTION_UP -> {
                when (touchState) {
                    TouchState.PLAY_OR_PAUSE -> {
                        (analyticsManager as AnalyticsTracker).logEvent("player_play_tap", null)
                        startPlayback()
                    }

                    TouchState.MOVE_THUMB -> {
                        (analyticsManager as AnalyticsTracker).logEvent("player_pause_tap", null)
                        percentAnimator.cancel()
                        invalidate()
                    }

                    TouchState.CLICK_PRO_BUTTON -> {
                        playerCallback?.let { callback ->
                            val fragment = callback as RadarFragment
                            (fragment.analyticsManager as AnalyticsTracker)
                                .logEvent("player_pro_button_click", null)
                            (fragment.mainNavigator as MainFragment?)?.openPremium("player_premium_button")
                        }
                    }

                    else -> startSnapping(false)
                }
                touchState = TouchState.IDLE
            }

            MotionEvent.ACTION_CANCEL -> {
                // A drag taken over by a parent still snaps to the nearest shift.
                if (touchState == TouchState.MOVE_PROGRESS_AND_THUMB) {
                    startSnapping(false)
                }
                touchState = TouchState.IDLE
            }

            MotionEvent.ACTION_MOVE -> {
                when (touchState) {
                    TouchState.PLAY_OR_PAUSE,
                    TouchState.MOVE_THUMB -> {
                        // Sliding off the button cancels the pending tap.
                        if (isTouchingButton(event).not()) {
                            touchState = TouchState.IDLE
                        }
                    }

                    TouchState.MOVE_PROGRESS_AND_THUMB -> {
                        setPercentageFromX(event.x)
                    }

                    TouchState.CLICK_PRO_BUTTON -> {
                        if (!isTouchingTrack(event)) {
                            touchState = TouchState.IDLE
                        }
                    }

                    else -> Unit
                }
            }
        }

        return true
    }

    fun isTouchingButton(event: MotionEvent): Boolean {
        // Inclusive bounds in view coordinates from onSizeChanged.
        return event.y in buttonTop..buttonBottom && event.x in buttonLeft..buttonRight
    }

    fun isTouchingTrack(event: MotionEvent): Boolean {
        // Tests the locked area: the button's vertical band and the span from the overlay start to
        // the track end.
        return event.y in buttonTop..buttonBottom && event.x in premiumStartX..trackEnd
    }

    //region PLAYBACK
    fun onStartSession() {
        AppLog.logger.log("onStartSession")
        // RECENT_SHIFTS starts at 1/3, the "now" point. For non-premium users that is already the
        // cap, so playback just holds about 400 ms and snaps; for example, with 4000 ms it seeks
        // to 1333 of 1733 ms.
        if ((appConfig as RemoteConfigHolder).playerEnabled.value && autoPlayEnabled) {
            when ((appConfig as RemoteConfigHolder).playerMode.value) {
                PlayerMode.RECENT_SHIFTS -> {
                    setPercentage(0.33333334f)
                    startPlayback()
                }

                PlayerMode.FULL_PLAYBACK -> {
                    setPercentage(0f)
                    startPlayback()
                }
            }
        } else {
            // Without auto-play, the thumb is reset to the start and stays still.
            setPercentage(0f)
        }
    }

    fun startPlayback() {
        // Does nothing while playing or while the user drags.
        if (percentAnimator.isRunning.not() && touchState != TouchState.MOVE_PROGRESS_AND_THUMB) {
            snapAnimator?.cancel()
            // Seeks to the current position: percentage 0.25 with a 4000 ms whole time starts at
            // 1000 ms.
            val startPlayTime = (percentage * wholeAnimTime).toLong()
            percentAnimator.apply {
                // Duration is recomputed because `premium` may have changed since the last run.
                setIntValues(0, getAnimDuration())
                duration = getAnimDuration().toLong()
                currentPlayTime = startPlayTime
                start()
            }
        }
    }

    fun saveStateBeforeBackground(forceStop: Boolean) {
        AppLog.logger.log("saveStateBeforeBackground. forceStop=$forceStop")
        // A pending state is kept, so repeated calls before restoration do not overwrite the
        // first.
        if (restoration != null) {
            return
        }
        // With no current shift, no state is saved, but restoredAt is still updated.
        restoration = currentShift?.let { shift ->
            PlayerRestoreState(
                wasPlaying = forceStop.not() && percentAnimator.isRunning,
                percentage = percentage,
                shift = shift
            )
        }
        restoredAt = System.currentTimeMillis()
        // Cancelling fires the fast snap in the end listener, and the explicit fast snap below
        // also covers the case where nothing was running.
        percentAnimator.cancel()
        startSnapping(fast = true)
        // Stores the snapped position, so a restore lands exactly on a shift.
        restoration?.percentage = percentage
    }

    fun startSnapping(fast: Boolean) {
        AppLog.logger.log("startSnapping. force=$fast")
        val indexInList = currentHalf / 2
        // A null or one-element list falls back to 18 as the last index.
        val lastIndex = shiftNames?.size?.minus(1)?.takeIf { it > 0 } ?: halfDivisor
        val target =
            if (indexInList >= lastIndex) 1f else (indexInList.toFloat() / lastIndex)

        // The target divides by the last shift index. For example, with 10 shifts, currentHalf 8
        // gives index 4 and a target of 4 / 9 ≈ 0.444.
        if (fast) {
            setPercentage(target)
        } else {
            // The animated snap takes the platform's short animation time and does not reset
            // touchState.
            val duration =
                resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            snapAnimator = ValueAnimator.ofFloat(percentage, target).apply {
                this.duration = duration
                addUpdateListener {
                    setPercentage(it.animatedValue as Float)
                    invalidate()
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        invalidate()
                    }
                })
                start()
            }
        }
    }

    /** Playback duration: the whole range for premium users, the free part otherwise, plus 400 ms.
     * Also updates the segment ranges at the end of the playback.
     * */
    private fun getAnimDuration(): Int {
        // Example with 4000 ms, non-premium: 1333 + 400 = 1733, giving the ranges third
        // 1333..1433, second 1433..1633 and first 1633..1733.
        val startSecondHalf = if (premium) wholeAnimTime else (wholeAnimTime * freeMaxPercentage).toLong()
        val endMoveToCurrent = (startSecondHalf + 400L).toInt()
        val end = endMoveToCurrent.toLong()
        firstSegmentStart = end - 100L
        secondSegmentStart = end - 300L
        thirdSegmentStart = end - 400L
        firstSegmentRange = (firstSegmentStart..end)
        secondSegmentRange = (secondSegmentStart..firstSegmentStart)
        thirdSegmentRange = (thirdSegmentStart..secondSegmentStart)
        return endMoveToCurrent
    }

    private fun setPercentage(value: Float) {
        // The value is stored even without a callback; callers invalidate, and this method does
        // not.
        percentage = value
        playerCallback?.let { callback ->
            val fragment = callback as RadarFragment
            if (fragment.binding != null) {
                // The bands overlap at their bounds, and the first matching branch wins, so 0.28
                // loads only tile 0. Near 1/3, tiles 0 and 1 both load; near 2/3, tiles 1 and 2.
                when (value) {
                    in 0.00f..0.28f -> fragment.startLoadingTile(0)
                    in 0.28f..0.38000003f -> {
                        fragment.startLoadingTile(0)
                        fragment.startLoadingTile(1)
                    }

                    in 0.38000003f..0.61f -> fragment.startLoadingTile(1)
                    in 0.61f..0.71000004f -> {
                        fragment.startLoadingTile(1)
                        fragment.startLoadingTile(2)
                    }

                    else -> fragment.startLoadingTile(2)
                }
                (fragment.radarOverlay as RadarOverlayImpl)
                    .applyPercentage(fragment.mapView.getMapboxMap(), value)
            }
        }
    }
    //endregion

    private fun setCurrentHalf(value: Int) {
        // A tick fires only during touch and for single half-steps. Rising from an even half or
        // falling to one means x crossed a whole shift index; with 10 shifts, 4→5 occurs when the
        // percentage passes 2/9.
        val difference = value - currentHalf
        // Haptic tick when the thumb passes a shift position
        if (
            touchState != TouchState.IDLE
            && difference.absoluteValue == 1
            && (if (difference > 0) currentHalf % 2 == 0 else value % 2 == 0)
        ) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }

        currentHalf = value
    }

    fun setPercentageFromX(x: Float) {
        // For non-premium users, any x at or past the limit pins to 1/3 before the end checks are
        // reached.
        val newPercentage = when {
            !premium && x >= freeLimitX -> freeMaxPercentage
            x >= trackInnerEnd -> 1f
            x <= trackInnerStart -> 0f
            else -> (x - trackInnerStart) / (trackInnerEnd - trackInnerStart)
        }
        setPercentage(newPercentage)
        invalidate()
    }

    fun updateByPercentage() {
        // Does nothing without a list. With 10 shifts at 0.5, currentHalf = 9 + 1 = 10, giving
        // index 5.
        shiftNames?.let { shiftNames ->
            setCurrentHalf(((shiftNames.size - 1) * 2 * percentage).toInt() + 1)
            currentShift =
                shiftNames.getOrNull((currentHalf / 2).takeIf { it < shiftNames.size } ?: (shiftNames.size - 1))
        }
    }

}
