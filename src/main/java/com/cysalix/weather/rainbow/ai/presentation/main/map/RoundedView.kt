/*
 * Draws an optional drawable clipped to a rounded rectangle, where the two left corners share one
 * radius and the two right corners another, then draws a line of white bold text rotated to read
 * bottom to top. Radii, text and drawable are read only in onDraw, so changes appear on the next
 * redraw.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.map

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.extension.dpToPx

class RoundedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var leftRadius = 0f   // top-left and bottom-left corners
    var rightRadius = 0f  // top-right and bottom-right corners
    var text: String = ""

    private var drawable: Drawable? = null

    private val path = Path()
    private val rect = RectF()
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isSubpixelText = true
        textAlign = Paint.Align.LEFT
        textSize = 10f.dpToPx.toFloat()
        letterSpacing = .05f
        color = Color.WHITE
        if (!isInEditMode) {
            // The font resource is loaded only outside the layout editor preview, where
            // isInEditMode is true.
            typeface = ResourcesCompat.getFont(context, R.font.roboto_bold)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        rect.set(0f, 0f, width.toFloat(), height.toFloat())

        path.reset()
        path.addRoundRect(
            rect,
            floatArrayOf(
                leftRadius, leftRadius,    // top-left
                rightRadius, rightRadius,  // top-right
                rightRadius, rightRadius,  // bottom-right
                leftRadius, leftRadius     // bottom-left
            ),
            Path.Direction.CW
        )
        // The clip is set before save, so it also bounds the rotated text.
        canvas.clipPath(path)
        drawable?.run {
            setBounds(0, 0, width, height)
            draw(canvas)
        }
        canvas.save()
        // Moving the origin down by the text width plus 6dp makes the upward-running text end 6dp
        // below the top. For example, with a 40px text, 6dp at 18px and no left padding, the text
        // spans y 58 to 18.
        canvas.translate(
            /* dx = */ 0f,
            /* dy = */ (textPaint.measureText(text) + 6f.dpToPx)
        )
        canvas.rotate(-90f)
        val distanceFromTopToBaseline = -textPaint.ascent()
        canvas.drawText(
            /* text = */ text,
            /* start = */ 0,
            /* end = */ text.length,
            /* x = */ paddingLeft.toFloat(),
            /* y = */ ((width - textPaint.descent() - distanceFromTopToBaseline) / 2) + distanceFromTopToBaseline,
            /* paint = */ textPaint,
        )
        canvas.restore()
    }

    fun setDrawableRes(@DrawableRes res: Int) {
        drawable = AppCompatResources.getDrawable(context, res)
    }
}
