package com.cysalix.weather.rainbow.ai.presentation.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import com.mapbox.common.MapboxOptions
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapSnapshotOptions
import com.mapbox.maps.Size
import com.mapbox.maps.SnapshotOverlayOptions
import com.mapbox.maps.Snapshotter
import com.cysalix.weather.rainbow.ai.R
import java.util.Objects
import unnamed.AnalyticsImpl
import unnamed.BaseMapWidgetProvider
import unnamed.ColorUtils
import unnamed.MapConfig
import unnamed.MapWidgetHelper
import unnamed.SnapshotCallback
import unnamed.SnapshotStyleListener
import unnamed.WeatherData

/**
 * Map widget. It shows weather text plus a map snapshot centred on the data's coordinates.
 */
class WidgetProvider5x2 : BaseMapWidgetProvider() {

    companion object {
        /**
         * Camera zoom for the snapshot, and the snapshot size in dp.
         */
        private const val DEFAULT_ZOOM = 7.0
        private const val DEFAULT_WIDTH_DP = 104
        private const val DEFAULT_HEIGHT_DP = 144
    }

    lateinit var mapWidgetHelper: MapWidgetHelper

    override val dataLayoutId = R.layout.widget_5x2_data

    override val noLocationLayoutId = R.layout.widget_5x2_no_location

    override val noSourceLayoutId = R.layout.widget_5x2_no_source

    override val noInternetIconRes = R.drawable.ic_widget_no_connection

    override val airplaneModeIconRes = R.drawable.ic_widget_airplane_mode

    override val providerClass: Class<*> = WidgetProvider5x2::class.java

    override val shouldRefreshViews = false

    override fun bindViews(
        context: Context,
        views: RemoteViews,
        data: WeatherData,
        manager: AppWidgetManager,
        widgetId: Int
    ) {
        super.bindViews(context, views, data, manager, widgetId)
        views.setTextViewText(R.id.text_view_feels, data.feelsLike)
        views.setTextViewText(R.id.text_view_condition, data.conditionStr)
        views.setTextViewText(R.id.text_view_last_refresh, data.lastRefresh)

        val lon = data.lon
        val lat = data.lat
        // Without both coordinates no map can be drawn, so the text-only views are pushed at once.
        if (lon == null || lat == null) {
            manager.updateAppWidget(widgetId, views)
            return
        }

        //map part
        val widthPx = ColorUtils.dpToPx(DEFAULT_WIDTH_DP)
        // Size takes pixels. At a density of 2.0, for example, 104 x 144 dp would become 208 x 288
        // px.
        val heightPx = ColorUtils.dpToPx(DEFAULT_HEIGHT_DP)

        //init snapshotter
        MapboxOptions.setAccessToken((requireAppConfig() as MapConfig).settings.mapbox().accessToken)
        val options: MapSnapshotOptions = MapSnapshotOptions.Builder()
            .size(Size(widthPx.toFloat(), heightPx.toFloat()))
            .build()
        val added = SnapshotOverlayOptions(false, false)
        val snapshotter = Snapshotter(
            context,
            Objects.requireNonNull(options),
            added
        )
        // build snapshotter styling
        val isDark = context.resources.getBoolean(R.bool.is_dark_theme)
        snapshotter.setStyleUri(
            if (isDark) (requireAppConfig() as MapConfig).getPrimaryStyleUrl()
            else (requireAppConfig() as MapConfig).getSecondaryStyleUrl()
        )
        val cameraOptions = CameraOptions.Builder()
            .center(Point.fromLngLat(lon, lat))
            .zoom(DEFAULT_ZOOM)
            .build()
        snapshotter.setCamera(cameraOptions)
        snapshotter.setStyleListener(SnapshotStyleListener(context, this, data))
        // Rendering is asynchronous. The callback, holding the views with the text set above,
        // updates the widget after this method returns.
        snapshotter.start(
            null,
            SnapshotCallback(manager, widgetId, views, this)
        )
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        (requireAnalyticsManager() as AnalyticsImpl).trackWidgetInstalled(widgetType = "map_widget")
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        (requireAnalyticsManager() as AnalyticsImpl).trackWidgetUninstalled(widgetType = "map_widget")
    }
}
