package com.cysalix.weather.rainbow.ai.presentation.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.cysalix.weather.rainbow.ai.R
import unnamed.AbstractWidgetProvider
import unnamed.Analytics
import unnamed.AnalyticsImpl
import unnamed.AppComponentImpl
import unnamed.AppConfig
import unnamed.FreeWidgetEntryPoint
import unnamed.WeatherData
import unnamed.WidgetImageLoader
import unnamed.WidgetInitializer
import unnamed.WidgetSetup

/**
 * Free 2x2 widget. It reports install and removal as "free_mini_widget".
 */
class WidgetProvider2X2Free: AbstractWidgetProvider() {

    @Volatile
    private var injected = false

    private val lock = Any()

    override val dataLayoutId = R.layout.widget_2x2_free_data

    override val noLocationLayoutId = R.layout.widget_2x2_free_no_location

    override val noSourceLayoutId = R.layout.widget_2x2_free_no_source

    override val noInternetIconRes = R.drawable.ic_widget_no_connection

    override val airplaneModeIconRes = R.drawable.ic_widget_airplane_mode

    override val providerClass: Class<*> = WidgetProvider2X2Free::class.java

    override fun bindViews(
        context: Context,
        views: RemoteViews,
        data: WeatherData,
        manager: AppWidgetManager,
        widgetId: Int
    ) {
        // super is not called, so this class sets only these two texts.
        views.setTextViewText(R.id.text_view_condition, data.conditionStr)
        views.setTextViewText(R.id.text_view_feels_like, data.feelsLike)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        (requireAnalyticsManager() as AnalyticsImpl).trackWidgetInstalled("free_mini_widget")
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        (requireAnalyticsManager() as AnalyticsImpl).trackWidgetUninstalled("free_mini_widget")
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // Dependencies are set up on the first broadcast, before super.onReceive dispatches to
        // callbacks that use them. The volatile flag and the lock make setup run once.
        if (!injected) {
            synchronized(lock) {
                if (!injected) {
                    val component = WidgetSetup.getComponent(context) as FreeWidgetEntryPoint as AppComponentImpl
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
