/*
 * Draws a day and night sun chart: a sine-like curve across the view, a horizon line whose height
 * follows the length of daylight, tinted fills between curve and horizon, and a sun icon placed on
 * the curve at the current time. onSizeChanged builds the curve and its fill outlines; onDraw then
 * measures the curve, finds the horizon and the sun's point, and draws day parts clipped above the
 * horizon and night parts clipped below. Setting sunData asks for a redraw. The scratch paths,
 * arrays and rect are fields reused on every draw.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.celestial

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.content.res.AppCompatResources

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.extension.dpToPx
import com.cysalix.weather.rainbow.ai.presentation.extension.getColorFromAttr

import dagger.hilt.android.AndroidEntryPoint

import kotlin.time.DurationUnit
import kotlin.time.toDuration

@AndroidEntryPoint
class SunChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_SunChartView(context, attrs, defStyleAttr) {

    /**
     * Regular carries sunrise and sunset; in onDraw, PolarNight skips all day drawing and PolarDay
     * skips all night drawing. Times are used as milliseconds, since they are combined with hour
     * and day lengths in milliseconds.
     */
    sealed class SunData(
        open val curTime: Long,
        open val solarNoon: Long?,
    ) {
        data class Regular(val sunrise: Long, val sunset: Long, override val curTime: Long, override val solarNoon: Long?) :
            SunData(curTime, solarNoon)

        data class PolarNight(override val curTime: Long, override val solarNoon: Long?) :
            SunData(curTime, solarNoon)

        data class PolarDay(override val curTime: Long, override val solarNoon: Long?) :
            SunData(curTime, solarNoon)
    }

    /**
     * In edit mode the getter returns null, so the preview draws the default state: a mid-height
     * horizon and a sun at the curve's peak.
     */
    var sunData: SunData? = null
        get() = if (isInEditMode) null else field
        set(value) {
            field = value
            invalidate()
        }

    private val chartHeight = 84.dpToPx
    private val amplitude = 62.dpToPx
    /**
     * Splits the height left over by the curve equally above and below it, 11 dp each.
     */
    private val paddingVertical = (chartHeight - amplitude) / 2

    /**
     * Bounds start at the origin, so onDraw only has to translate the canvas to place the icon.
     */
    private val sunDay: Drawable? = AppCompatResources.getDrawable(context, R.drawable.ic_sun_day)?.also {
        it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
    }
    private val sunNight: Drawable? = AppCompatResources.getDrawable(context, R.drawable.ic_sun_night)?.also {
        it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
    }

    private val sunLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xffffc120.toInt()
        strokeWidth = 3.dpToPx.toFloat()
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val nightLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xffbfd2ee.toInt()
        strokeWidth = 3.dpToPx.toFloat()
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val horizonPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorFromAttr(R.attr.bg_system_additional)
        strokeWidth = 3.dpToPx.toFloat()
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    /**
     * These are filled in composeSinusoidPath; the PathMeasure is re-pointed at sinusoidPath on
     * each onDraw.
     */
    private val sinusoidPath = Path()
    private val sunBgFullPath = Path()
    private val nightBgFullPath = Path()
    private val pathBeforeImage = Path()
    private val pathAfterImage = Path()
    private val sinusoidPathMeasure = PathMeasure()
    private val pos = FloatArray(2)
    private val tan = FloatArray(2)
    private val tempRectF = RectF()
    private val tempPath = Path()
    private val tempIntersectionPath =  Path()

    // Builds a sine-like curve of two cubic segments, peaking at the middle of the view.
    private fun composeSinusoidPath(w: Int, h: Int) {
        // The control points sit at fixed fractions of the width, about 0.20 and 0.29, and are
        // mirrored for the right half so the curve is symmetric about w / 2.
        val outerControlX = (0.2019867549668 * w).toFloat()
        val innerControlX = (w * 0.2913907284).toFloat()
        // bottomStart is h minus the padding, so when h equals chartHeight the curve ends at the
        // same y it starts at.
        val effectiveHeight = h - 2 * paddingVertical
        val bottomStart = effectiveHeight + paddingVertical
        // Lifts the outer control points by 7.5% of the height, about 6.3 dp at 84 dp, which
        // shapes the flanks of the curve.
        val sollidity = h * 0.075f

        sinusoidPath.rewind()

        // Screen y grows downward, so the curve starts at bottom-left, peaks at the top-middle and
        // returns to bottom-right.
        sinusoidPath.moveTo(0f, (paddingVertical + amplitude).toFloat())
        sinusoidPath.cubicTo(
            outerControlX,
            bottomStart.toFloat() - sollidity,
            innerControlX,
            paddingVertical.toFloat(),
            w / 2f,
            paddingVertical.toFloat()
        )
        sinusoidPath.cubicTo(
            w.toFloat() - innerControlX,
            paddingVertical.toFloat(),
            w.toFloat() - outerControlX,
            bottomStart.toFloat() - sollidity,
            w.toFloat(),
            bottomStart.toFloat()
        )

        // The curve closed to the bottom corners gives the region under the curve; nightBgFullPath
        // below closes to the top corners for the region above it.
        sunBgFullPath.rewind()
        sunBgFullPath.set(sinusoidPath)
        sunBgFullPath.lineTo(w.toFloat(), h.toFloat())
        sunBgFullPath.lineTo(0f, h.toFloat())
        sunBgFullPath.close()

        nightBgFullPath.rewind()
        nightBgFullPath.set(sinusoidPath)
        nightBgFullPath.lineTo(w.toFloat(), 0f)
        nightBgFullPath.lineTo(0f, 0f)
        nightBgFullPath.close()
    }

    private fun drawSunBg(canvas: Canvas, horizonY: Float) {
        tempPath.rewind()
        tempPath.moveTo(0f, 0f)
        tempPath.lineTo(0f, horizonY)
        tempPath.lineTo(width.toFloat(), horizonY)
        tempPath.lineTo(width.toFloat(), 0f)

        // Keeps only the part of the region under the curve that lies above the horizon, which is
        // the band where the sun is up.
        tempIntersectionPath.op(sunBgFullPath, tempPath, Path.Op.INTERSECT)

        bgPaint.color = 0x1AFFC120
        canvas.drawPath(tempIntersectionPath, bgPaint)
    }

    private fun drawNightBg(canvas: Canvas, horizonY: Float) {
        tempPath.rewind()
        tempPath.moveTo(0f, height.toFloat())
        tempPath.lineTo(0f, horizonY)
        tempPath.lineTo(width.toFloat(), horizonY)
        tempPath.lineTo(width.toFloat(), height.toFloat())

        // Keeps only the part of the region above the curve that lies below the horizon, which is
        // the dip where the sun is down.
        tempIntersectionPath.op(nightBgFullPath, tempPath, Path.Op.INTERSECT)

        bgPaint.color = 0x1A2D77FF
        canvas.drawPath(tempIntersectionPath, bgPaint)
    }

    // Fraction of a day elapsed since 12 hours before solar noon.
    private fun getSunPathPercent(sunData: SunData?): Float {
        // Noon falls back to the midpoint of sunrise and sunset for Regular; polar cases use only
        // solarNoon.
        val noonTime = if (sunData is SunData.Regular) {
            sunData.solarNoon ?: (0.5f * (sunData.sunset + sunData.sunrise)).toLong()
        } else {
            (sunData as? SunData.PolarDay)?.solarNoon ?: (sunData as? SunData.PolarNight)?.solarNoon
        }
        // Example: noon at 12:00 and curTime at 18:00 give a start of 00:00 and 18 h / 24 h = 0.75
        // of the curve. Times before the start clamp to 0; with no noon the sun sits at 0.5, the
        // peak. The !! holds because noonTime is non-null only when sunData is.
        return if (noonTime != null) {
            val effectiveNoonTime = noonTime - 12.toDuration(DurationUnit.HOURS).inWholeMilliseconds
            ((sunData!!.curTime - effectiveNoonTime).takeIf { it >= 0 } ?: 0L).toFloat() /
                1.toDuration(DurationUnit.DAYS).inWholeMilliseconds
        } else {
            0.5f
        }
    }

    /**
     * Reads from sinusoidPathMeasure, so onDraw must set its path first.
     */
    private fun getHorizonY(sunData: SunData?): Float {
        return when (sunData) {
            null -> height / 2f
            is SunData.Regular -> {
                val duration = (sunData.sunset - sunData.sunrise).toFloat()
                // Daylight fraction clamped to [0.1, 0.9]; a 12 h day gives 0.5.
                val percent = (duration / 1.toDuration(DurationUnit.DAYS).inWholeMilliseconds).let {
                    when {
                        it > TOP_DAYLIGHT_PERCENT -> TOP_DAYLIGHT_PERCENT
                        it < BOTTOM_DAYLIGHT_PERCENT -> BOTTOM_DAYLIGHT_PERCENT
                        else -> it
                    }
                }
                // Half of the night fraction goes to each end: 0.5 gives margin 0.25. The curve's
                // y at that arc-length point is the horizon, and by symmetry the curve crosses it
                // again at 1 - margin.
                val margin = (1f - percent) / 2f
                sinusoidPathMeasure.getPosTan(margin * sinusoidPathMeasure.length, pos, tan)
                pos[1]
            }
            is SunData.PolarDay -> {
                // Horizon at the bottom, inset half a stroke, so the whole curve counts as day;
                // PolarNight below mirrors this at the top.
                height - sunLinePaint.strokeWidth / 2f
            }
            is SunData.PolarNight -> {
                sunLinePaint.strokeWidth / 2f
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val sunData = sunData

        sinusoidPathMeasure.setPath(sinusoidPath, false)
        val horizonY = getHorizonY(sunData)

        val sunPathPercent = getSunPathPercent(sunData)
        // Arc-length distance of the sun along the curve; pos receives its point, which both icons
        // use.
        val gate = sinusoidPathMeasure.length * sunPathPercent
        sinusoidPathMeasure.getPosTan(gate, pos, tan)

        if (sunData !is SunData.PolarNight) {
            drawSunBg(canvas, horizonY)

            pathBeforeImage.rewind()
            pathAfterImage.rewind()
            // Stops 15 dp short of the sun on each side to leave a gap around the icon; near the
            // ends one segment can come out empty.
            sinusoidPathMeasure.getSegment(
                0f,
                gate - 15.dpToPx,
                pathBeforeImage,
                true
            )
            sinusoidPathMeasure.getSegment(
                gate + 15.dpToPx,
                sinusoidPathMeasure.length,
                pathAfterImage,
                true
            )

            // The sun line is drawn unclipped; the night block below repaints the part under the
            // horizon, so its order after this block matters.
            canvas.drawPath(pathBeforeImage, sunLinePaint)
            canvas.drawPath(pathAfterImage, sunLinePaint)

            sunDay?.let { drawable ->
                val w = drawable.intrinsicWidth
                val h = drawable.intrinsicHeight
                val tx = pos[0] - w / 2
                val ty = pos[1] - h / 2

                // Clipping to the area above the horizon hides the day icon once the sun sets, and
                // splits it when it straddles the line.
                canvas.save()
                tempRectF.set(0f, 0f, width.toFloat(), horizonY)
                canvas.clipRect(tempRectF)
                canvas.translate(tx, ty)
                drawable.draw(canvas)
                canvas.restore()
            }
        }

        if (sunData !is SunData.PolarDay) {
            drawNightBg(canvas, horizonY)

            // Clips to the area below the horizon so only the night stretch of the curve is
            // recoloured.
            tempRectF.set(0f, horizonY, width.toFloat(), height.toFloat())
            canvas.save()
            canvas.clipRect(tempRectF)
            canvas.drawPath(sinusoidPath, nightLinePaint)
            canvas.restore()

            sunNight?.let { drawable ->
                val w = drawable.intrinsicWidth
                val h = drawable.intrinsicHeight
                val tx = pos[0] - w / 2
                val ty = pos[1] - h / 2

                canvas.save()
                tempRectF.set(0f, horizonY, width.toFloat(), height.toFloat())
                canvas.clipRect(tempRectF)
                canvas.translate(tx, ty)
                drawable.draw(canvas)
                canvas.restore()
            }
        }

        // Drawn last so the horizon sits on top of the fills, curves and icons.
        canvas.drawLine(0f, horizonY, width.toFloat(), horizonY, horizonPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is fixed at chartHeight whatever the spec; edit mode uses a set width because
        // previews may give no usable size.
        val measuredWidth = if (isInEditMode) 1080 else MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = chartHeight
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilds the curve and fill outlines for the new size before the next draw uses them.
        composeSinusoidPath(w, h)
    }

    companion object {
        /**
         * Bounds the daylight fraction so the horizon never reaches the peak or the ends of the
         * curve.
         */
        private const val TOP_DAYLIGHT_PERCENT = 0.9f
        private const val BOTTOM_DAYLIGHT_PERCENT = 0.1f
    }
}
