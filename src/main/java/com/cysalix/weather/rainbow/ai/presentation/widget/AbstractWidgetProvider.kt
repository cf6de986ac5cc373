/*
 * Base class for home-screen weather widget providers. Subclasses supply the provider class, three
 * layouts and two icons, and this class draws one of three screens into every widget of that
 * provider. The platform's enable and update callbacks only enqueue a network-bound unique
 * WorkManager job. Drawing happens when an ACTION_DATA, ACTION_NO_SOURCE or ACTION_NO_LOCATION
 * broadcast reaches onReceive. A reload tap sends the same action back with the loading flag set,
 * which redraws the screen with a progress bar and schedules the job again. scheduleWork and
 * onDisabled must build the unique work name from providerClass.name in the same way.
 */
package com.cysalix.weather.rainbow.ai.presentation.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.IntentCompat
import androidx.navigation.NavDeepLinkBuilder
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.domain.model.AppConfig
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import timber.log.Timber

abstract class AbstractWidgetProvider : AppWidgetProvider() {

    /**
     * Reload taps send their broadcasts to this class, so they come back to onReceive here only
     * when it is the concrete provider itself. It also names the unique work, and its widget ids
     * are the ones that get redrawn.
     */
    abstract val providerClass: Class<*>

    @get:LayoutRes abstract val dataLayoutId: Int
    @get:LayoutRes abstract val noLocationLayoutId: Int
    @get:LayoutRes abstract val noSourceLayoutId: Int

    @get:DrawableRes abstract val noInternetIconRes: Int
    @get:DrawableRes abstract val airplaneModeIconRes: Int

    /**
     * Both fields are lateinit, so reading either one before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var appConfig: AppConfig
    @Inject lateinit var analyticsManager: AnalyticsManager

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        scheduleWork(context)
        Timber.d("onEnabled")
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // Cancels by the same name that scheduleWork enqueues under. The platform calls onDisabled
        // when the last instance of this provider is removed, so pending work stops only then.
        WorkManager.getInstance(context).cancelUniqueWork("${providerClass.name}_work")
        Timber.d("onDisabled")
    }

    /**
     * Ignores the ids it is given and only schedules the worker again. Because the policy is
     * REPLACE, a burst of updates leaves one pending request. Being final, it can't be used by
     * subclasses to redraw.
     */
    final override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray?) {
        Timber.d("update widget")
        scheduleWork(context)
    }

    /**
     * Sends the three custom actions to the render paths and passes everything else to super,
     * which is what calls onUpdate, onEnabled and the other callbacks. A broadcast that lacks its
     * Data extra or its source string is dropped without any redraw.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_DATA -> IntentCompat.getParcelableExtra(intent, DATA_KEY, Data::class.java)?.let { data ->
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // Redraws every instance of providerClass, not just one id.
                showDataScreen(context, appWidgetManager, appWidgetManager.getAppWidgetIds(ComponentName(context, providerClass)), data)
            }
            ACTION_NO_SOURCE -> {
                val source = intent.getStringExtra(NO_SOURCE_KEY)
                if (source != null) {
                    // When the loading extra is missing, the screen counts as not loading.
                    showNoSourceScreen(context, source, intent.getBooleanExtra(IS_LOADING_KEY, false))
                }
            }
            ACTION_NO_LOCATION -> showNoLocationScreen(context)
            else -> super.onReceive(context, intent)
        }
    }

    final override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        Timber.d("onAppWidgetOptionsChanged")
    }

    final override fun onDeleted(context: Context, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        Timber.d("onDeleted")
    }

    final override fun onRestored(context: Context, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        Timber.d("onRestored")
    }

    /**
     * Builds one RemoteViews with the shared content and reload state. For each id it then lets
     * onShowDataScreen adjust the views, applies square sizing and pushes the result. When there
     * are no ids nothing is built or pushed, and the worker is not scheduled even when showLoader
     * is true.
     */
    open fun showDataScreen(context: Context, appWidgetManager: AppWidgetManager, widgetIds: IntArray, data: Data) {
        val isLoading = data.showLoader
        Timber.d("showDataScreen data=$data")
        if (widgetIds.isNotEmpty()) {
            val views = RemoteViews(context.packageName, dataLayoutId)
            views.setOnRootClickPendingIntent(context)
            // With isLoading true the bar is VISIBLE and the reload icon is GONE; with false it is
            // the reverse, so exactly one of the two shows.
            val progressBarVisibility = View.VISIBLE.takeIf { isLoading } ?: View.GONE
            val imageViewReloadVisibility = View.GONE.takeIf { isLoading } ?: View.VISIBLE
            views.setViewVisibility(R.id.progress_bar, progressBarVisibility)
            views.setViewVisibility(R.id.image_view_reload, imageViewReloadVisibility)
            // Fails fast when the config was not injected
            appConfig
            // When loading, this enqueues the worker instead of attaching a tap handler.
            views.setOnReloadClickPendingIntent(context, data, isLoading)
            views.setTextViewText(R.id.text_view_location, data.location)
            views.setTextViewText(R.id.text_view_degrees, data.degrees)
            views.setImageViewResource(R.id.image_view_condition, data.conditionIcon)
            views.setTextViewText(R.id.text_view_prediction, data.prediction)
            for (widgetId in widgetIds) {
                // This runs before the copy is taken, so a subclass's edits here land on the
                // shared views and carry over to later ids.
                onShowDataScreen(context, views, data, appWidgetManager, widgetId)
                // Size actions go on a per-id copy so one widget's square size does not reach the next.
                val widgetViews = if (isSquare && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) RemoteViews(views) else views
                setSquareSizeIfNeeded(appWidgetManager, widgetViews, widgetId)
                // onShowDataScreen still runs for each id even when a subclass suppresses the push.
                if (shouldRefreshViews) {
                    appWidgetManager.updateAppWidget(widgetId, widgetViews)
                }
            }
        }
    }

    /**
     * Picks the text and icon from the reason string. For example, NO_INTERNET_NO_SOURCE_VALUE
     * gives noInternetIconRes with widget_no_internet, while an unknown reason hides the icon and
     * shows no_data.
     */
    private fun showNoSourceScreen(context: Context, noSourceValue: String, isLoading: Boolean) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val widgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, providerClass))
        Timber.d("showNoSourceScreen noSourceValue=$noSourceValue, isLoading=$isLoading")
        val views = RemoteViews(context.packageName, noSourceLayoutId)
        // Fails fast when the config was not injected
        appConfig
        views.setOnRootClickPendingIntent(context)
        val progressBarVisibility = View.VISIBLE.takeIf { isLoading } ?: View.GONE
        val imageViewReloadVisibility = View.GONE.takeIf { isLoading } ?: View.VISIBLE
        views.setViewVisibility(R.id.progress_bar, progressBarVisibility)
        views.setViewVisibility(R.id.image_view_reload, imageViewReloadVisibility)
        var iconResId: Int? = null
        val textResId = when (noSourceValue) {
            NO_INTERNET_NO_SOURCE_VALUE -> {
                iconResId = noInternetIconRes
                R.string.widget_no_internet
            }

            AIRPLANE_MODE_NO_SOURCE_VALUE -> {
                iconResId = airplaneModeIconRes
                R.string.widget_airplane_mode
            }

            else -> {
                views.setViewVisibility(R.id.image_view_source, View.GONE)
                R.string.no_data
            }
        }
        if (iconResId != null) {
            views.setImageViewResource(R.id.image_view_source, iconResId!!)
        }
        views.setTextViewText(R.id.text_view_source, context.getString(textResId))
        // When idle, the reload icon broadcasts ACTION_NO_SOURCE with the same reason and loading
        // set to true, so a tap redraws this screen with the bar, and that redraw schedules the
        // worker. With request code 0 and FLAG_UPDATE_CURRENT, the newest extras replace those of
        // an earlier PendingIntent for the same action.
        if (!isLoading) {
            Intent(context, providerClass).apply {
                action = ACTION_NO_SOURCE
                putExtra(NO_SOURCE_KEY, noSourceValue)
                putExtra(IS_LOADING_KEY, true)
                views.setOnClickPendingIntent(
                    R.id.image_view_reload,
                    PendingIntent.getBroadcast(context, 0, this, flags)
                )
            }
        } else {
            scheduleWork(context)
        }
        // The same views object goes to every id, and this screen applies no square sizing.
        for (widgetId in widgetIds) {
            appWidgetManager.updateAppWidget(widgetId, views)
        }
    }

    /**
     * This screen has no loading state and schedules no work. It only offers a tap to open the app
     * and a tap on the share-location text.
     */
    private fun showNoLocationScreen(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val widgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, providerClass))
        Timber.d("showNoLocationScreen")
        val views = RemoteViews(context.packageName, noLocationLayoutId)
        // Fails fast when the config was not injected
        appConfig
        views.setOnRootClickPendingIntent(context)
        views.setOnShareLocationClickPendingIntent(context)
        for (widgetId in widgetIds) {
            appWidgetManager.updateAppWidget(widgetId, views)
        }
    }

    /**
     * Called once per widget id with the views shared across ids. The base version hides the
     * premium block and sets the prediction text again, so overrides that call super keep that
     * default.
     */
    open fun onShowDataScreen(
        context: Context,
        views: RemoteViews,
        data: Data,
        appWidgetManager: AppWidgetManager,
        widgetId: Int
    ) {
        views.setViewVisibility(R.id.linear_layout_premium, View.GONE)
        views.setTextViewText(R.id.text_view_prediction, data.prediction)
    }

    /**
     * A tap anywhere on the root opens mainFragment in main_nav_graph through a deep-link
     * PendingIntent, with the widget type put into the arguments.
     */
    private fun RemoteViews.setOnRootClickPendingIntent(context: Context) {
        Timber.d("setOnRootClickPendingIntent")
        val bundle = Bundle().apply {
            putString("ARG_KEY_TYPE", "MAIN_FRAGMENT_WIDGET")
        }
        val pendingIntent = NavDeepLinkBuilder(context)
            .setGraph(R.navigation.main_nav_graph)
            .setDestination(R.id.mainFragment)
            .setArguments(bundle)
            .createPendingIntent()
        setOnClickPendingIntent(R.id.frame_layout_root, pendingIntent)
    }

    /**
     * Works like the root handler but adds ask_location_permission=true, and is attached only to
     * the share-location text.
     */
    private fun RemoteViews.setOnShareLocationClickPendingIntent(context: Context) {
        Timber.d("setOnShareLocationClickPendingIntent")
        val bundle = Bundle().apply {
            putString("ARG_KEY_TYPE", "MAIN_FRAGMENT_WIDGET")
            putBoolean("ask_location_permission", true)
        }
        // Settings live in their own activity, reached through its destination in the main graph.
        val pendingIntent = NavDeepLinkBuilder(context)
            .setGraph(R.navigation.main_nav_graph)
            .setDestination(R.id.settingsActivity)
            .setArguments(bundle)
            .createPendingIntent()
        setOnClickPendingIntent(R.id.text_view_share_location, pendingIntent)
    }

    private fun RemoteViews.setOnReloadClickPendingIntent(
        context: Context,
        data: Data,
        isLoading: Boolean
    ) {
        // The idle PendingIntent sends the current Data again with showLoader=true and is bound to
        // both the reload icon and the last-refresh text. Either tap then goes through onReceive
        // and redraws the same values with the progress bar.
        if (!isLoading) {
            Intent(context, providerClass).apply {
                action = ACTION_DATA
                putExtra(
                    DATA_KEY,
                    data.copy(showLoader = true)
                )
                val pendingIntent = PendingIntent.getBroadcast(context, 0, this, flags)
                setOnClickPendingIntent(R.id.image_view_reload, pendingIntent)
                setOnClickPendingIntent(R.id.text_view_last_refresh, pendingIntent)
            }
        } else {
            scheduleWork(context)
        }
    }

    /**
     * A subclass can set this false so that onShowDataScreen still runs but showDataScreen pushes
     * nothing. The no-source and no-location screens push their views either way.
     */
    open val shouldRefreshViews: Boolean = true

    /**
     * Android 12 and later reject a PendingIntent without a mutability flag, hence FLAG_IMMUTABLE.
     * FLAG_UPDATE_CURRENT lets a new tap intent overwrite the extras of an existing one for the
     * same action.
     */
    val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

    /**
     * Square widgets keep their root as wide as it is high, using the smaller side the host
     * reports. Hosts before Android 12 keep the layout's own size.
     */
    open val isSquare: Boolean = false

    /**
     * For example, a reported min width of 110 and min height of 180 give a side of 110, so the
     * root becomes 110 by 110 dp. If the options lack either size, getInt returns 0 and the layout
     * is left as it is.
     */
    fun setSquareSizeIfNeeded(appWidgetManager: AppWidgetManager, views: RemoteViews, widgetId: Int) {
        if (!isSquare || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        val options = appWidgetManager.getAppWidgetOptions(widgetId)
        val side = minOf(
            options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH),
            options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT),
        )
        if (side <= 0) return
        views.setViewLayoutWidth(R.id.frame_layout_root, side.toFloat(), TypedValue.COMPLEX_UNIT_DIP)
        views.setViewLayoutHeight(R.id.frame_layout_root, side.toFloat(), TypedValue.COMPLEX_UNIT_DIP)
    }

    /**
     * Unique work per provider class, keyed by class name. REPLACE means repeated
     * calls replace the pending request instead of stacking. It runs only with a connected network
     * and retries with linear backoff.
     */
    fun scheduleWork(context: Context) {
        // The 30-second linear backoff applies only when the worker returns a retry result.
        val request = OneTimeWorkRequestBuilder<WidgetUpdateWorker>()
            .setConstraints(Constraints(requiredNetworkType = NetworkType.CONNECTED))
            .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
            // The worker answers the provider that asked, by class name.
            .setInputData(workDataOf(WidgetUpdateWorker.KEY_PROVIDER_CLASS to providerClass.name))
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork("${providerClass.name}_work", ExistingWorkPolicy.REPLACE, request)
    }

    /**
     * What the data screen shows, already formatted. Travels in the ACTION_DATA broadcast.
     */
    @Parcelize
    data class Data(
        val location: String,
        val degrees: String,
        @DrawableRes val conditionIcon: Int,
        val conditionStr: String,
        val feelsLike: String,
        val prediction: String,
        val lastRefresh: String,
        val lon: Double?,
        val lat: Double?,
        val isPremiumUser: Boolean,
        val showLoader: Boolean = false,
    ) : Parcelable

    companion object {

        const val ACTION_DATA = "AbstractWidgetProvider.ACTION_DATA"
        const val DATA_KEY = "AbstractWidgetProvider.DATA_KEY"

        const val ACTION_NO_LOCATION = "AbstractWidgetProvider.ACTION_NO_LOCATION"

        const val ACTION_NO_SOURCE = "AbstractWidgetProvider.ACTION_NO_SOURCE"
        const val NO_SOURCE_KEY = "AbstractWidgetProvider.NO_SOURCE_KEY"
        const val IS_LOADING_KEY = "AbstractWidgetProvider.IS_LOADING_KEY"

        /**
         * These are the reasons showNoSourceScreen knows; any other string falls to the generic
         * no-data branch.
         */
        const val NO_INTERNET_NO_SOURCE_VALUE = "AbstractWidgetProvider.NO_INTERNET_NO_SOURCE_VALUE"
        const val AIRPLANE_MODE_NO_SOURCE_VALUE = "AbstractWidgetProvider.AIRPLANE_MODE_NO_SOURCE_VALUE"
    }
}
