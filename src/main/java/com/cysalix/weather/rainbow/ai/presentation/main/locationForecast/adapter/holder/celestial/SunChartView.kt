/*
 * Draws a sun-path chart: a symmetric curve across the view, a horizon line, and a sun icon placed
 * on the curve at the current point of the solar day. onSizeChanged builds arcPath and the two
 * fill regions from the new size, and onDraw reads them, so a draw before the first size change
 * finds empty paths. Assigning sunData invalidates the view, and onDraw picks the horizon height
 * and the sun's place by the subtype of SolarTimeBase. Above the horizon it draws a tinted fill,
 * the arc and the day icon; below it, the other fill, the arc and the night icon. It skips the
 * upper layer for PolarNightInfo and the lower one for PolarDay.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.locationForecast.adapter.holder.celestial

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.cysalix.weather.rainbow.ai.R
import unnamed.Clocks
import unnamed.ColorUtils
import unnamed.ComponentManager
import unnamed.ContextUtils
import unnamed.CoroutineScopeOwner
import unnamed.DurationConversion
import unnamed.PolarDay
import unnamed.PolarNightInfo
import unnamed.RegularDay
import unnamed.SolarTimeBase
import unnamed.SunComponent
import unnamed.TimeUnit2

class SunChartView(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs),
    CoroutineScopeOwner {
    /**
     * Set once in init, in pixels: the view is 84dp tall, the arc spans 62dp vertically, and
     * arcMargin is the 11dp left above and below it.
     */
    private val chartHeight: Int
    private val arcHeight: Int
    private val arcMargin: Int
    private var componentManager: ComponentManager? = null
    private var isInitialized = false

    /**
     * Bounds are fixed to the intrinsic size so that, once onDraw has translated the canvas to the
     * icon's top-left corner, draw paints it there at full size.
     */
    private val dayIcon = ContextUtils.getDrawable(context, R.drawable.ic_sun_day)?.also {
        it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
    }
    private val nightIcon = ContextUtils.getDrawable(context, R.drawable.ic_sun_night)?.also {
        it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
    }

    private val sunArcPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = 0xFFFFC120.toInt()
        it.strokeWidth = ColorUtils.dp(3).toFloat()
        it.style = Paint.Style.STROKE
        it.strokeCap = Paint.Cap.ROUND
    }
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = 0xFFBFD2EE.toInt()
        it.strokeWidth = ColorUtils.dp(3).toFloat()
        it.style = Paint.Style.STROKE
        it.strokeCap = Paint.Cap.ROUND
    }
    private val horizonPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = ColorUtils.themeColor(context, R.attr.bg_system_additional, 0xFF000000.toInt())
        it.strokeWidth = ColorUtils.dp(3).toFloat()
        it.style = Paint.Style.STROKE
        it.strokeCap = Paint.Cap.ROUND
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.FILL
    }

    private val arcPath = Path()
    private val upperRegion = Path()
    private val lowerRegion = Path()
    private val beforeSunSegment = Path()
    private val afterSunSegment = Path()
    private val arcMeasure = PathMeasure()
    private val sunPosition = FloatArray(2)
    private val sunTangent = FloatArray(2)
    private val clipRect = RectF()
    private val clipPath = Path()
    private val fillPath = Path()
    /**
     * Reads as null in edit mode, so the layout preview draws the horizon at mid-height and the
     * sun at the arc's midpoint.
     */
    var sunData: SolarTimeBase? = null
        get() = if (isInEditMode) null else field
        set(value) {
            field = value
            invalidate()
        }

    init {
        // Outside edit mode the helper data is fetched once and cast to SunComponent, so a manager
        // that returns another type fails here with a ClassCastException.
        if (!isInEditMode && !isInitialized) {
            isInitialized = true
            (getHelperData() as SunComponent).javaClass
        }
        chartHeight = ColorUtils.dp(84)
        arcHeight = ColorUtils.dp(62)
        arcMargin = (chartHeight - arcHeight) / 2
    }

    // Creates the component manager on first use.
    override fun getHelperData(): Any {
        var manager = componentManager
        if (manager == null) {
            manager = ComponentManager(this)
            componentManager = manager
        }
        return manager.getHelperData()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val sunData = sunData
        // Re-bound on every draw so the measure follows arcPath as onSizeChanged last built it;
        // its length drives both the horizon and the sun position.
        val measure = arcMeasure.apply { setPath(arcPath, false) }
        // The horizon y is mid-height without data and the arc's sunrise point for a regular day.
        // For polar day or night it is the bottom or top edge, inset by half the 3dp stroke so the
        // line stays inside the view.
        val baseline = when (sunData) {
            null -> height / 2f
            is RegularDay -> {
                // Day length as a share of 24 hours, kept between 10% and 90%
                val dayDuration = (sunData.sunset - sunData.sunrise).toFloat()
                val fraction = (dayDuration / Clocks.toMillis(DurationConversion.toDuration(1, TimeUnit2.DAYS)))
                    .coerceIn(0.1f, 0.9f)
                // Centres the daylight span on the arc's apex and takes the y of its start as the
                // horizon. A 12-hour day gives fraction 0.5 and startFraction 0.25; a 23-hour day
                // is clamped to 0.9, which gives 0.05.
                val startFraction = (1f - fraction) / 2f
                measure.getPosTan(measure.length * startFraction, sunPosition, sunTangent)
                sunPosition[1]
            }

            is PolarDay -> height - ColorUtils.dp(3) / 2f
            is PolarNightInfo -> ColorUtils.dp(3) / 2f
        }
        // Uses solar noon when present; for a regular day without it, the midpoint of sunrise and
        // sunset is used instead.
        val solarTime = when (sunData) {
            is RegularDay -> sunData.solarNoon
                ?: ((sunData.sunset + sunData.sunrise) / 2f).toLong()

            is PolarDay -> sunData.solarNoon
            is PolarNightInfo -> sunData.solarNoon
            else -> null
        }
        // Progress is the time since solar midnight (noon minus 12 hours) divided by 24 hours. At
        // noon that is 12/24 = 0.5, the apex; at 18:00 with noon at 12:00 it is 0.75. Earlier
        // times are floored to 0, and without data the sun sits at 0.5. sunData!! holds because
        // solarTime is non-null only when sunData is.
        val progress = if (solarTime != null) {
            val halfDay = Clocks.toMillis(DurationConversion.toDuration(12, TimeUnit2.HOURS))
            val solarMidnight = solarTime - halfDay
            val timeSinceMidnight = (sunData!!.getCurTime() - solarMidnight)
                .takeIf { it >= 0L } ?: 0L
            val fractionOfDay = timeSinceMidnight / Clocks.toMillis(DurationConversion.toDuration(1, TimeUnit2.DAYS)).toFloat()
            fractionOfDay
        } else {
            0.5f
        }
        measure.getPosTan(measure.length * progress, sunPosition, sunTangent)
        val isPolar = sunData is PolarNightInfo

        if (!isPolar) {
            // This rectangle runs from the top down to the horizon. Intersecting it with
            // upperRegion (everything under the arc) leaves the area between the arc and the
            // horizon, and op writes that result into fillPath.
            clipPath.rewind()
            clipPath.moveTo(0F, 0F)
            clipPath.lineTo(0F, baseline)
            clipPath.lineTo(width.toFloat(), baseline)
            clipPath.lineTo(width.toFloat(), 0F)
            fillPath.op(upperRegion, clipPath, Path.Op.INTERSECT)
            fillPaint.color = 0x1AFFC120
            canvas.drawPath(fillPath, fillPaint)

            // Leave a gap in the arc around the sun icon
            beforeSunSegment.rewind()
            afterSunSegment.rewind()
            // The arc is cut 15dp of path length before and after the sun. getSegment clamps its
            // bounds to the path and yields nothing when start is not below stop, so near either
            // end one segment is simply empty.
            val startGap = progress * measure.length - ColorUtils.dp(15).toFloat()
            measure.getSegment(0F, startGap, beforeSunSegment, true)
            val endGap = progress * measure.length + ColorUtils.dp(15).toFloat()
            measure.getSegment(endGap, measure.length, afterSunSegment, true)
            canvas.drawPath(beforeSunSegment, sunArcPaint)
            canvas.drawPath(afterSunSegment, sunArcPaint)

            dayIcon?.let {
                val iconWidth = it.intrinsicWidth
                val iconHeight = it.intrinsicHeight
                // The icon is centred on the sun point and clipped to above the horizon, so a sun
                // crossing the horizon shows only its upper part in the day style.
                val iconX = sunPosition[0] - iconWidth / 2
                val iconY = sunPosition[1] - iconHeight / 2
                canvas.save()
                clipRect.set(0F, 0F, width.toFloat(), baseline)
                canvas.clipRect(clipRect)
                canvas.translate(iconX, iconY)
                it.draw(canvas)
                canvas.restore()
            }
        }

        // Drawn unless it is polar day. First comes the fill between the horizon and the part of
        // the arc that dips below it. Then the full arc is drawn, clipped to below the horizon, so
        // that part uses arcPaint.
        if (sunData !is PolarDay) {
            clipPath.rewind()
            clipPath.moveTo(0F, height.toFloat())
            clipPath.lineTo(0F, baseline)
            clipPath.lineTo(width.toFloat(), baseline)
            clipPath.lineTo(width.toFloat(), height.toFloat())
            fillPath.op(lowerRegion, clipPath, Path.Op.INTERSECT)
            fillPaint.color = 0x1A2D77FF
            canvas.drawPath(fillPath, fillPaint)

            clipRect.set(0F, baseline, width.toFloat(), height.toFloat())
            canvas.save()
            canvas.clipRect(clipRect)
            canvas.drawPath(arcPath, arcPaint)
            canvas.restore()

            // Clipped to below the horizon. Together with the day icon's clip, an icon straddling
            // the horizon is split between the two drawables.
            nightIcon?.let {
                val iconWidth = it.intrinsicWidth
                val iconHeight = it.intrinsicHeight
                val iconX = sunPosition[0] - iconWidth / 2
                val iconY = sunPosition[1] - iconHeight / 2
                canvas.save()
                clipRect.set(0F, baseline, width.toFloat(), height.toFloat())
                canvas.clipRect(clipRect)
                canvas.translate(iconX, iconY)
                it.draw(canvas)
                canvas.restore()
            }
        }

        // Drawn last, so the horizon lies over the edges of the fills and the arc.
        canvas.drawLine(0F, baseline, width.toFloat(), baseline, horizonPaint)
    }

    /**
     * Height is always chartHeight, whatever the spec allows; width comes from the spec, or is
     * 1080 in the editor preview.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (isInEditMode) 1080 else MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, chartHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val width = w.toDouble()
        val height = h.toFloat()
        arcPath.rewind()
        // Starts at the left edge at chartHeight - arcMargin and rises through two mirrored cubics
        // to the apex at (w/2, arcMargin). It ends at h - arcMargin on the right, so both ends
        // match only while h equals chartHeight, as onMeasure sets it.
        arcPath.moveTo(0F, (arcHeight + arcMargin).toFloat())
        arcPath.cubicTo(
            (width * 0.2019867549668).toFloat(),
            h - arcMargin - 0.075f * height,
            (width * 0.2913907284).toFloat(),
            arcMargin.toFloat(),
            (width / 2f).toFloat(),
            arcMargin.toFloat(),
        )
        arcPath.cubicTo(
            w - (width * 0.2913907284).toFloat(),
            arcMargin.toFloat(),
            w - (width * 0.2019867549668).toFloat(),
            h - arcMargin - 0.075f * height,
            w.toFloat(),
            height - arcMargin,
        )
        // upperRegion closes the arc along the bottom edge and covers the area beneath it;
        // lowerRegion closes it along the top and covers the area above it.
        upperRegion.rewind()
        upperRegion.set(arcPath)
        upperRegion.lineTo(w.toFloat(), h.toFloat())
        upperRegion.lineTo(0F, h.toFloat())
        upperRegion.close()
        lowerRegion.rewind()
        lowerRegion.set(arcPath)
        lowerRegion.lineTo(w.toFloat(), 0F)
        lowerRegion.lineTo(0F, 0F)
        lowerRegion.close()
    }
}
