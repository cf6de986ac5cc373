/*
 * Draws the 5x2 widget with weather text and a small map snapshot around the location.
 * onShowDataScreen lets the base fill its part, sets the feels-like, condition and last-refresh
 * text, and pushes the views at once when either coordinate is null. Otherwise it builds a Mapbox
 * Snapshotter with a dark or light style and a camera on the point, and pushes the views only from
 * the snapshot callback.
 */
package com.cysalix.weather.rainbow.ai.presentation.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapSnapshotOptions
import com.mapbox.maps.Size
import com.mapbox.maps.SnapshotOverlayOptions
import com.mapbox.maps.Snapshotter
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.domain.repository.TileRepository
import com.cysalix.weather.rainbow.ai.presentation.extension.dpToPx
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class WidgetProvider5x2 : Hilt_WidgetProvider5x2() {

    companion object {
        /**
         * Fixed snapshot zoom; the width and height below are in dp and are turned into pixels
         * before the snapshot is sized.
         */
        private const val DEFAULT_ZOOM = 7.0
        private const val DEFAULT_WIDTH_DP = 104
        private const val DEFAULT_HEIGHT_DP = 144
    }

    @Inject
    lateinit var tileRepository: TileRepository

    override val blurDrawableRes = R.drawable.img_widget_5x2_blur

    override val premiumLayout = R.layout.widget_5x2_premium

    override val dataLayoutId = R.layout.widget_5x2_data

    override val noLocationLayoutId = R.layout.widget_5x2_no_location

    override val noSourceLayoutId = R.layout.widget_5x2_no_source

    override val noInternetIconRes = R.drawable.ic_widget_no_connection

    override val airplaneModeIconRes = R.drawable.ic_widget_airplane_mode

    override val providerClass: Class<*> = WidgetProvider5x2::class.java

    override val shouldRefreshViews = false

    override fun onShowDataScreen(
        context: Context,
        views: RemoteViews,
        data: Data,
        manager: AppWidgetManager,
        widgetId: Int
    ) {
        super.onShowDataScreen(context, views, data, manager, widgetId)
        views.setTextViewText(R.id.text_view_feels, data.feelsLike)
        views.setTextViewText(R.id.text_view_condition, data.conditionStr)
        views.setTextViewText(R.id.text_view_last_refresh, data.lastRefresh)

        val lon = data.lon
        val lat = data.lat
        // Without both coordinates no map is drawn; the text-only views are pushed and the method
        // returns.
        if (lon == null || lat == null) {
            manager.updateAppWidget(widgetId, views)
            return
        }

        //map part
        val widthPx = DEFAULT_WIDTH_DP.toFloat().dpToPx
        val heightPx = DEFAULT_HEIGHT_DP.toFloat().dpToPx

        //init snapshotter
        val options: MapSnapshotOptions = MapSnapshotOptions.Builder()
            .size(Size(widthPx.toFloat(), heightPx.toFloat()))
            .build()
        // Turns off both the logo and the attribution overlays on the snapshot.
        val added = SnapshotOverlayOptions(false, false)
        val snapshotter = Snapshotter(
            context,
            options,
            added
        )
        // build snapshotter styling
        val isDark = context.resources.getBoolean(R.bool.is_dark_theme)
        snapshotter.setStyleUri(
            if (isDark) appConfig.mapDarkStyleUri else appConfig.mapLightStyleUri
        )
        // fromLngLat takes longitude first.
        val cameraOptions = CameraOptions.Builder()
            .center(Point.fromLngLat(lon, lat))
            .zoom(DEFAULT_ZOOM)
            .build()
        snapshotter.setCamera(cameraOptions)
        // The snapshot is asynchronous, so the widget is pushed only in the callback: with the map
        // bitmap on success, or with the text alone after the error is logged. Each call makes a
        // fresh snapshotter and destroys it once it is done.
        snapshotter.start(null) { bitmap, errorMessage ->
            if (bitmap != null) views.setImageViewBitmap(R.id.image_view_map, bitmap) else Timber.e(errorMessage)
            manager.updateAppWidget(widgetId, views)
            snapshotter.destroy()
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        analyticsManager.widgetInstalled("map_widget")
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        analyticsManager.widgetUninstalled("map_widget")
    }
}
