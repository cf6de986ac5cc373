/*
 * Draws a short-range precipitation chart: up to 61 samples spread evenly across the width, shown
 * as a gradient-filled area with a gradient outline. Behind it are five vertical grid lines
 * labelled with nowLabel and then 15, 30, 45 and 60 minutes. onSizeChanged does the heavy work: it
 * lays out the vertical bands, picks gradients by precipitation type and builds solidPath and
 * strokePath from precipSamples. onDraw only paints the grid, the labels and those cached paths.
 * Because the shapes are built only on a size change, samples, unit and scale must be in place
 * before layout.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.locationForecast.adapter.holder.dropcast

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType
import unnamed.Clocks
import unnamed.ColorUtils
import unnamed.DurationConversion
import unnamed.ListUtils
import unnamed.LocaleSettings
import unnamed.MathUtils
import unnamed.RoundingUtils
import unnamed.TextMeasureUtils
import unnamed.TimeUnit2
import unnamed.TypefaceLoader
import kotlin.math.sqrt

class DropcastView(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {
    private val labelOffset: Float
    private val chartOffset: Float
    private val nowLabel: String
    /**
     * Selects the rounding in onSizeChanged: "mm" keeps one decimal, "inches" converts and keeps
     * two, and any other value is used unrounded.
     */
    private var unitLabel: String = "mm"
    /**
     * Holds an amount and a type per slot. Slot i is drawn at x = i * width / 60, so only indices
     * 0 to 60 appear.
     */
    private var precipSamples: List<Pair<Float, PrecipType>> = emptyList()

    private val rainSolidMinColor: Int
    private val rainSolidMaxColor: Int
    private val rainStrokeMinColor: Int
    private val rainStrokeMaxColor: Int

    private val snowSolidMinColor: Int
    private val snowSolidMaxColor: Int
    private val snowStrokeMinColor: Int
    private val snowStrokeMaxColor: Int

    private val mixSolidMinColor: Int
    private val mixSolidMaxColor: Int
    private val mixStrokeMinColor: Int
    private val mixStrokeMaxColor: Int

    private val gridPaint: Paint
    private val labelPaint: Paint
    private val solidFillPaint: Paint
    private val strokePaint: Paint
    private val solidPath = Path()
    private val strokePath = Path()

    private var chartWidth: Float = 0.0f
    private var chartHeight: Float = 0.0f
    private var barBaseY: Float = 0.0f
    private var maxBarHeight: Float = 0.0f
    private var labelBaseline: Float = 0.0f
    /**
     * The transformed amount that fills maxBarHeight; set to 30 in edit mode.
     */
    private var scaleMax: Float = 0.0f

    init {
        labelOffset = resources.getDimension(R.dimen.dropcast_label_offset)
        chartOffset = resources.getDimension(R.dimen.dropcast_chart_offset)
        nowLabel = context.getString(R.string.feed_dropcast_chart_time_axis_now)

        rainSolidMinColor =
            ColorUtils.themeColor(context, R.attr.dropcast_chart_solid_min_rain, 0xFF000000.toInt())
        rainSolidMaxColor =
            ColorUtils.themeColor(context, R.attr.dropcast_chart_solid_max_rain, 0xFF000000.toInt())
        rainStrokeMinColor =
            ColorUtils.themeColor(context, R.attr.dropcast_chart_stroke_min_rain, 0xFF000000.toInt())
        rainStrokeMaxColor =
            ColorUtils.themeColor(context, R.attr.dropcast_chart_stroke_max_rain, 0xFF000000.toInt())
        snowSolidMinColor =
            ColorUtils.themeColor(context, R.attr.dropcast_chart_solid_min_snow, 0xFF000000.toInt())
        snowSolidMaxColor =
            ColorUtils.themeColor(context, R.attr.dropcast_chart_solid_max_snow, 0xFF000000.toInt())
        snowStrokeMinColor =
            ColorUtils.themeColor(context, R.attr.dropcast_chart_stroke_min_snow, 0xFF000000.toInt())
        snowStrokeMaxColor =
            ColorUtils.themeColor(context, R.attr.dropcast_chart_stroke_max_snow, 0xFF000000.toInt())
        mixSolidMinColor =
            ColorUtils.themeColor(context, R.attr.dropcast_chart_solid_min_mix, 0xFF000000.toInt())
        mixSolidMaxColor =
            ColorUtils.themeColor(context, R.attr.dropcast_chart_solid_max_mix, 0xFF000000.toInt())
        mixStrokeMinColor =
            ColorUtils.themeColor(context, R.attr.dropcast_chart_stroke_min_mix, 0xFF000000.toInt())
        mixStrokeMaxColor =
            ColorUtils.themeColor(context, R.attr.dropcast_chart_stroke_max_mix, 0xFF000000.toInt())

        gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ColorUtils.themeColor(context, R.attr.dropcast_grid, 0xFF000000.toInt())
            strokeWidth = resources.getDimension(R.dimen.dropcast_grid_stroke_width)
        }
        labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ColorUtils.themeColor(context, R.attr.dropcast_label, 0xFF000000.toInt())
            textSize = resources.getDimension(R.dimen.dropcast_label_size)
            typeface = TypefaceLoader.getFont(context, R.font.roboto_regular)
        }
        solidFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth =
                resources.getDimension(R.dimen.dropcast_chart_stroke_width)
        }

        // Preview data: a dry spell, a rise and fall, another dry spell, then a rise. That is 65
        // samples, of which the first 61 are drawn.
        if (isInEditMode) {
            precipSamples =
                List(10) { 0f to PrecipType.Rain } +
                        List(10) { (sqrt(it / 9.0f) * 10f) to PrecipType.Rain } +
                        List(10) { (sqrt(1f - it / 9.0f) * 10f) to PrecipType.Rain } +
                        List(10) { 0f to PrecipType.Rain } +
                        List(25) { (sqrt(it / 20.0f) * 20f) to PrecipType.Rain }
            scaleMax = 30f
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        chartWidth = w.toFloat()
        // The label band takes labelOffset plus the text height at the bottom, so labelBaseline
        // works out to h. Bars stand on barBaseY, chartOffset above the chart bottom, and reach at
        // most chartOffset below the top.
        chartHeight = h - labelOffset - TextMeasureUtils.textHeight(labelPaint)
        labelBaseline = chartHeight + labelOffset + TextMeasureUtils.textHeight(labelPaint)
        barBaseY = chartHeight - chartOffset
        maxBarHeight = barBaseY - chartOffset
        // Reads barBaseY and maxBarHeight, so it must run after they are set.
        updateGradients()

        // 61 points at i = 0..60 span the full width: on a 600px view step is 10px and the last
        // point lands at x = 600.
        val step = chartWidth / 60f
        solidPath.rewind()
        solidPath.moveTo(0f, barBaseY)
        strokePath.rewind()

        var previousHeight = 0f
        for (i in 0..60) {
            // A missing sample is skipped without touching previousHeight, so the next present
            // sample is compared with the last one drawn.
            val sample = precipSamples.getOrNull(i) ?: continue
            val x = i * step
            val rawValue = sample.first
            // Only an exact zero bypasses both the rounding and the height curve.
            val convertedValue = if (rawValue == 0f) {
                0f
            } else {
                // Round to the unit's display precision; a non-zero amount never rounds down to zero
                val normalized = when (unitLabel) {
                    "mm" -> {
                        val multiplier = Math.pow(10.0, 1.0).toFloat()
                        val scaled = RoundingUtils.round(rawValue * multiplier) / multiplier
                        val fallback = if (scaled == 0f) 0.1f else scaled
                        fallback
                    }

                    "inches" -> {
                        val multiplier = Math.pow(10.0, 2.0).toFloat()
                        // The factor converts millimetres to inches: 2.54 mm becomes 0.1 in before
                        // rounding to hundredths.
                        val scaled = RoundingUtils.round(rawValue * 0.0393701f * multiplier) / multiplier
                        val fallback = if (scaled == 0f) 0.01f else scaled
                        fallback
                    }

                    else -> rawValue
                }
                // heightForPrecip runs after rounding, so scaleMax is measured in the curve's
                // output, not in raw amounts.
                heightForPrecip(normalized)
            }
            // Example: a transformed value of 15 with scaleMax 30 and maxBarHeight 100px gives
            // 50px. Values above scaleMax are held at full height.
            val normalizedHeight = MathUtils.clamp(
                maxBarHeight * convertedValue / scaleMax,
                0.0f,
                maxBarHeight
            )

            when {
                // Reads as i == 0 || (previous and current both zero). The outline pen moves
                // without drawing, so no outline runs along the base through dry stretches, while
                // the fill keeps following the base.
                i == 0 || previousHeight == 0f && convertedValue == 0f -> {
                    strokePath.moveTo(x, barBaseY - normalizedHeight)
                    solidPath.lineTo(x, barBaseY - normalizedHeight)
                }

                // Rising from zero, both paths curve up from the previous point on the base. The
                // curve is pulled toward half-height one step back and arrives level at the new
                // height.
                previousHeight == 0f && convertedValue > 0f -> {
                    strokePath.cubicTo(
                        x - step,
                        barBaseY - normalizedHeight / 2.0f,
                        x - step / 2.0f,
                        barBaseY - normalizedHeight,
                        x,
                        barBaseY - normalizedHeight
                    )
                    solidPath.cubicTo(
                        x - step,
                        barBaseY - normalizedHeight / 2.0f,
                        x - step / 2.0f,
                        barBaseY - normalizedHeight,
                        x,
                        barBaseY - normalizedHeight
                    )
                }

                // Falling to zero, the curve leaves the previous height level and drops steeply to
                // the base at x.
                previousHeight > 0.0f && convertedValue == 0f -> {
                    strokePath.cubicTo(
                        x - step / 2.0f,
                        barBaseY - previousHeight,
                        x,
                        barBaseY - previousHeight / 2.0f,
                        x,
                        barBaseY - normalizedHeight
                    )
                    solidPath.cubicTo(
                        x - step / 2.0f,
                        barBaseY - previousHeight,
                        x,
                        barBaseY - previousHeight / 2.0f,
                        x,
                        barBaseY - normalizedHeight
                    )
                }

                else -> {
                    // Between two wet samples the paths join with a straight segment.
                    strokePath.lineTo(x, barBaseY - normalizedHeight)
                    solidPath.lineTo(x, barBaseY - normalizedHeight)
                }
            }
            // Stored in pixels, while the branch tests above check the current amount rather than
            // its height.
            previousHeight = normalizedHeight
        }

        // Closes the fill down to the base at the last sample's x, clamped so the point stays
        // within the chart width.
        val finalX = MathUtils.clamp(step * ListUtils.lastIndex(precipSamples), 0.0f, chartWidth)
        solidPath.lineTo(finalX, barBaseY)
    }

    override fun onDraw(canvas: Canvas) {
        // Five grid lines sit at quarters of the width. Each label is centred on its line but
        // clamped inside the view, so the first sits flush left and the last flush right.
        for (i in 0..4) {
            val x = chartWidth / 4.0f * i
            canvas.drawLine(x, 0.0f, x, chartHeight, gridPaint)

            val label = if (i == 0) {
                // The first label's leading letter is title-cased in the current app locale. The
                // others are i × 15 minutes, formatted by Clocks.formatDuration.
                val locale = LocaleSettings.instance.current().language().locale
                nowLabel.replaceFirstChar { char ->
                    if (char.isLowerCase()) {
                        char.titlecase(locale)
                    } else {
                        char.toString()
                    }
                }
            } else {
                val duration = DurationConversion.toDuration(i * 15, TimeUnit2.MINUTES)
                Clocks.formatDuration(duration)
            }

            val labelWidth = labelPaint.measureText(label)
            canvas.drawText(
                label,
                MathUtils.clamp(x - labelWidth / 2.0f, 0.0f, chartWidth - labelWidth),
                labelBaseline,
                labelPaint
            )
        }

        // This line sits labelOffset above the chart bottom. It matches barBaseY only when
        // labelOffset equals chartOffset.
        val baseLineY = chartHeight - labelOffset
        canvas.drawLine(0.0f, baseLineY, chartWidth, baseLineY, gridPaint)
        // The fill goes first and the outline on top of it.
        canvas.drawPath(solidPath, solidFillPaint)
        canvas.drawPath(strokePath, strokePaint)
    }

    private fun updateGradients() {
        // Colours come from the first sample with a positive amount, falling back to the mixed set
        // when none has one. That single type colours the whole chart.
        val predominantType =
            precipSamples.firstOrNull { it.first > 0.0f }?.second ?: PrecipType.Mixed

        val solidStart = barBaseY
        val solidEnd = barBaseY - maxBarHeight

        val solidMin = when (predominantType) {
            PrecipType.Rain -> rainSolidMinColor
            PrecipType.Snow -> snowSolidMinColor
            PrecipType.Mixed -> mixSolidMinColor
        }
        val solidMax = when (predominantType) {
            PrecipType.Rain -> rainSolidMaxColor
            PrecipType.Snow -> snowSolidMaxColor
            PrecipType.Mixed -> mixSolidMaxColor
        }

        // Runs from the min colour at the bars' base to the max colour at full height, and CLAMP
        // holds the end colours beyond that span. The outline uses the same span.
        solidFillPaint.shader = LinearGradient(
            0f,
            solidStart,
            0f,
            solidEnd,
            solidMin,
            solidMax,
            Shader.TileMode.CLAMP
        )

        val strokeMin = when (predominantType) {
            PrecipType.Rain -> rainStrokeMinColor
            PrecipType.Snow -> snowStrokeMinColor
            PrecipType.Mixed -> mixStrokeMinColor
        }

        val strokeMax = when (predominantType) {
            PrecipType.Rain -> rainStrokeMaxColor
            PrecipType.Snow -> snowStrokeMaxColor
            PrecipType.Mixed -> mixStrokeMaxColor
        }

        strokePaint.shader = LinearGradient(
            0f,
            solidStart,
            0f,
            solidEnd,
            strokeMin,
            strokeMax,
            Shader.TileMode.CLAMP
        )
    }

    companion object {
        const val initialIndex = 0
        /**
         * Maps a rounded amount to the value scaled against scaleMax. Zero or less gives 0, and
         * any positive amount starts near 2.8, so light amounts still get visible height. For 1 it
         * gives 0.346 + 2.801 + 3.870 ≈ 7.02.
         */
        fun heightForPrecip(value: Float): Float {
            if (value <= 0.0f) return 0.0f
            return 0.34600046f * value +
                    2.8007944f +
                    3.870026f * Math.pow(value.toDouble(), 0.5989516973495483).toFloat()
        }
    }
}
