/*
 * Widget base class that shows real data to premium users and, for everyone else, a locked screen
 * with a blurred, rounded image that opens the subscription screen on tap. showDataScreen chooses
 * the path, and subclasses supply the blur drawable and the locked layout. The locked path builds
 * one RemoteViews, fills it through onShowDataScreen for each widget id and pushes it with
 * AppWidgetManager.
 */
package com.cysalix.weather.rainbow.ai.presentation.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.res.ResourcesCompat
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.extension.dpToPx
import com.cysalix.weather.rainbow.ai.presentation.main.MainFragmentDirections
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionActivity
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot

abstract class AbstractPremiumWidgetProvider : AbstractWidgetProvider() {

    /**
     * This must be a bitmap resource: the result is cast to BitmapDrawable, so any other drawable
     * type makes the cast throw.
     */
    abstract val blurDrawableRes: Int

    /**
     * The layout is used for the locked screen and must contain frame_layout_root,
     * image_view_blur, linear_layout_premium and text_view_prediction.
     */
    abstract val premiumLayout: Int


    private fun showPremiumScreen(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray, data: Data
    ) {
        if (appWidgetIds.isEmpty()) return
        val packageName = context.packageName
        val views = RemoteViews(packageName, premiumLayout)

        val intent = Intent(context, SubscriptionActivity::class.java)
        val spot = SubscriptionSpot.WIDGET
        // The main screen's generated directions are used only to build the Bundle, so the
        // activity receives the spot under the same key as from that navigation action.
        val bundle = MainFragmentDirections.actionMainFragmentToSubscriptionActivity(spot).arguments
        intent.putExtras(bundle)

        // Request code 0 and an equal intent are used for every id, so all these widgets share one
        // PendingIntent.
        val pendingIntent =
            PendingIntent.getActivity(context, 0, intent, flags)
        views.setOnClickPendingIntent(R.id.frame_layout_root, pendingIntent)

        val bitmapDrawable = ResourcesCompat.getDrawable(
            context.resources, blurDrawableRes, null
        ) as BitmapDrawable?

        bitmapDrawable?.bitmap?.let { bitmap ->
            val roundedBitmap = getRoundedCornerBitmap(bitmap, 20f.dpToPx)
            views.setImageViewBitmap(R.id.image_view_blur, roundedBitmap)
        }
        // One RemoteViews is shared, so anything set for one id carries over to the next; size
        // actions go on a per-id copy so one widget's square size does not reach the next.
        for (appWidgetId in appWidgetIds) {
            onShowDataScreen(context, views, data, appWidgetManager, appWidgetId)
            val widgetViews = if (isSquare && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) RemoteViews(views) else views
            setSquareSizeIfNeeded(appWidgetManager, widgetViews, appWidgetId)
            appWidgetManager.updateAppWidget(appWidgetId, widgetViews)
        }
    }

    /**
     * Copies the bitmap into a same-size ARGB_8888 bitmap clipped to a rounded rectangle. It draws
     * an anti-aliased rounded mask, then draws the source with SRC_IN so only pixels inside the
     * mask remain.
     */
    fun getRoundedCornerBitmap(
        bitmap: Bitmap, pixels: Int
    ): Bitmap? {
        val roundedBitmap = Bitmap.createBitmap(
            bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888
        ) ?: return null
        val canvas = Canvas(roundedBitmap)
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        val roundPx = pixels.toFloat()

        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)

        return roundedBitmap
    }

    override fun onShowDataScreen(
        context: Context,
        remoteViews: RemoteViews,
        data: Data,
        appWidgetManager: AppWidgetManager,
        widgetId: Int
    ) {
        // Only the upgrade banner and the prediction text are set here. The ids must exist in
        // whatever layout the RemoteViews was built from.
        val premiumVisibility = if (data.isPremiumUser) View.GONE else View.VISIBLE
        remoteViews.setViewVisibility(R.id.linear_layout_premium, premiumVisibility)
        remoteViews.setTextViewText(R.id.text_view_prediction, data.prediction)
    }

    override fun showDataScreen(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray, data: Data
    ) {
        if (data.isPremiumUser) {
            super.showDataScreen(context, appWidgetManager, appWidgetIds, data)
        } else {
            showPremiumScreen(context, appWidgetManager, appWidgetIds, data)
        }
    }
}
