/*
 * Builds a developer debug screen as a vertical list of switch, button and dropdown rows that read
 * and change AppConfigDebug and run maintenance actions. initDebug gets the NotifController from
 * its dagger Lazy and asks initItems for the rows. It then inflates, binds and appends each row to
 * the binding's linearLayout in array order. Switch rows write their new checked state straight
 * into an AppConfigDebug property. Some button and dropdown actions end in triggerRebirth, which
 * restarts the app and ends the current process.
 */
package com.cysalix.weather.rainbow.ai.presentation.debug

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import com.applovin.sdk.AppLovinSdk
import com.cysalix.weather.rainbow.ai.PlatformDebugHelper
import com.cysalix.weather.rainbow.ai.data.config.AppConfigDebug
import com.cysalix.weather.rainbow.ai.data.debug.DebugFileWriter
import com.cysalix.weather.rainbow.ai.databinding.FragmentDebugBinding
import com.cysalix.weather.rainbow.ai.presentation.debug.item.ButtonItem
import com.cysalix.weather.rainbow.ai.presentation.debug.item.DebugItem
import com.cysalix.weather.rainbow.ai.presentation.debug.item.DropdownWithButton
import com.cysalix.weather.rainbow.ai.presentation.debug.item.SwitchItem
import com.cysalix.weather.rainbow.ai.presentation.notification.NotifController
import com.cysalix.weather.rainbow.ai.presentation.notification.NotifType
import com.cysalix.weather.rainbow.ai.presentation.notification.PrecipStatus
import com.cysalix.weather.rainbow.ai.presentation.notification.StormType
import java.net.URLConnection

/**
 * Holds no state of its own: the config, context and controller reach each handler through the
 * lambdas created in initItems.
 */
class DebugSettings() {

    /**
     * Every switch handler has this shape: it copies isChecked into one AppConfigDebug property
     * and ignores the button argument, which is there only to match the two-argument listener
     * lambda.
     */
    private fun onUpdateEventsDisabledChanged(appConfig: AppConfigDebug, view: CompoundButton, isChecked: Boolean) {
        appConfig.isUpdateEventsDisabled = isChecked
    }

    private fun onShowWidgetRefreshDateChanged(appConfig: AppConfigDebug, view: CompoundButton, isChecked: Boolean) {
        appConfig.showWidgetRefreshDate = isChecked
    }

    /**
     * Button handlers take the clicked View to match the ButtonItem action lambda, but none of
     * them reads it.
     */
    private fun onClearForecastsClick(appConfig: AppConfigDebug, view: View) {
        appConfig.clearForecastData()
    }

    private fun onUpdateTilesDisabledChanged(appConfig: AppConfigDebug, view: CompoundButton, isChecked: Boolean) {
        appConfig.isUpdateTilesDisabled = isChecked
    }

    private fun clearTilesClick(appConfig: AppConfigDebug, view: View) {
        appConfig.clearTilesData()
    }

    private fun onConnectionDelayedChanged(appConfig: AppConfigDebug, view: CompoundButton, isChecked: Boolean) {
        appConfig.connectionDelayed = isChecked
    }

    private fun onClearLocationClick(appConfig: AppConfigDebug, view: View) {
        appConfig.clearLocation()
    }

    private fun onPremiumChanged(appConfig: AppConfigDebug, view: CompoundButton, isChecked: Boolean) {
        appConfig.isPremium = isChecked
    }

    private fun onCopyPushTokenClick(context: Context, view: View) {
        PlatformDebugHelper.copyPushToken(context)
    }

    /**
     * Only deletes the current token through PlatformDebugHelper; this method does not request a
     * new one.
     */
    fun refreshPushToken(context: Context) {
        PlatformDebugHelper.deletePushToken(context)
    }

    private fun clearAllDataAndRestart(appConfig: AppConfigDebug, context: Context, view: View) {
        // The data must be cleared before triggerRebirth, because that call exits the process and
        // nothing after it runs.
        appConfig.clearAllData()
        triggerRebirth(context)
    }

    private fun onClearLogsClick(context: Context, view: View) {
        val logFile = DebugFileWriter.getLogFile(context)
        // Opening a buffered writer on the file truncates it, so the log ends up empty; use closes
        // the writer even if the write throws.
        logFile.bufferedWriter().use {
            it.write("")
        }
    }

    private fun shareLogFile(context: Context, view: View) {
        val logFile = DebugFileWriter.getLogFile(context)

        // FileProvider throws IllegalArgumentException if no provider with the authority
        // "<packageName>.fileProvider" covers the log file's directory.
        val file = FileProvider.getUriForFile(context, "${context.packageName}.fileProvider", logFile)

        // This is null when the file name has no recognised extension, and the intent is then sent
        // without a MIME type.
        val type = URLConnection.guessContentTypeFromName(logFile.name)

        val intent = Intent(Intent.ACTION_SEND).apply {
            setDataAndType(file, type)
            // Without this grant, the app picked in the chooser could not open the content URI it
            // receives.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_STREAM, file)
        }

        context.startActivity(Intent.createChooser(intent, "Share File"))
    }

    private fun onShowMediationDebuggerClick(context: Context, view: View) {
        AppLovinSdk.getInstance(context).showMediationDebugger()
    }

    private fun onShowLastWhatsNewClick(appConfig: AppConfigDebug, context: Context, view: View) {
        appConfig.resetWhatsNew()
        triggerRebirth(context)
    }

    private fun onShowFakeStormsChanged(appConfig: AppConfigDebug, view: CompoundButton, isChecked: Boolean) {
        appConfig.showFakeStorms = isChecked
    }

    private fun onSkipInterstitialsChanged(appConfig: AppConfigDebug, view: CompoundButton, isChecked: Boolean) {
        appConfig.skipInterstitials = isChecked
    }

    /**
     * Works from the option's id alone: only "DEV_RAINBOW" selects the dev environment, and any
     * other id, such as "PROD_RAINBOW", sets isDev to false.
     */
    private fun onBaseUrlClick(appConfig: AppConfigDebug, context: Context, newBaseUrlOption: BaseUrlOption) {
        val baseUrlOption = newBaseUrlOption.baseUrlId

        val isDev = baseUrlOption == "DEV_RAINBOW"
        // The value returned by setAndGetDevEnv is ignored; the restart that follows makes the app
        // start again under the chosen environment.
        appConfig.setAndGetDevEnv(isDev)

        triggerRebirth(context)
    }

    // Relaunches the app's launcher activity in a fresh task and kills the current process
    fun triggerRebirth(context: Context) {
        val packageManager = context.packageManager
        val intent = packageManager.getLaunchIntentForPackage(context.packageName)
        // If the package has no launcher activity, this intent is null and the method returns
        // without restarting or exiting.
        if (intent != null) {
            val componentName = intent.component
            // Builds an intent that starts the launcher component as the root of a new, cleared
            // task.
            val mainIntent = Intent.makeRestartActivityTask(componentName)
            context.startActivity(mainIntent)
            // Ends the process right after the restart intent is sent, so no code after
            // triggerRebirth runs.
            Runtime.getRuntime().exit(0)
        }
    }

    /**
     * Rows are appended without removing existing children, so a second call on the same binding
     * adds a second full set of rows.
     */
    fun initDebug(fragmentManager: FragmentManager, binding: FragmentDebugBinding, appConfig: AppConfigDebug, notifController: dagger.Lazy<NotifController>) {
        val context = binding.root.context
        // Resolves the lazily injected controller here because the notification row's action needs
        // a concrete instance when it is built.
        val controller = notifController.get()

        val items = initItems(fragmentManager, appConfig, context, controller)

        val linearLayout = binding.linearLayout

        for (item in items) {
            val inflater = linearLayout.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflates with attachToRoot false so the row gets LinearLayout layout params; addView
            // attaches it after bind has set up its contents.
            val view = inflater.inflate(item.layoutRes, linearLayout, false)
            item.bind(view)
            linearLayout.addView(view)
        }
    }

    private fun initItems(fragmentManager: FragmentManager, appConfig: AppConfigDebug, context: Context, notifController: NotifController): Array<DebugItem> {
        // The array order is the on-screen order, top to bottom; the notification dropdown sits
        // between "copy push token" and "show last whats new".
        val items =  arrayOf<DebugItem>(
            DropdownWithButton(
                name = "base url",
                items = listOf(
                    BaseUrlOption("DEV_RAINBOW", true),
                    BaseUrlOption("PROD_RAINBOW", false)
                ),
                hint = if(appConfig.isDevEnv) "DEV_RAINBOW" else "PROD_RAINBOW",
                action = { option -> onBaseUrlClick(appConfig, context, option) }
            ),
            SwitchItem(
                name = "connection delay",
                isChecked = appConfig.connectionDelayed,
                onCheckedChangeListener = { button, isChecked -> onConnectionDelayedChanged(appConfig, button, isChecked) }
            ),
            SwitchItem(
                name = "disable update forecasts",
                isChecked = appConfig.isUpdateEventsDisabled,
                onCheckedChangeListener = { button, isChecked -> onUpdateEventsDisabledChanged(appConfig, button, isChecked) }
            ),
            SwitchItem(
                name = "disable update tiles",
                isChecked = appConfig.isUpdateTilesDisabled,
                onCheckedChangeListener = { button, isChecked -> onUpdateTilesDisabledChanged(appConfig, button, isChecked) }
            ),
            ButtonItem(
                name = "clear forecasts",
                buttonName = "clear",
                action = { view -> onClearForecastsClick(appConfig, view) }
            ),
            ButtonItem(
                name = "clear tiles",
                buttonName = "clear",
                action = { view -> clearTilesClick(appConfig, view) }
            ),
            ButtonItem(
                name = "clear location",
                buttonName = "clear",
                action = { view -> onClearLocationClick(appConfig, view) }
            ),
            SwitchItem(
                name = "enable premium",
                isChecked = appConfig.isPremium,
                onCheckedChangeListener = { button, isChecked -> onPremiumChanged(appConfig, button, isChecked) }
            ),
            ButtonItem(
                name = "clear data",
                buttonName = "Clear",
                action = { view -> clearAllDataAndRestart(appConfig, context, view) }
            ),
            ButtonItem(
                name = "clear logs",
                buttonName = "clear",
                action = { view -> onClearLogsClick(context, view) }
            ),
            ButtonItem(
                name = "send logs",
                buttonName = "share",
                action = { view -> shareLogFile(context, view) }
            ),
            ButtonItem(
                name = "copy push token",
                buttonName = "copy",
                action = { view -> onCopyPushTokenClick(context, view) }
            ),
            getNotificationDebugItem(context, appConfig, notifController),
            ButtonItem(
                name = "show last whats new",
                buttonName = "restart app",
                action = { view -> onShowLastWhatsNewClick(appConfig, context, view) }
            ),
            SwitchItem(
                name = "Widget refresh date",
                isChecked = appConfig.showWidgetRefreshDate,
                onCheckedChangeListener = { button, isChecked -> onShowWidgetRefreshDateChanged(appConfig, button, isChecked) }
            ),
            SwitchItem(
                name = "Show fake storms",
                isChecked = appConfig.showFakeStorms,
                onCheckedChangeListener = { button, isChecked -> onShowFakeStormsChanged(appConfig, button, isChecked) }
            ),
            SwitchItem(
                name = "Skip interstitials AD",
                isChecked = appConfig.skipInterstitials,
                onCheckedChangeListener = { button, isChecked -> onSkipInterstitialsChanged(appConfig, button, isChecked) }
            ),
            ButtonItem(
                name = "AppLovin mediation debugger",
                buttonName = "show",
                action = { view -> onShowMediationDebuggerClick(context, view) }
            ),
        )

        return items
    }

    /**
     * Builds sample precipitation and storm notifications for one dropdown; a selected entry is
     * handed to NotifDropdownAction, which also holds the context, config and controller.
     */
    private fun getNotificationDebugItem(context: Context, appConfig: AppConfigDebug, notifController: NotifController): DebugItem {
        //rain
        val rainStart = PrecipNotifItem("rain_start", PrecipStatus.START, "rain", false)
        // The two rain entries differ only in the final boolean; the snow pair below follows the
        // same pattern.
        val rainStartFinish = PrecipNotifItem("rain_start_finish", PrecipStatus.START, "rain", true)

        //snow
        val snowStart = PrecipNotifItem("snow_start", PrecipStatus.START, "snow", false)
        val snowStartFinish = PrecipNotifItem("snow_start_finish", PrecipStatus.START, "snow", true)

        //storm
        val invest = StormNotifItem("invest", NotifType.INVEST, StormType.INVEST, StormType.INVEST, -1, 0)
        // Each storm entry pairs a NotifType with two StormType values and two integers; the
        // integer values are passed through as given.
        val typeDepression = StormNotifItem("type_change up to TD", NotifType.TYPE_CHANGE, StormType.TROPICAL_DEPRESSION, StormType.INVEST, -1, 0)
        val typeStorm = StormNotifItem("type_change up to TS", NotifType.TYPE_CHANGE, StormType.TROPICAL_STORM, StormType.TROPICAL_DEPRESSION, -1, 0)
        val typeHurricaneUp = StormNotifItem("type_change up to HU", NotifType.TYPE_CHANGE, StormType.HURRICANE, StormType.TROPICAL_STORM, 2, 0)
        val typeStormDown = StormNotifItem("type_change down to TS", NotifType.TYPE_CHANGE, StormType.TROPICAL_STORM, StormType.HURRICANE, -1, 0)
        val typeDepressionDown = StormNotifItem("type_change down to TD", NotifType.TYPE_CHANGE, StormType.TROPICAL_DEPRESSION, StormType.TROPICAL_STORM, -1, 0)
        // The two category entries differ only in the last integer, 1 for "up" and -1 for "down".
        val categoryUp = StormNotifItem("category_change up", NotifType.CATEGORY_CHANGE, StormType.HURRICANE, StormType.HURRICANE, 2, 1)
        val categoryDown = StormNotifItem("category_change down", NotifType.CATEGORY_CHANGE, StormType.HURRICANE, StormType.HURRICANE, 2, -1)
        val expired = StormNotifItem("expired", NotifType.EXPIRED, StormType.INVEST, StormType.HURRICANE, -1, 0)
        val emptyNotifItem = EmptyNotifItem()

        // List order sets the dropdown order, with EmptyNotifItem placed last.
        val notifItems = listOf<NotifItem>(rainStart, rainStartFinish, snowStart, snowStartFinish, invest, typeDepression, typeStorm, typeHurricaneUp, typeStormDown, typeDepressionDown, categoryUp, categoryDown, expired, emptyNotifItem)

        // The action is a NotifDropdownAction object rather than a lambda, so the notification
        // logic for a chosen entry stays outside this class.
        return DropdownWithButton(
            name = "notification",
            items = notifItems,
            hint = "choose",
            action = NotifDropdownAction(context, appConfig, notifController)
        )
    }
}
