/*
 * Configures the square 2x2 mono widget for the shared widget base with its layouts, icons, blur
 * image and premium layout. For data it runs the base version and then sets the feels-like text
 * into text_view_feels, and it reports install and uninstall under the label mini_widget.
 */
package com.cysalix.weather.rainbow.ai.presentation.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import dagger.hilt.android.AndroidEntryPoint
import com.cysalix.weather.rainbow.ai.R

@AndroidEntryPoint
class WidgetProvider2X2Mono : Hilt_WidgetProvider2X2Mono() {

    override val dataLayoutId: Int = R.layout.widget_2x2_mono_data

    override val noLocationLayoutId: Int = R.layout.widget_2x2_mono_no_location

    override val noSourceLayoutId: Int = R.layout.widget_2x2_mono_no_source

    /**
     * Shares the free widget's connection and airplane-mode icons rather than the blue widget's
     * own.
     */
    override val noInternetIconRes: Int = R.drawable.ic_widget_no_connection

    override val airplaneModeIconRes: Int = R.drawable.ic_widget_airplane_mode

    override val providerClass: Class<*> = WidgetProvider2X2Mono::class.java

    override val isSquare = true

    override val blurDrawableRes = R.drawable.img_widget_2x2_mono_blur

    override val premiumLayout = R.layout.widget_2x2_mono_premium

    override fun onShowDataScreen(
        context: Context,
        views: RemoteViews,
        data: Data,
        manager: AppWidgetManager,
        widgetId: Int
    ) {
        // Base version first, then only the feels-like text is set here.
        super.onShowDataScreen(context, views, data, manager, widgetId)
        views.setTextViewText(R.id.text_view_feels, data.feelsLike)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        analyticsManager.widgetInstalled("mini_widget")
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        analyticsManager.widgetUninstalled("mini_widget")
    }
}
