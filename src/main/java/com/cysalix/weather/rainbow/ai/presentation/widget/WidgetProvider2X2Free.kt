/*
 * Configures the square 2x2 free widget for the shared widget base with its layouts and connection
 * icons, and reports install and uninstall under the label free_mini_widget.
 */
package com.cysalix.weather.rainbow.ai.presentation.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import dagger.hilt.android.AndroidEntryPoint
import com.cysalix.weather.rainbow.ai.R

@AndroidEntryPoint
class WidgetProvider2X2Free : Hilt_WidgetProvider2X2Free() {

    override val dataLayoutId = R.layout.widget_2x2_free_data

    override val noLocationLayoutId = R.layout.widget_2x2_free_no_location

    override val noSourceLayoutId = R.layout.widget_2x2_free_no_source

    override val noInternetIconRes = R.drawable.ic_widget_no_connection

    override val airplaneModeIconRes = R.drawable.ic_widget_airplane_mode

    override val providerClass: Class<*> = WidgetProvider2X2Free::class.java

    override val isSquare = true

    override fun onShowDataScreen(
        context: Context,
        views: RemoteViews,
        data: Data,
        manager: AppWidgetManager,
        widgetId: Int
    ) {
        // This override does not call the base version, unlike the blue and mono widgets; the only
        // fields set here are the condition and the feels-like text.
        views.setTextViewText(R.id.text_view_condition, data.conditionStr)
        views.setTextViewText(R.id.text_view_feels_like, data.feelsLike)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // Paired with the same label in onDisabled.
        analyticsManager.widgetInstalled("free_mini_widget")
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        analyticsManager.widgetUninstalled("free_mini_widget")
    }
}
