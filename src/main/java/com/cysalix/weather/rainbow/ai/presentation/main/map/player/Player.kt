/*
 * Draws and drives a radar-map timeline player: a rounded card with a play/pause button on the
 * right, a five-segment track with a "now" pointer at one fifth, a thumb for the current position,
 * and labels for past, now, future and the date under the thumb. onSizeChanged computes every
 * coordinate and path once per size, and onDraw only reads them plus the current percentage.
 * onTouchEvent and a looping ValueAnimator both write percentage, whose setter reports each change
 * to playerCallback as a value snapped to one of 31 steps. Non-premium users are held to the first
 * 40% of the track; the rest is dimmed and carries a promo pill that reports a premium click.
 * Autoplay starts only once shiftNames is set and onFirstTilesLoaded has been called, in either
 * order.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.map.player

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
import android.view.animation.OvershootInterpolator
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.extension.dpToPx
import com.cysalix.weather.rainbow.ai.presentation.extension.getColorFromAttr
import com.cysalix.weather.rainbow.ai.presentation.extension.getEllipsizedText
import com.cysalix.weather.rainbow.ai.presentation.extension.lineHeight
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * Hilt fills analyticsManager, which the touch handlers use to log taps and drags.
 */
@AndroidEntryPoint
class Player(context: Context, attrs: AttributeSet?) : Hilt_Player(context, attrs, 0) {
    @Inject lateinit var analyticsManager: AnalyticsManager

    private val playerHeight = resources.getDimension(R.dimen.player_height)
    private val padding = resources.getDimension(R.dimen.player_padding)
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
    private val textSize = resources.getDimension(R.dimen.track_text_size)
    private val premiumPaddingVertical =
        resources.getDimension(R.dimen.player_premium_text_padding_vertical)
    private val premiumPaddingHorizontal =
        resources.getDimension(R.dimen.player_premium_text_padding_horizontal)

    /**
     * Radius of the track's rounded ends; insetting by it keeps the thumb centre over the caps at
     * 0 and 1.
     */
    private val halfTrackHeight = trackHeight / 2f
    /**
     * Number of snap intervals: getSnappedPercentage rounds to multiples of 1/30, so 0.41 becomes
     * 12/30 = 0.4 and 0..1 gives 31 possible values.
     */
    private val stepCount = 30

    /**
     * All coordinates below are view pixels, written by onSizeChanged and zero until it runs.
     */
    private var trackLeft = 0f
    private var trackRight = 0f
    private var trackTop = 0f
    private var trackBottom = 0f
    private var playButtonX = 0f
    private var buttonTop = 0f
    private var buttonRight = 0f
    private var buttonBottom = 0f
    private var trackStartX = 0f
    private var progressStartX = 0f
    private var progressEndX = 0f
    private var progressInnerEnd = 0f
    private var barTop = 0f
    private var barBottom = 0f
    private var premiumLeftX = 0f
    private var premiumThreshold = 0f
    private var thumbX = 0f
    private var thumbY = 0f
    private var labelMinX = 0f
    private var labelMaxX = 0f
    private var thumbCenterX = 0f
    private var pastLabelX = 0f
    private var futureLabelX = 0f
    private var nowLabelX = 0f
    private var dateTextY = 0f
    private var labelY = 0f
    private var premiumTextX = 0f
    private var premiumTextY = 0f

    /**
     * Promo text, possibly ellipsized, set in onSizeChanged to fit the locked area.
     */
    private var premiumText = ""

    private val trackPath = Path()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorFromAttr(R.attr.bg_secondary)
    }
    private val progressPath = Path()
    /**
     * Half-transparent (alpha 128) primary text colour; onDraw fills progressPath with it, dimming
     * the locked part of the track for non-premium users.
     */
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorFromAttr(R.attr.text_primary)
        alpha = 128
    }
    private val premiumPath = Path()
    private val premiumPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorFromAttr(R.attr.vector_invert_dark)
    }
    private val premiumTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorFromAttr(R.attr.bg_secondary)
        textSize = this@Player.textSize
        typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
    }
    private val nowPointerPath = Path()
    private val nowPointerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorFromAttr(R.attr.button_blue_primary)
    }
    private val clipPath = Path()
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorFromAttr(R.attr.icon_blue)
    }
    /**
     * Bounds sit at the origin with the intrinsic size; onDraw places the drawable by translating
     * the canvas to playButtonX, buttonTop.
     */
    private val buttonBackground =
        AppCompatResources.getDrawable(context, R.drawable.bg_player_button)?.let { buttonBackground ->
            buttonBackground.setBounds(
                0,
                0,
                buttonBackground.intrinsicWidth,
                buttonBackground.intrinsicHeight
            )
            buttonBackground.setTint(
                context.getColorFromAttr(R.attr.bg_secondary)
            )
            buttonBackground
        }
    private val pauseIcon = AppCompatResources.getDrawable(context, R.drawable.ic_pause)?.let { pauseIcon ->
        pauseIcon.setBounds(0, 0, pauseIcon.intrinsicWidth, pauseIcon.intrinsicHeight)
        pauseIcon
    }
    private val playIcon = AppCompatResources.getDrawable(context, R.drawable.ic_play)?.let { playIcon ->
        playIcon.setBounds(0, 0, playIcon.intrinsicWidth, playIcon.intrinsicHeight)
        playIcon
    }
    private val playDisabledIcon = AppCompatResources.getDrawable(context, R.drawable.ic_play_disabled)?.let { disabledIcon ->
        disabledIcon.setBounds(0, 0, disabledIcon.intrinsicWidth, disabledIcon.intrinsicHeight)
        disabledIcon
    }
    private val secondaryLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorFromAttr(R.attr.text_secondary)
        textSize = this@Player.textSize
        typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
    }
    private val nowLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorFromAttr(R.attr.button_blue_primary)
        textSize = this@Player.textSize
        typeface = ResourcesCompat.getFont(context, R.font.roboto_bold)
    }
    private val dateLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorFromAttr(R.attr.text_primary)
        textSize = this@Player.textSize
        typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
    }
    private val pastLabel = context.getString(R.string.radar_player_past)
    private val futureLabel = context.getString(R.string.radar_player_future)
    private val nowLabel = context.getString(R.string.radar_player_now).uppercase()

    /**
     * Changing the tier while playing restarts the loop so its duration and end windows follow the
     * new tier, resuming from the current snapped position; when idle, a thumb past 0.4 is pulled
     * back to the free limit.
     */
    var isPremium = false
        set(value) {
            if (value != field) {
                field = value
                if (isAnimating) {
                    cancelAnimation()
                    startAnimation()
                } else {
                    if (percentage > 0.4f) {
                        percentage = 0.4f
                    }
                    invalidate()
                }
            }
        }
    /**
     * When false, neither onFirstTilesLoaded nor the first shiftNames assignment starts playback;
     * the play button still can.
     */
    var autoPlay = true
    /**
     * Set by onFirstTilesLoaded and not cleared here; the shiftNames setter reads it to decide
     * whether to start playing.
     */
    private var tilesLoaded = false

    /**
     * Animated-value windows for the end of each loop; the animDuration reads in startAnimation
     * overwrite these zero defaults before the first update runs.
     */
    private var startRange = LongRange(0L, 0L)
    private var freeRange = LongRange(0L, 0L)
    private var premiumRange = LongRange(0L, 0L)

    /**
     * Only the looping playback animator is kept here, and isAnimating (the pause icon and the
     * pause button) depends on it alone.
     */
    private var animator: ValueAnimator? = null
    /**
     * Thumb position as a fraction of the track, 0 at the left end and 1 at the right, with 0.2 on
     * the now pointer. The setter fires onPercentChanged on every raw change, so several animation
     * frames inside one step report the same snapped value.
     */
    private var percentage = 0.2f
        set(value) {
            if (field != value) {
                field = value
                playerCallback?.onPercentChanged(getSnappedPercentage())
            }
        }
    /**
     * Gesture kind chosen on ACTION_DOWN and reset to NO_ACTION on up or cancel; startAnimation
     * does nothing while it is PROGRESS_MOVING.
     */
    private var touchAction = TouchAction.NO_ACTION

    var playerCallback: PlayerCallback? = null
    /**
     * Only its presence is read: without it touches are swallowed, and together with dates it
     * decides whether the play icon is enabled.
     */
    var startEndPair: Pair<String, String>? = null
    /**
     * Date label text keyed by the entries of shiftNames; onDraw looks up the entry under the
     * thumb.
     */
    var dates: Map<Long, String>? = null
    /**
     * Going from null to a non-empty array starts a session at the now position and plays if tiles
     * are already loaded; setting null moves the thumb to the left end. Assigning an empty array
     * while it was null matches neither branch and leaves the field non-null, so a later non-empty
     * array does not start a session.
     */
    var shiftNames: Array<Long>? = null
        set(value) {
            val wasNull = field == null
            field = value
            if (wasNull && !value.isNullOrEmpty()) {
                Timber.d("onStartSession")
                percentage = 0.2f
                if (tilesLoaded && autoPlay) {
                    startAnimation()
                }
            } else if (value == null) {
                percentage = 0f
                thumbCenterX = 0f
                invalidate()
            }
        }

    /**
     * Card background behind the player, created on first use; onSizeChanged sets its bounds to
     * the card rectangle.
     */
    private val backgroundDrawableLazy: Lazy<MaterialShapeDrawable> = lazy {
        MaterialShapeDrawable(
            ShapeAppearanceModel.builder().setAllCornerSizes(cornerRadius).build()
        ).also {
            it.fillColor = ColorStateList.valueOf(context.getColorFromAttr(R.attr.bg_secondary))
            it.elevation = playerElevation
        }
    }

    private val backgroundDrawable by backgroundDrawableLazy

    /**
     * A circle of radius thumbRadius with a blue stroke; onDraw re-bounds it around thumbCenterX,
     * thumbY on every frame.
     */
    private val thumbDrawableLazy: Lazy<MaterialShapeDrawable> = lazy {
        MaterialShapeDrawable(
            ShapeAppearanceModel.builder().setAllCornerSizes(thumbRadius).build()
        ).also {
            it.fillColor = ColorStateList.valueOf(context.getColorFromAttr(R.attr.vector_secondary))
            it.setStroke(thumbStrokeWidth, context.getColorFromAttr(R.attr.icon_blue))
            it.elevation = thumbElevation
            it.translationZ = thumbTranslationZ
        }
    }

    private val thumbDrawable by thumbDrawableLazy

    // Also recomputes the loop ranges at the end of the cycle: reset, premium hold, rewind.
    private val animDuration
        get() = ((if (isPremium) PREMIUM_RANGE else FREE_RANGE) + 400).toInt().also { animDur ->
            val end = animDur.toLong()
            // Example for a free user: animDur 5600 gives startRange 5500..5600, freeRange
            // 5300..5500 and premiumRange 5200..5300, and values below 5200 are plain playback.
            val start = end - 100
            val free = end - 300
            val premium = end - 400
            startRange = LongRange(start, end)
            freeRange = LongRange(free, start)
            premiumRange = LongRange(premium, free)
        }

    /**
     * Counterpart of the shiftNames setter: whichever of the two happens last starts autoplay from
     * the now position, provided autoPlay is true.
     */
    fun onFirstTilesLoaded() {
        Timber.d("onTilesLoaded")
        tilesLoaded = true
        if (shiftNames != null && autoPlay) {
            percentage = 0.2f
            startAnimation()
        }
    }

    /**
     * Builds an infinite linear loop whose animated value is elapsed milliseconds, so during
     * playback percentage is value / PREMIUM_RANGE for both tiers; the free loop simply leaves
     * normal playback earlier, at 5200 / 13000 = 0.4.
     */
    private fun startAnimation() {
        if (!isAnimating && touchAction != TouchAction.PROGRESS_MOVING) {
            // Start time comes from the current snapped position, so play resumes where the thumb
            // is: 0.2 maps to 0.2 × 13000 = 2600 ms into the loop.
            val progress = getSnappedPercentage() * PREMIUM_RANGE
            animator = ValueAnimator.ofInt(0, animDuration).apply {
                duration = animDuration.toLong()
                interpolator = LinearInterpolator()
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener { animator ->
                    val value = animator.animatedValue as Int
                    val position = value.toLong()
                    // Windows are checked in this order, so a shared endpoint goes to the earlier
                    // one; end - 100 counts as reset, not rewind.
                    percentage = when {
                        position in startRange -> {
                            0f
                        }
                        // Holds the thumb at the end of its range (1 for premium, 0.4 for free)
                        // for 100 ms.
                        position in premiumRange -> {
                            inFreeRange = false
                            if (isPremium) 1f else PREMIUM_PERCENT
                        }
                        // Rewinds linearly over 200 ms; in a free loop value 5400 gives (5500 -
                        // 5400) / 200 × 0.4 = 0.2.
                        position in freeRange -> {
                            if (!inFreeRange) {
                                inFreeRange = true
                            }
                            if (isPremium) {
                                (freeRange.last.toFloat() - value) / (freeRange.last - freeRange.first)
                            } else {
                                (freeRange.last.toFloat() - value) / (freeRange.last - freeRange.first) * PREMIUM_PERCENT
                            }
                        }
                        else -> {
                            // Normal playback; value 6500 gives 0.5.
                            value / PREMIUM_RANGE.toFloat()
                        }
                    }
                    invalidate()
                }
                // Each finished loop counts as one played animation.
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationRepeat(animation: Animator) {
                        playerCallback?.onEndPlayerAnimation()
                    }
                })
                // Values and duration are set again, and each read of animDuration rebuilds the
                // windows for the current tier; currentPlayTime seeks the loop to the thumb's
                // position before start.
                setIntValues(0, animDuration)
                duration = animDuration.toLong()
                currentPlayTime = progress.toLong()
                start()
            }
        }
    }

    /**
     * Public entry to the same guarded start, which does nothing while already playing or while
     * the user drags.
     */
    fun playAnimation() = startAnimation()

    fun isAnimationRunning() = isAnimating

    /**
     * Stops playback and puts the thumb back on the now pointer.
     */
    fun setNow() {
        cancelAnimation()
        percentage = 0.2f
        invalidate()
    }

    private var inFreeRange = false

    /**
     * Clearing the reference makes isAnimating false at once, so the next onDraw shows the play
     * icon; the thumb stays at the last animated percentage.
     */
    fun cancelAnimation() {
        animator?.cancel()
        animator?.removeAllListeners()
        animator = null
    }

    private val isAnimating get() = animator?.isRunning == true

    /**
     * With animate, eases from the raw percentage to the nearest step over 300 ms with overshoot.
     * This animator is not stored, so isAnimating does not count it and cancelAnimation does not
     * stop it.
     */
    private fun animateToSnapped(animate: Boolean) {
        if (animate) {
            ValueAnimator.ofFloat(percentage, getSnappedPercentage()).apply {
                duration = 300L
                interpolator = OvershootInterpolator()
                addUpdateListener { valueAnimator ->
                    percentage = valueAnimator.animatedValue as Float
                    invalidate()
                }
                start()
            }
        } else {
            percentage = getSnappedPercentage()
        }
    }

    private fun getSnappedPercentage() = (percentage * stepCount).roundToInt() / stepCount.toFloat()

    /**
     * Maps x linearly from progressStartX (0) to progressInnerEnd (1), clamping outside them, so
     * an x halfway between gives 0.5. For non-premium users any x at or right of premiumThreshold
     * pins the value to 0.4.
     */
    private fun updateFromTouchX(x: Float) {
        val oldProgress = getSnappedPercentage()
        val newProgress = if (isPremium || x < premiumThreshold) {
            when {
                x >= progressInnerEnd -> 1f
                x <= progressStartX -> 0f
                else -> (x - progressStartX) / (progressInnerEnd - progressStartX)
            }
        } else {
            PREMIUM_PERCENT
        }
        percentage = newProgress
        // Ticks only for premium users, and only when the touch moves the thumb into a different
        // 1/30 step.
        if (touchAction != TouchAction.NO_ACTION
            && oldProgress != getSnappedPercentage()
            && isPremium
        ) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the loop when the view leaves the window.
        cancelAnimation()
    }

    /**
     * Draws back to front (card, button, icon, track, now pointer, locked overlay, progress fill,
     * labels, thumb), so the thumb sits above everything.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val datesExist = startEndPair != null && dates != null
        backgroundDrawable.draw(canvas)
        canvas.save()
        canvas.translate(playButtonX, buttonTop)
        buttonBackground?.draw(canvas)
        canvas.restore()
        // Disabled play icon when startEndPair or dates is missing, pause while the playback loop
        // runs, play otherwise.
        val playPauseIcon = when {
            !datesExist -> playDisabledIcon
            isAnimating -> pauseIcon
            else -> playIcon
        }
        playPauseIcon?.let { icon ->
            canvas.save()
            // Centres the icon in the button using integer halves of the intrinsic sizes.
            canvas.translate(
                playButtonX + (buttonBackground?.intrinsicWidth ?: 0) / 2 - icon.intrinsicWidth / 2,
                buttonTop + (buttonBackground?.intrinsicWidth ?: 0) / 2 - icon.intrinsicHeight / 2
            )
            icon.draw(canvas)
            canvas.restore()
        }

        // Draw track
        canvas.drawPath(trackPath, trackPaint)

        // Draw now pointer
        canvas.drawPath(nowPointerPath, nowPointerPaint)

        // The dim overlay, the promo pill and its text are drawn only for non-premium users.
        if (!isPremium) {
            canvas.drawPath(progressPath, labelPaint)
            canvas.drawPath(premiumPath, premiumPaint)
            canvas.drawText(
                premiumText,
                premiumTextX + premiumPaddingHorizontal,
                premiumTextY,
                premiumTextPaint
            )
        }

        // Without dates the thumb is held at the now position, and the date margin is reported as
        // the middle of the bar less 6 dp.
        if (!datesExist) {
            percentage = 0.2f
            playerCallback?.also { cb ->
                cb.onMarginStartChange((progressEndX + trackStartX - 12f.dpToPx) / 2f)
            }
        }

        // While dragging, the thumb jumps between snapped steps; during playback and the snap
        // animation it follows the raw value smoothly.
        val showPercentage = if (touchAction == TouchAction.PROGRESS_MOVING) {
            getSnappedPercentage()
        } else {
            percentage
        }

        // Example: percentage 0.2 puts the thumb at one fifth of the inner range, exactly on
        // thumbX, the now pointer.
        thumbCenterX = (progressInnerEnd - progressStartX) * showPercentage + progressStartX

        // Draw player progress
        clipPath.apply {
            // Intersecting the rectangle that ends at the thumb with trackPath keeps the fill
            // inside the rounded ends and leaves the segment gaps empty.
            rewind()
            addRect(trackStartX, barTop, thumbCenterX, barBottom, Path.Direction.CW)
            op(trackPath, Path.Op.INTERSECT)
            canvas.drawPath(this, progressPaint)
        }

        // Draw labels
        canvas.drawText(pastLabel, pastLabelX, labelY, secondaryLabelPaint)
        // Index is the snapped position scaled to the last index and truncated: with 5 names and
        // snapped 0.5, 0.5 × 4 = 2 picks the third name.
        shiftNames?.takeIf { it.isNotEmpty() }?.let { names ->
            val date = names[(getSnappedPercentage() * (names.size - 1)).toInt()]
            dates?.get(date)?.let { dateText ->
                val measureText = dateLabelPaint.measureText(dateText)
                // Centres the text on the thumb but keeps it inside labelMinX..labelMaxX; min is
                // applied last, so text wider than that span is pinned to the right limit.
                val textStart = min(
                    max(labelMinX, thumbCenterX - measureText / 2f),
                    labelMaxX - measureText
                )
                // Reports the date text's right edge plus 6 dp.
                playerCallback?.also { cb ->
                    cb.onMarginStartChange(measureText + textStart + 6f.dpToPx)
                }
                canvas.drawText(dateText, textStart, dateTextY, dateLabelPaint)
            }
        }
        canvas.drawText(nowLabel, nowLabelX, labelY, nowLabelPaint)
        canvas.drawText(futureLabel, futureLabelX, labelY, secondaryLabelPaint)

        // Draw the thumb
        with(thumbDrawable) {
            setBounds(
                (thumbCenterX - thumbRadius).toInt(),
                (thumbY - thumbRadius).toInt(),
                (thumbCenterX + thumbRadius).toInt(),
                (thumbY + thumbRadius).toInt()
            )
            draw(canvas)
        }
    }

    /**
     * Takes the full offered width whatever the spec mode (1080 px in the layout editor) and a
     * fixed height of card plus bottom and top padding. onSizeChanged relies on this height so
     * that trackBottom - trackTop equals playerHeight.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            if (isInEditMode) {
                PLAYER_PREVIEW_WIDTH
            } else {
                MeasureSpec.getSize(widthMeasureSpec)
            },
            (playerHeight + padding + topPadding).toInt()
        )
    }

    /**
     * Computes all geometry and paths from the size; onDraw only reads them, so layout math must
     * change here.
     */
    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)

        // Track initialization
        trackLeft = padding
        trackRight = width - padding
        trackTop = topPadding
        trackBottom = height - padding
        // The button is right-aligned inside the card. Its vertical extent, the card height minus
        // buttonMargin on each side, is also the hit band for both buttons.
        buttonBackground?.let { buttonBackground ->
            buttonRight = trackRight - buttonMargin
            playButtonX = buttonRight - buttonBackground.intrinsicWidth
            buttonTop = trackTop + buttonMargin
            buttonBottom = trackBottom - buttonMargin
        }
        backgroundDrawable.setBounds(
            trackLeft.toInt(),
            trackTop.toInt(),
            trackRight.toInt(),
            trackBottom.toInt()
        )
        // Centres the bar vertically in the card: its middle is trackBottom - playerHeight / 2,
        // the same height as thumbY.
        barTop = trackBottom - (playerHeight + trackHeight) / 2f
        barBottom = barTop + trackHeight
        trackStartX = trackLeft + trackMarginStart
        // progressStartX and progressInnerEnd are the cap centres, the span the thumb centre
        // travels; the bar itself runs from trackStartX to progressEndX.
        progressStartX = trackStartX + halfTrackHeight
        progressEndX = playButtonX - trackMarginEnd
        progressInnerEnd = progressEndX - halfTrackHeight
        // The now pointer sits at one fifth of the thumb span, matching percentage 0.2.
        thumbX = (progressInnerEnd - progressStartX) / 5f + progressStartX
        // The track is split into five parts; the first two are joined without a gap
        val hourWidth = (progressEndX - trackStartX) / 5f
        trackPath.apply {
            rewind()

            // Draw track hours parts
            var from: Float
            var to: Float

            // Only the boundaries after segments 1, 2 and 3 lose trackHourGap / 2 on each side, so
            // gaps fall at 2/5, 3/5 and 4/5 of the bar. Segment 0 gets a left half-circle cap and
            // segment 4 a right one; the others are plain rectangles.
            repeat(5) { n ->
                from = if (n > 1) trackHourGap / 2f else 0f
                to = if (n > 0) trackHourGap / 2f else 0f

                moveTo(trackStartX + hourWidth * n + from, barBottom)

                if (n == 0) {
                    // addArc opens its own contour from the cap's bottom round to its top, so the
                    // next lineTo continues from the top edge.
                    addArc(trackStartX, barTop, trackStartX + trackHeight, barBottom, 90f, 180f)
                } else {
                    lineTo(trackStartX + hourWidth * n + from, barTop)
                }

                lineTo(trackStartX + hourWidth * (n + 1) - to, barTop)

                if (n == 4) {
                    arcTo(
                        progressEndX - trackHeight, barTop, progressEndX, barBottom,
                        270f, 180f, false
                    )
                } else {
                    lineTo(trackStartX + hourWidth * (n + 1) - to, barBottom)
                }

                close()
            }
        }
        // The locked area begins at 0.4 of the bar, the middle of the gap after the second
        // segment, and premiumLeftX moves its drawn edge half a bar height further right.
        premiumThreshold = (progressEndX - trackStartX) * PREMIUM_PERCENT + trackStartX
        premiumLeftX = premiumThreshold + halfTrackHeight

        // Paint premium progress
        progressPath.apply {
            // A capsule from premiumLeftX to the right end of the bar, which onDraw fills to dim
            // the locked range.
            rewind()
            addArc(
                premiumLeftX,
                barTop,
                premiumLeftX + trackHeight,
                barBottom,
                90f,
                180f
            )
            lineTo(progressInnerEnd, barTop)
            arcTo(
                progressEndX - trackHeight,
                barTop,
                progressEndX,
                barBottom,
                270f,
                180f,
                false
            )
            close()
        }

        // Draw now pointer
        val triangleCenterY = trackHeight / 2f + barTop
        // A vertical pill nowPointerWidth wide and nowPointerHeight tall, centred on thumbX and
        // the bar's middle, traced as top half-circle, right side, bottom half-circle, then left
        // side.
        val triangleLeft = thumbX - nowPointerWidth / 2
        val triangleRight = thumbX + nowPointerWidth / 2
        val triangleTop = triangleCenterY - nowPointerHeight / 2
        val triangleBottom = triangleTop + nowPointerHeight
        nowPointerPath.apply {
            rewind()
            addArc(triangleLeft, triangleTop, triangleRight, triangleTop + nowPointerWidth, 180f, 180f)
            lineTo(triangleRight, triangleBottom - nowPointerWidth / 2)
            arcTo(triangleLeft, triangleBottom - nowPointerWidth, triangleRight, triangleBottom, 0f, 180f, false)
            lineTo(triangleLeft, triangleTop + nowPointerWidth / 2)
        }

        // Player thumb initialization
        thumbY = trackTop + playerHeight / 2f

        // Player premium button
        val buttonMaxWidth = progressEndX - premiumLeftX
        // The promo pill is as wide as its possibly ellipsized text plus horizontal padding,
        // centred in the locked range and vertically on thumbY; getEllipsizedText returns the text
        // together with its measured width.
        val buttonHorizontalPadding = premiumPaddingHorizontal * 2
        val sourceText = context.getString(R.string.player_full_predict).let { text ->
            premiumTextPaint.getEllipsizedText(text, buttonMaxWidth - buttonHorizontalPadding)
        }
        val textWidth: Float = sourceText.second
        premiumText = sourceText.first
        val premiumButtonWidth = buttonHorizontalPadding + textWidth
        premiumTextX = premiumLeftX + (buttonMaxWidth - premiumButtonWidth) / 2f
        // The pill is one text line plus vertical padding on both sides tall, so half of that is
        // its end-cap radius.
        val radius = (premiumPaddingVertical * 2 + premiumTextPaint.lineHeight) / 2f
        // Baseline is one text height below the pill top, plus half the vertical padding.
        premiumTextY = premiumTextPaint.descent() - premiumTextPaint.ascent() +
            (premiumPaddingVertical / 2f + (thumbY - radius))
        premiumPath.apply {
            rewind()
            addArc(
                premiumTextX,
                thumbY - radius,
                premiumTextX + radius * 2,
                thumbY + radius,
                90f,
                180f
            )
            lineTo(premiumTextX + premiumButtonWidth - radius, thumbY - radius)
            arcTo(
                premiumTextX + premiumButtonWidth - radius * 2,
                thumbY - radius,
                premiumTextX + premiumButtonWidth,
                thumbY + radius,
                270f,
                180f,
                false
            )
            close()
        }

        // Calculate text labels positions
        dateTextY = secondaryLabelPaint.descent() - secondaryLabelPaint.ascent() + trackTop + 1f.dpToPx
        // Like dateTextY, which sits one text height below the card top plus 1 dp, the
        // past/now/future baseline sits one text height below the bar plus 3 dp.
        labelY = secondaryLabelPaint.descent() - secondaryLabelPaint.ascent() + barBottom + 3f.dpToPx
        nowLabelX = thumbX - nowLabelPaint.measureText(nowLabel) / 2f
        // Label limits are the thumb's outer edges at 0 and 1.
        labelMinX = progressStartX - thumbRadius
        labelMaxX = progressInnerEnd + thumbRadius
        // Past is centred on the start of the thumb span and future on its end, each pushed inward
        // to stay within those limits.
        pastLabelX = max(
            labelMinX,
            progressStartX - secondaryLabelPaint.measureText(pastLabel) / 2f
        )
        futureLabelX = min(
            labelMaxX - secondaryLabelPaint.measureText(futureLabel),
            progressInnerEnd - secondaryLabelPaint.measureText(futureLabel) / 2f
        )
    }

    /**
     * Returns false only for a down outside the card's vertical band, which gives up the rest of
     * that gesture. Every other event is consumed, including everything before startEndPair is
     * set.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null || startEndPair == null) return true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Play/pause wins over the promo area, which wins over dragging.
                touchAction = when {
                    isPlayButtonHit(event) -> {
                        if (isAnimating) {
                            TouchAction.PAUSE_BUTTON_CLICK
                        } else {
                            TouchAction.PLAY_BUTTON_CLICK
                        }
                    }
                    !isPremium && isPremiumButtonHit(event, false) -> {
                        TouchAction.PREMIUM_BUTTON_CLICK
                    }
                    // Any other down inside the card starts a drag, whatever its x. touchAction is
                    // set before updateFromTouchX so its haptic check sees an active gesture, and
                    // the loop is stopped so only the finger moves the thumb.
                    event.y in trackTop .. trackBottom -> {
                        touchAction = TouchAction.PROGRESS_MOVING
                        cancelAnimation()
                        updateFromTouchX(event.x)
                        analyticsManager.logPlayerProgressMoved()
                        TouchAction.PROGRESS_MOVING
                    }
                    else -> {
                        return false
                    }
                }
                // performClick runs on each handled down, not on release.
                performClick()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                when (touchAction) {
                    TouchAction.NO_ACTION -> return true
                    // Sliding off a button turns the press into NO_ACTION, so lifting does nothing
                    // for it.
                    TouchAction.PLAY_BUTTON_CLICK, TouchAction.PAUSE_BUTTON_CLICK -> {
                        if (!isPlayButtonHit(event)) {
                            touchAction = TouchAction.NO_ACTION
                        }
                    }
                    TouchAction.PROGRESS_MOVING -> updateFromTouchX(event.x)
                    TouchAction.PREMIUM_BUTTON_CLICK -> {
                        if (!isPremiumButtonHit(event, false)) {
                            touchAction = TouchAction.NO_ACTION
                        }
                    }
                }
            }
            // Buttons act on release; the else branch covers finished drags and presses that slid
            // off a button.
            MotionEvent.ACTION_UP -> {
                when (touchAction) {
                    TouchAction.PLAY_BUTTON_CLICK -> {
                        analyticsManager.logPlayerPlayTap()
                        startAnimation()
                    }
                    TouchAction.PAUSE_BUTTON_CLICK -> {
                        analyticsManager.logPlayerPauseTap()
                        cancelAnimation()
                        // Pausing mid-loop leaves the thumb between steps, so it eases onto the
                        // nearest one.
                        animateToSnapped(true)
                        invalidate()
                    }
                    TouchAction.PREMIUM_BUTTON_CLICK -> {
                        playerCallback?.onPremiumButtonClick(RewardedSpot.PLAYER_PROMO_BUTTON)
                    }
                    else -> {
                        // A non-premium drag released over the locked range, at any height, opens
                        // the premium offer; otherwise the thumb snaps to the nearest step without
                        // animation.
                        if (!isPremium && isPremiumButtonHit(event, true)) {
                            playerCallback?.onPremiumButtonClick(RewardedSpot.PLAYER_PROMO_BUTTON)
                        } else {
                            animateToSnapped(false)
                        }
                    }
                }
                touchAction = TouchAction.NO_ACTION
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancelled drag still ends on a step, so the thumb and the last reported value
                // agree.
                if (touchAction == TouchAction.PROGRESS_MOVING) {
                    animateToSnapped(false)
                }
                touchAction = TouchAction.NO_ACTION
                invalidate()
                return true
            }
        }
        return true
    }

    /**
     * Covers the whole locked range from premiumLeftX to progressEndX, not only the drawn pill;
     * with ignoreY any height counts.
     */
    private fun isPremiumButtonHit(event: MotionEvent, ignoreY: Boolean) = (ignoreY || event.y in buttonTop..buttonBottom)
        && event.x in premiumLeftX .. progressEndX

    /**
     * Hit box is the button's width and the card's height minus margins.
     */
    private fun isPlayButtonHit(event: MotionEvent) = event.y in buttonTop .. buttonBottom
        && event.x in playButtonX .. buttonRight

    companion object {
        /**
         * Loop lengths in milliseconds of animated value; 5200 is 0.4 of 13000, so free playback
         * stops exactly at PREMIUM_PERCENT.
         */
        private const val FREE_RANGE = 5200L
        private const val PREMIUM_RANGE = 13_000L
        private const val PREMIUM_PERCENT = 0.4f
        /**
         * Width in pixels used only in the layout editor.
         */
        private const val PLAYER_PREVIEW_WIDTH = 1080
    }

    /**
     * What the current touch gesture is doing.
     */
    private enum class TouchAction {
        NO_ACTION, PLAY_BUTTON_CLICK, PAUSE_BUTTON_CLICK, PROGRESS_MOVING, PREMIUM_BUTTON_CLICK
    }
}
