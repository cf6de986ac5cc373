/*
 * Draws a timeline player: a rounded panel with a play/pause button, a two-part track, a "now"
 * pointer, a progress fill, a thumb and text labels. onSizeChanged computes all geometry once per
 * size, and onDraw reads it, deriving the thumb position from percentage on every frame.
 * playAnimation runs an infinitely repeating ValueAnimator whose fraction becomes percentage, and
 * the percentage setter reports each value to playerCallback. shiftNames and dates supply the
 * label above the thumb and currentShift. Movement flags are switched by the animated value inside
 * the tail window that getAnimDuration defines.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription.player

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.extension.getColorFromAttr
import com.cysalix.weather.rainbow.ai.presentation.extension.dpToPx
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * Height is fixed by resources. Every position field stays zero until the first onSizeChanged, so
 * drawing before layout paints at the origin.
 */
@AndroidEntryPoint
class SubscriptionPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val playerHeight = resources.getDimension(R.dimen.player_height)
    private val playerPadding = resources.getDimension(R.dimen.player_padding)
    val playerElevation = resources.getDimension(R.dimen.player_elevation)
    val playerCornerRadius = resources.getDimension(R.dimen.player_corner_radius)
    private val playerTopPadding = resources.getDimension(R.dimen.player_top_padding)
    private val buttonMargin = resources.getDimension(R.dimen.button_margin)

    private val trackHeight = resources.getDimension(R.dimen.track_height)
    private val trackHorizontalMarginStart =
        resources.getDimension(R.dimen.track_horizontal_margin_start)
    private val trackHorizontalMarginEnd =
        resources.getDimension(R.dimen.track_horizontal_margin_end)
    private val trackHourGap = resources.getDimension(R.dimen.track_hour_gap)
    private val nowPointerHeight = resources.getDimension(R.dimen.now_pointer_height)
    private val nowPointerWidth = resources.getDimension(R.dimen.now_pointer_width)
    val thumbRadius = resources.getDimension(R.dimen.thumb_radius)
    val thumbElevation = resources.getDimension(R.dimen.thumb_elevation)
    val thumbTranslationZ = resources.getDimension(R.dimen.thumb_translation_z)
    val thumbStrokeWidth = resources.getDimension(R.dimen.thumb_stroke_width)
    private val trackTextSize = resources.getDimension(R.dimen.track_text_size)

    /**
     * Used as an inset from each track end to the centre of its rounded cap, so the progress and
     * the thumb run between the two cap centres.
     */
    private val trackHeightHalf: Float = trackHeight / 2

    private var playerTop = 0f
    private var playerStart = 0f
    private var playerBottom = 0f
    private var playerEnd = 0f

    private var buttonTop = 0f
    private var buttonStart = 0f
    private var buttonBottom = 0f
    private var buttonEnd = 0f

    private val trackPath = Path()
    private var trackTop = 0f
    private var trackStart = 0f
    private var trackStartRound = 0f
    private var trackEnd = 0f
    private var trackEndRound = 0f
    private var trackBottom = 0f

    /**
     * X of the "now" point, set in composeTrackPath and read by the pointer path and the "now"
     * label.
     */
    private var trackNow = 0f
    private val trackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorFromAttr(R.attr.bg_secondary)
    }

    private val nowPointerPath = Path()
    private val nowPointerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorFromAttr(R.attr.button_blue_primary)
    }

    private val progressPath = Path()
    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorFromAttr(R.attr.icon_blue)
    }

    /**
     * Wrapped so the tint applies to the wrapper. Bounds sit at the origin, and the canvas is
     * translated to the button corner before drawing.
     */
    private val buttonBackground: Drawable? =
        AppCompatResources.getDrawable(context, R.drawable.bg_player_button)?.let { DrawableCompat.wrap(it) }?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            DrawableCompat.setTint(this, context.getColorFromAttr(R.attr.bg_secondary))
        }

    private val buttonPause: Drawable? =
        AppCompatResources.getDrawable(context, R.drawable.ic_pause)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

    private val buttonPlay: Drawable? =
        AppCompatResources.getDrawable(context, R.drawable.ic_play)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

    private val buttonPlayDisabled: Drawable? =
        AppCompatResources.getDrawable(context, R.drawable.ic_play_disabled)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

    /**
     * Recomputed from percentage at the start of each onDraw before any progress-dependent
     * drawing.
     */
    private var progressX = 0f
    private var thumbCenterY = 0f
    private var trackTopTextY = 0f
    private var trackBottomTextY = 0f

    private var startText = context.getString(R.string.radar_player_past)
    private var startTextX = 0f

    private var endText = context.getString(R.string.radar_player_future)
    private var endTextX = 0f

    private val nowText = context.getString(R.string.radar_player_now).uppercase(Locale.ROOT)
    private var nowTextX = 0f

    private var textStartConstraint = 0f
    private var textEndConstraint = 0f

    /**
     * Filled by getAnimDuration. The animator's int values run linearly from 0 to the duration, so
     * these are also play times in milliseconds.
     */
    private var startFadeInAnim = 0L
    private var startReverseAnim = 0L
    private var startFadeOutAnim = 0L

    /**
     * One-based count of half-steps between shift names, recomputed each frame and reset to 1 when
     * the animator ends.
     */
    private var currentHalf: Int = 1
    private val trackTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorFromAttr(R.attr.text_secondary)
        textSize = trackTextSize
        typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
    }
    private val nowTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorFromAttr(R.attr.button_blue_primary)
        textSize = trackTextSize
        typeface = ResourcesCompat.getFont(context, R.font.roboto_bold)
    }
    private val middleTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorFromAttr(R.attr.text_primary)
        textSize = trackTextSize
        typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
    }

    /**
     * dates maps a shift key to its label. shiftNames gives the ordered keys that percentage
     * indexes into.
     */
    var dates: Map<Long, String>? = null
    var shiftNames: Array<Long>? = null
    private val tickMarksCount = 19
    /**
     * 19 tick marks give 18 segments. segmentAnimTime is 13000 / 18 = 722 by integer division, and
     * segmentRunTime is 422.
     */
    val segments = tickMarksCount - 1
    val wholeAnimTime = 13000L

    val segmentAnimTime by lazy {
        wholeAnimTime / segments
    }
    private val segmentRunTime = segmentAnimTime - 300L

    /**
     * Each range stays 0..0 until getAnimDuration runs, which happens inside playAnimation before
     * the first update.
     */
    private var fadeInAnimRange = 0L..0L
    private var reverseAnimRange = 0L..0L
    private var fadeOutAnimRange = 0L..0L

    var percentage: Float = 0f
        set(value) {
            // Fires the callback for every assignment, including each animation frame and the
            // reset to 0 when the animator ends.
            field = value
            playerCallback?.onPercentChanged(value)
        }

    var currentShift: Long? = null
    var isMoveAnimationStarted = false
    var isReverseMoveAnimationStarted = false

    var playerCallback: SubscriptionPlayerCallback? = null

    private val percentAnimator: ValueAnimator by lazy {
        // The single 0 is a placeholder; playAnimation sets the real values and duration. Because
        // of infinite repeat, the end listener runs only when the animator is ended or cancelled.
        ValueAnimator.ofInt(0).apply {
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()

            addUpdateListener {
                percentage = it.animatedFraction
                // With a duration of 13400, values 13300..13400 set the move flag and 13100..13299
                // set the reverse flag. 13300 matches the first branch. Values below 13100 leave
                // the flags as they were, so they carry over into the next repeat.
                when (it.animatedValue as Int) {
                    in fadeInAnimRange -> {
                        isMoveAnimationStarted = true
                        isReverseMoveAnimationStarted = false
                    }

                    in reverseAnimRange -> {
                        isMoveAnimationStarted = false
                        isReverseMoveAnimationStarted = true
                    }
                }
                invalidate()
            }

            doOnEnd {
                // Returns the player to its initial state. cancel() also ends a ValueAnimator, so
                // cancelAnimation reaches this reset too.
                percentage = 0f
                currentHalf = 1
                currentShift = null

                isMoveAnimationStarted = false
                isReverseMoveAnimationStarted = false

                invalidate()
            }

            doOnCancel { invalidate() }
        }
    }

    /**
     * Lazy so it is built on first use. Its bounds come from setupPlayerBackground.
     */
    private val backgroundDrawable: MaterialShapeDrawable by lazy {
        MaterialShapeDrawable.createWithElevationOverlay(context, playerElevation).apply {
            setCornerSize(playerCornerRadius)
        }
    }

    private val thumbDrawable: MaterialShapeDrawable by lazy {
        MaterialShapeDrawable.createWithElevationOverlay(context, thumbElevation).apply {
            // A corner size equal to the radius on square bounds makes the thumb a circle.
            setCornerSize(thumbRadius)
            translationZ = thumbTranslationZ
            setStroke(thumbStrokeWidth, context.getColorFromAttr(R.attr.icon_blue))
        }
    }

    // The track consists of two rounded parts separated by a gap at two thirds of its length.
    private fun composeTrackPath() {
        // The track centre is playerBottom - playerHeight / 2. Since playerBottom =
        // playerTopPadding + playerHeight, this equals playerTop + playerHeight / 2, the thumb's
        // centre Y.
        trackTop = playerBottom - (playerHeight + trackHeight) / 2
        trackBottom = trackTop + trackHeight
        trackStart = playerStart + trackHorizontalMarginStart
        trackStartRound = trackStart + trackHeightHalf
        // Depends on buttonStart, so the button bounds must be set first in onSizeChanged.
        trackEnd = buttonStart - trackHorizontalMarginEnd
        trackEndRound = trackEnd - trackHeightHalf
        // For cap centres at 20 and 320, the now point is 20 + 300 / 3 = 120.
        trackNow = trackStartRound + (trackEndRound - trackStartRound) / 3
        // For a track from 0 to 300 with a gap of 4, the first part ends at 198 and the second
        // begins at 202.
        val firstTickMarkBorder = trackEnd - (trackEnd - trackStart) / 3 - trackHourGap / 2

        trackPath.run {
            rewind()
            // The left half-circle sweeps from 90 to 270 degrees. The right part mirrors it with a
            // sweep from 270 through 450.
            addArc(trackStart, trackTop, trackStart + trackHeight, trackBottom, 90f, 180f)
            lineTo(firstTickMarkBorder, trackTop)
            lineTo(firstTickMarkBorder, trackBottom)
            close()
            moveTo(firstTickMarkBorder + trackHourGap, trackTop)
            lineTo(trackEndRound, trackTop)
            arcTo(trackEnd - trackHeight, trackTop, trackEnd, trackBottom, 270f, 180f, false)
            lineTo(firstTickMarkBorder + trackHourGap, trackBottom)
            close()
        }
    }

    // Vertical capsule centered on the "now" position of the track.
    private fun composeNowPointerPath() {
        // The pointer is centred vertically on the track's middle and spans nowPointerHeight, with
        // half-circle caps of diameter nowPointerWidth. The path is left open; the default fill
        // style still fills it.
        val top = trackTop
        val triangleHeight = trackHeight

        val radius = nowPointerWidth / 2

        val start = trackNow - radius
        val end = trackNow + radius

        val circleTop = top + triangleHeight / 2 - nowPointerHeight / 2
        val centerY = circleTop + nowPointerHeight
        val bottom = centerY - radius

        nowPointerPath.run {
            rewind()
            addArc(start, circleTop, end, circleTop + 2 * radius, 180f, 180f)
            lineTo(end, bottom)
            arcTo(start, centerY - nowPointerWidth, end, centerY, 0f, 180f, false)
            lineTo(start, circleTop + radius)
        }
    }

    private fun defineCurrentShift() {
        shiftNames?.let { array ->
            currentHalf = (percentage * (2 * array.lastIndex)).toInt() + 1
            val index = currentHalf / 2
            currentShift = array.getOrNull(index.takeIf { it < array.size } ?: array.lastIndex)
        }
    }

    // The last 400 ms of the run hold the fade-out, reverse and fade-in phases.
    fun getAnimDuration() =
        (wholeAnimTime + 400L).toInt().also {
            startFadeInAnim = it - 100L
            startReverseAnim = startFadeInAnim - 200L
            startFadeOutAnim = startReverseAnim - 100L

            fadeInAnimRange = startFadeInAnim..it.toLong()
            reverseAnimRange = startReverseAnim..startFadeInAnim
            fadeOutAnimRange = startFadeOutAnim..startReverseAnim
        }

    private fun drawPlayerBackground(canvas: Canvas) = backgroundDrawable.draw(canvas)

    private fun drawTrack(canvas: Canvas) = canvas.drawPath(trackPath, trackPaint)

    private fun drawNowPointer(canvas: Canvas) = canvas.drawPath(nowPointerPath, nowPointerPaint)

    private fun drawProgress(canvas: Canvas) {
        progressPath.run {
            rewind()
            // Intersecting with the track path clips the fill to the rounded cap and leaves the
            // gap empty.
            addRect(trackStart, trackTop, progressX, trackBottom, Path.Direction.CW)
            op(trackPath, Path.Op.INTERSECT)
            canvas.drawPath(this, progressPaint)
        }
    }

    private fun drawThumb(canvas: Canvas) {
        thumbDrawable.run {
            // Float bounds are truncated to ints, so the thumb can sit up to a pixel off
            // progressX.
            setBounds(
                (progressX - thumbRadius).toInt(),
                (thumbCenterY - thumbRadius).toInt(),
                (progressX + thumbRadius).toInt(),
                (thumbCenterY + thumbRadius).toInt(),
            )
            draw(canvas)
        }
    }

    private fun drawButtonBackground(canvas: Canvas) {
        canvas.save()
        // Needed because the background's bounds start at the origin.
        canvas.translate(buttonStart, buttonTop)
        buttonBackground?.draw(canvas)
        canvas.restore()
    }

    private fun drawButton(canvas: Canvas, disabled: Boolean) {
        // onDraw always passes false, so the disabled icon is only reachable through other
        // callers.
        val drawable = when {
            disabled -> buttonPlayDisabled
            isAnimationRunning() -> buttonPause
            else -> buttonPlay
        }

        drawable?.let {
            canvas.save()
            // Centres the icon inside the button background using integer halves of the intrinsic
            // sizes.
            canvas.translate(
                buttonStart + (buttonBackground?.intrinsicWidth ?: 0) / 2 - it.intrinsicWidth / 2,
                buttonTop + (buttonBackground?.intrinsicWidth ?: 0) / 2 - it.intrinsicHeight / 2,
            )
            it.draw(canvas)
            canvas.restore()
        }
    }

    private fun drawStartText(canvas: Canvas) =
        canvas.drawText(startText, startTextX, trackBottomTextY, trackTextPaint)

    private fun drawEndText(canvas: Canvas) =
        canvas.drawText(endText, endTextX, trackBottomTextY, trackTextPaint)

    private fun drawMiddleText(canvas: Canvas) {
        var shift: String? = null

        shiftNames?.let { array ->
            shift = array.getOrNull((percentage * array.lastIndex).toInt())?.let {
                dates?.get(it)
            }
        }

        shift?.let {
            val middleTextWidth = middleTextPaint.measureText(it)
            val middleTextStartX = progressX - middleTextWidth / 2

            // Centred on the thumb but kept between the constraints. With constraints 10..310 and
            // width 40, a thumb at 20 gives a start of max(10, 0) = 10.
            canvas.drawText(
                it, min(
                    max(textStartConstraint, middleTextStartX),
                    textEndConstraint - middleTextWidth
                ), trackTopTextY, middleTextPaint
            )
        }
    }

    private fun drawNowText(canvas: Canvas) =
        canvas.drawText(nowText, nowTextX, trackBottomTextY, nowTextPaint)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Uses the spec size whatever its mode. In edit mode the width is fixed at 1080.
        setMeasuredDimension(
            if (isInEditMode) 1080 else MeasureSpec.getSize(widthMeasureSpec),
            (playerHeight + playerPadding + playerTopPadding).toInt(),
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Order matters: button bounds feed trackEnd, the track feeds the pointer and trackNow,
        // and trackNow feeds measureTopText.
        playerStart = playerPadding
        playerEnd = w - playerPadding

        playerTop = playerTopPadding
        playerBottom = h - playerPadding

        buttonBackground?.run {
            buttonEnd = playerEnd - buttonMargin
            buttonStart = buttonEnd - intrinsicWidth
            buttonTop = playerTop + buttonMargin
            buttonBottom = playerBottom - buttonMargin
        }

        setupPlayerBackground()
        composeTrackPath()
        composeNowPointerPath()

        thumbCenterY = playerTop + playerHeight / 2

        // Places the baseline one text height below the reference edge plus a small dp offset, so
        // labels sit just under playerTop and trackBottom.
        trackTopTextY = trackTextPaint.descent() - trackTextPaint.ascent() + playerTop + 1.dpToPx

        trackBottomTextY =
            trackTextPaint.descent() - trackTextPaint.ascent() + trackBottom + 3.dpToPx

        measureTopText()

        // Extends a thumb radius past each cap centre, so labels line up with the thumb's outer
        // edge at either end.
        textStartConstraint = trackStartRound - thumbRadius
        textEndConstraint = trackEndRound + thumbRadius

        // The start label is centred on the left cap centre but never begins before the
        // constraint. The end label mirrors this on the right.
        startTextX = max(
            textStartConstraint, trackStartRound - trackTextPaint.measureText(startText) / 2
        )

        endTextX = min(
            textEndConstraint - trackTextPaint.measureText(endText),
            trackEndRound - trackTextPaint.measureText(endText) / 2
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Paint order sets layering: the progress covers the track, and the thumb is drawn last,
        // on top of the labels.
        drawPlayerBackground(canvas)
        drawButtonBackground(canvas)
        drawButton(canvas, false)
        drawTrack(canvas)
        drawNowPointer(canvas)

        // For cap centres at 20 and 320 and percentage 0.5, progressX = 20 + 0.5 * 300 = 170.
        progressX = trackStartRound + percentage * (trackEndRound - trackStartRound)

        // Runs every frame so currentShift follows the drawn position whether the animator or a
        // caller changed percentage.
        defineCurrentShift()

        drawProgress(canvas)
        drawStartText(canvas)
        drawMiddleText(canvas)
        drawNowText(canvas)
        drawEndText(canvas)
        drawThumb(canvas)
    }

    fun cancelAnimation() {
        percentAnimator.cancel()
    }

    fun playAnimation() {
        // Ignores repeated calls while running, so the current playback continues.
        if (isAnimationRunning()) return

        // Resumes from the current position. Percentage 0.5 seeks to 6500 ms before start.
        val startPlayTime = percentage * wholeAnimTime
        percentAnimator.run {
            setIntValues(0, getAnimDuration())
            duration = getAnimDuration().toLong()
            currentPlayTime = startPlayTime.toLong()
            start()
        }
    }

    private fun isAnimationRunning(): Boolean {
        return percentAnimator.isRunning
    }

    private fun measureTopText() {
        val nowTextWidth = nowTextPaint.measureText(nowText)
        nowTextX = trackNow - nowTextWidth / 2
    }

    private fun setupPlayerBackground() {
        backgroundDrawable.setBounds(
            playerStart.toInt(), playerTop.toInt(), playerEnd.toInt(), playerBottom.toInt()
        )
    }

    private companion object {
        private const val MAX_PERCENTAGE = 1f
        private const val ALPHA_ANIMATION_DURATION = 100L
        private const val END_TO_START_ANIMATION_DURATION = 200L
    }
}
