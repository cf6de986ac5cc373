package com.cysalix.weather.rainbow.ai.presentation.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.cysalix.weather.rainbow.ai.R
import unnamed.Analytics
import unnamed.AnalyticsImpl
import unnamed.AppComponentImpl
import unnamed.AppConfig
import unnamed.BaseWidgetProvider
import unnamed.BlueWidgetEntryPoint
import unnamed.WeatherData
import unnamed.WidgetImageLoader
import unnamed.WidgetInitializer
import unnamed.WidgetSetup

/**
 * Blue 2x2 widget. It adds the condition text to the base binding and reports install and removal
 * as "blue_mini_widget".
 */
class WidgetProvider2X2Blue: BaseWidgetProvider() {

    @Volatile
    private var injected = false

    private val lock = Any()

    override val dataLayoutId: Int = R.layout.widget_2x2_blue_data

    override val noLocationLayoutId: Int = R.layout.widget_2x2_blue_no_location

    override val noSourceLayoutId: Int = R.layout.widget_2x2_blue_no_source

    override val noInternetIconRes: Int = R.drawable.ic_widget_blue_no_connection

    override val airplaneModeIconRes: Int = R.drawable.ic_widget_blue_airplane_mode

    override val providerClass: Class<*> = WidgetProvider2X2Blue::class.java

    override fun bindViews(
        context: Context,
        views: RemoteViews,
        data: WeatherData,
        manager: AppWidgetManager,
        widgetId: Int
    ) {
        super.bindViews(context, views, data, manager, widgetId)
        views.setTextViewText(R.id.text_view_condition, data.conditionStr)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        (requireAnalyticsManager() as AnalyticsImpl).trackWidgetInstalled("blue_mini_widget")
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        (requireAnalyticsManager() as AnalyticsImpl).trackWidgetUninstalled("blue_mini_widget")
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // Dependencies are set up on the first broadcast, before super.onReceive dispatches to
        // callbacks that use them. The volatile flag and the lock make setup run once.
        if (!injected) {
            synchronized(lock) {
                if (!injected) {
                    val component = WidgetSetup.getComponent(context) as BlueWidgetEntryPoint as AppComponentImpl
                    appConfig = component.appConfigProvider.get() as AppConfig
                    analyticsManager = component.analyticsProvider.get() as Analytics
                    val imageLoader = component.imageLoaderProvider.get() as WidgetImageLoader
                    WidgetInitializer.initialize()
                    // The flag is set last, so if anything above throws, it stays false and the
                    // next broadcast tries again.
                    injected = true
                }
            }
        }
        super.onReceive(context, intent)
    }
}
