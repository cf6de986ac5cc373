/*
 * Gathers Android and Compose helpers used across the app: thin wrappers over platform setters,
 * bitmap and color-space conversion, permission and notification checks, and the logic that
 * decides which in-app prompt may be shown. evaluateStep is the entry point for prompts. It fans
 * out to the permission, rating and donation checks further down, and shouldShowDonation itself
 * reuses shouldShowRatingPrompt. The widget preview screen is three composables:
 * WidgetPreviewScreen feeds view-model state to WidgetPreviewContent and hands the view model's
 * pin requests to WidgetPreviewEffectHandler, which calls requestPinWidget. The only shared
 * mutable state is the instant-app cache in the two fields at the end, and isInstantApp2 reads and
 * writes it under a lock on the class.
 */
package unnamed

import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Icon
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.text.StaticLayout
import android.util.SparseArray
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewConfiguration
import android.view.autofill.AutofillId
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider2X2Blue
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider2X2Free
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider2X2Mono
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider5x2
import java.util.Locale
import java.util.function.DoubleUnaryOperator
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.serialization.SerializationException

/**
 * Holds no state apart from the instant-app cache fields, so every helper can be called directly
 * on the object from any caller.
 */
object UnitsPrefs {

    /**
     * Answers whether the app may post notifications on every listed channel. From API 33 the
     * runtime notification permission is checked first; from 26 to 32 the app-wide switch from
     * NotificationsCompat is checked instead; below 26 only that app-wide switch counts, since
     * channels don't exist there. A channel id with no matching channel, or a null
     * NotificationManager, is treated as enabled; only a found channel whose importance is 0 makes
     * the result false.
     */
    public fun areNotificationChannelsEnabled(context: Context, channelIds: Array<String>): Boolean {
        if (Build.VERSION.SDK_INT >= 33) {
            if (!hasPermission(context, "android.permission.POST_NOTIFICATIONS")) {
                return false
            }

            val notificationManager = context.getSystemService(NotificationManager::class.java)
            for (id in channelIds) {
                val channel = notificationManager?.getNotificationChannel(id)
                if (channel != null && channel.importance == 0) {
                    return false
                }
            }

            return true
        }
        if (Build.VERSION.SDK_INT < 26) {
            return NotificationsCompat(context).areNotificationsEnabled()
        }

        if (!NotificationsCompat(context).areNotificationsEnabled()) {
            return false
        }

        for (id in channelIds) {
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            val channel = notificationManager?.getNotificationChannel(id)
            if (channel != null && channel.importance == 0) {
                return false
            }
        }

        return true
    }

    /**
     * Decodes the integer code written by bitmapConfigToInt. Codes 0 to 2 map to fixed configs,
     * and 3 and 4 map to the ColorSpaceSpec configs only on API 26 and up. Any other code, or 3 or
     * 4 on an older device, falls back to ARGB_8888; for example, code 4 on API 25 yields
     * ARGB_8888.
     */
    public fun bitmapConfigFromInt(id: Int): Bitmap.Config {
              if (id == 0) {return Bitmap.Config.ARGB_8888}
else
        if (id == 1) {return Bitmap.Config.ALPHA_8}
else
        if (id == 2) {return Bitmap.Config.RGB_565}
else
        if ((Build.VERSION.SDK_INT >= 26) && (id == 3)) {return ColorSpaceSpec.rgbaF16()}
else
        if ((Build.VERSION.SDK_INT >= 26) && (id == 4)) {return ColorSpaceSpec.hardware()}
else
         return Bitmap.Config.ARGB_8888
             }

    /**
     * The constructor that takes a channel id needs API 26 or higher.
     */
    public fun createNotificationBuilder(context: Context, channelId: String): Notification.Builder {
        return Notification.Builder(context, channelId)
    }

    public fun clearSettingsText(builder: Notification.Builder) {
        builder.setSettingsText(null as CharSequence?)
    }

    /**
     * Reports whether the app runs as an instant app, caching the answer per application context.
     * The cached value is reused only when the stored context is the very same object as the
     * caller's application context. Otherwise the cache is recomputed, so a different context
     * never gets an answer computed for another one.
     */
    public fun isInstantApp2(context: Context): Boolean {
        synchronized(UnitsPrefs::class.java) {
            val current = context.applicationContext
            val currentApp = cachedAppContext
            if (currentApp != null) {
                val currentIsInstantApp = cachedIsInstantApp
                if (currentIsInstantApp != null && currentApp === current) {
                    return currentIsInstantApp
                }
            }
            // The cached flag is cleared before recomputing, so if the check throws, the next call
            // finds no cached answer and tries again.
            cachedIsInstantApp = null
            val result: Boolean
            if (SdkVersions.isAtLeastO()) {
                result = current.packageManager.isInstantApp
                cachedIsInstantApp = result
            } else {
                // When SdkVersions.isAtLeastO is false there is no PackageManager flag to read, so
                // the presence of the instant-apps runtime class on the caller's class loader is
                // used as the signal; ClassNotFoundException means not an instant app.
                result =
                    try {
                        context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                        true
                    } catch (ex: ClassNotFoundException) {
                        false
                    }
                cachedIsInstantApp = result
            }
            // The context is stored only after the result, so the pair of context and answer is
            // complete before the lock is released.
            cachedAppContext = current
            return result
        }
    }

    /**
     * Does nothing when the view has no parent; otherwise the view is passed as both the child and
     * the invalidated target.
     */
    public fun invalidateDescendants(view: he) {
        view.parent?.onDescendantInvalidated(view, view)
    }

    /**
     * Only PlatformBitmapImage wraps a platform bitmap that can be handed back. Any other
     * ImageBitmapSource is reported through FragmentLogger.unsupported and yields null, so callers
     * must handle null.
     */
    public fun toBitmap(image: ImageBitmapSource): Bitmap? {
        if (image is PlatformBitmapImage) {
            return image.bitmap
        } else {
            FragmentLogger.unsupported(
                "Unable to obtain android.graphics.Bitmap",
            )
            return null
        }
    }

    /**
     * Asks the launcher to pin the widget provider matching size, passing no extras and no success
     * callback. Below API 26, or when the launcher reports pinning unsupported, it returns without
     * doing anything and without telling the caller. The when must stay exhaustive over
     * WidgetSize, so each new size needs a provider here.
     */
    public fun requestPinWidget(manager: AppWidgetManager, context: Context, size: WidgetSize) {
        if (Build.VERSION.SDK_INT < 26) {
            return
        } else {
            val providerToPin = when (size) {
                WidgetSize.SIZE_5x2 -> {
                    WidgetProvider5x2::class.java
                }
                WidgetSize.SIZE_2x2_FREE -> {
                    WidgetProvider2X2Free::class.java
                }
                WidgetSize.SIZE_2x2_MONO -> {
                    WidgetProvider2X2Mono::class.java
                }
                WidgetSize.SIZE_2x2_BLUE -> {
                    WidgetProvider2X2Blue::class.java
                }
            }
            val componentNameToPin = ComponentName(context, providerToPin)
            if (manager.isRequestPinAppWidgetSupported) {
                manager.requestPinAppWidget(componentNameToPin, null, null)
            }
            return
        }
    }

    /**
     * Resolves the attribute through the current theme, following references because of the true
     * flag, and returns the resource id it ends on. If the theme doesn't define the attribute, the
     * fresh TypedValue is left as it is and its resourceId of 0 is returned.
     */
    public fun resolveThemeAttrResId(context: Context, attrId: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attrId, typedValue, true)
        return typedValue.resourceId
    }

    public fun getHorizontalScrollFactor(viewConfiguration: ViewConfiguration): Float {
        return viewConfiguration.scaledHorizontalScrollFactor
    }

    /**
     * Decides whether the prompt identified by stepId should be shown now. Every branch yields a
     * Boolean even though the declared type is Any. The permission branches are inverted: a prompt
     * is wanted when the permission or channel is missing. The settings branches require
     * dependencies.settings to be a UserSettings, or the cast throws.
     */
    public suspend fun evaluateStep(stepId: PromptType, dependencies: PromptDependencies): Any {
        val result = when (stepId) {
            // The widget preview is offered only when all of these hold: an AppWidgetManager
            // exists, the API is 26 or higher, the launcher supports pinning, and none of the four
            // providers has a widget placed.
            PromptType.WIDGET_PREVIEW -> {
                val context = dependencies.context
                val appWidgetManager = context.getSystemService(AppWidgetManager::class.java)
                if (appWidgetManager != null) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        val appWidgetProviders = listOf(
                            WidgetProvider2X2Free::class.java,
                            WidgetProvider2X2Blue::class.java,
                            WidgetProvider2X2Mono::class.java,
                            WidgetProvider5x2::class.java,
                        )
                        if (appWidgetManager.isRequestPinAppWidgetSupported) {
                            // Offer the preview only while none of the widgets is on the home screen
                            appWidgetProviders.none { WidgetHelper.isWidgetAdded(context, it) }
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
            PromptType.NOTIFICATIONS -> {
                // Only the precipitation channel is checked, so the prompt shows when that channel
                // or notifications in general are off.
                !areNotificationChannelsEnabled(dependencies.context, arrayOf("notification_channel_precipitation"))
            }
            PromptType.BG_LOCATION -> {
                !hasBackgroundLocationPermission(dependencies.context)
            }
            PromptType.RATING -> {
                shouldShowRatingPrompt(dependencies)
            }
            PromptType.DONATION -> {
                shouldShowDonation(dependencies)
            }
            PromptType.ASSIST_INSIGHTS -> {
                val settings = dependencies.settings as UserSettings

                settings.storage.assistInsights().enabled
            }
            PromptType.NEW_DESIGN_TOGGLE -> {
                val settings = dependencies.settings as UserSettings

                settings.shouldShowNewDesignToggle()
            }
        }
        return result
    }

    /**
     * Registers with a required sender permission, a null handler (so onReceive runs on the main
     * thread) and a flags value of 0.
     */
    public fun registerReceiver(context: Context, broadcastReceiver: BroadcastReceiver, intentFilter: IntentFilter, permission: String): Intent? {
        return context.registerReceiver(broadcastReceiver, intentFilter, permission, null, 0)
    }

    public fun setIconTintList(menuItem: MenuItem, iconTintList: ColorStateList?) {
        menuItem.iconTintList = iconTintList
    }

    public fun setAlphabeticShortcut(menuItem: MenuItem, shortcutCode: Char, shortcutModifiers: Int) {
        menuItem.setAlphabeticShortcut(shortcutCode, shortcutModifiers)
    }

    public fun setNumericShortcut(menuItem: MenuItem, shortcutCode: Char, shortcutModifiers: Int) {
        menuItem.setNumericShortcut(shortcutCode, shortcutModifiers)
    }

    public fun setTooltipText(menuItem: MenuItem, tooltipText: CharSequence?) {
        menuItem.setTooltipText(tooltipText as CharSequence?)
    }

    /**
     * Walks down the ContextWrapper chain through baseContext until a HostActivity is found. If
     * the chain reaches a context that isn't a wrapper, Errors.fail is called with "No activity",
     * and null is returned if that call comes back.
     */
    public fun findActivity(context: Context): HostActivity? {
        var context = context
        while (context is ContextWrapper) {
            if (context is HostActivity) {
                return context
            }
            context = context.baseContext
        }
        Errors.fail(
            "No activity",
        )
        return null
    }

    /**
     * A ResizableSource returns its own size. Any other source returns the extreme for limit: MIN
     * gives Int.MIN_VALUE and MAX gives Int.MAX_VALUE.
     */
    public fun getBoundaryValue(heightOrLines: ImageSource, limit: ScaleMode): Int {
        if (heightOrLines is ResizableSource) {
            return heightOrLines.size
        }
        return when (limit) {
            ScaleMode.MIN -> Int.MIN_VALUE
            ScaleMode.MAX -> Int.MAX_VALUE
        }
    }

    public fun startForegroundServiceCompat(c: Context, intent: Intent) {
        c.startForegroundService(intent)
        return
    }

    public fun clipOutPath(canvas: Canvas, path: Path): Boolean {
        return canvas.clipOutPath(path)
    }

    /**
     * Same registration as registerReceiver, except that the flags value passed is 2.
     */
    public fun registerExportedReceiver(context: Context, broadcastReceiver: BroadcastReceiver, intentFilter: IntentFilter, permission: String): Intent? {
        return context.registerReceiver(broadcastReceiver, intentFilter, permission, null, 2)
    }

    public fun setIconTintMode(menuItem: MenuItem, iconTintMode: PorterDuff.Mode?) {
        menuItem.iconTintMode = iconTintMode
    }

    /**
     * A missing LocationManager counts as disabled; otherwise LocationCompat decides.
     */
    public fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(LocationManager::class.java)
        return if (locationManager != null) LocationCompat.isLocationEnabled(locationManager) else false
    }

    /**
     * Compares the country of the current mobile network, ignoring case, with the country code of
     * Locale.US, so "us" and "US" both match. With no TelephonyManager, or with a null network
     * code, it falls back to an exact comparison of the default locale with Locale.US. That
     * comparison needs both language and country to match, so Spanish in the United States gives
     * false.
     */
    public fun isUserInUs(context: Context): Boolean {
        val telephonyManager = context.getSystemService(TelephonyManager::class.java)
        if (telephonyManager != null) {
            val simCountryIso = telephonyManager.networkCountryIso
            return if (simCountryIso != null) {
                // the network country code comes in lower case
                simCountryIso.equals(Locale.US.country, ignoreCase = true)
            } else {
                Locale.getDefault() == Locale.US
            }
        }
        return Locale.getDefault() == Locale.US
    }

    /**
     * True only on API 26 and up, and only when config equals ColorSpaceSpec.hardware(); a null
     * config gives false.
     */
    public fun isHardwareConfig(config: Bitmap.Config?): Boolean {
        return (Build.VERSION.SDK_INT >= 26) && (config == ColorSpaceSpec.hardware())
    }

    public fun setGroupAlertBehavior(builder: Notification.Builder, groupAlertBehavior: Int) {
        builder.setGroupAlertBehavior(groupAlertBehavior)
        return
    }

    public fun clipOutRectF(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float): Boolean {
        return canvas.clipOutRect(left, top, right, bottom)
    }

    /**
     * Encodes a config as an int for bitmapConfigFromInt to decode. ARGB_4444, ARGB_8888, null and
     * any config not listed all encode to 0, which decodes back to ARGB_8888. The
     * ColorSpaceSpec.rgbaF16 config on API 26 and up encodes to 3 and round-trips unchanged.
     */
    public fun bitmapConfigToInt(conf: Bitmap.Config?): Int {
                if (conf == (Bitmap.Config.ALPHA_8)) {return 1}
else
        if (conf == (Bitmap.Config.RGB_565)) {return 2}
else
        if (conf == (Bitmap.Config.ARGB_4444)) {return 0}
else
        if ((Build.VERSION.SDK_INT >= 26) && (conf == (ColorSpaceSpec.rgbaF16()))) {return 3}
else
        if ((Build.VERSION.SDK_INT >= 26) && (conf == (ColorSpaceSpec.hardware()))) {return 4}
else
           return 0
      }

    /**
     * Creates a width-by-height bitmap with alpha, using the config decoded from bitmapConfig and
     * an Android ColorSpace matched to the Compose colorSpace. Each of the sixteen standard spaces
     * is matched by equality to its named platform space. Anything else goes through the fallback
     * chain in the else branch, which ends at sRGB.
     */
    public fun createBitmap(width: Int, height: Int, bitmapConfig: Int, colorSpace: ComposeColorSpace): Bitmap {
        val config = bitmapConfigFromInt(bitmapConfig)
        val androidColorSpace: ColorSpace = when {
            colorSpace == StandardColorSpaces.Srgb -> ColorSpace.get(ColorSpace.Named.SRGB)
            colorSpace == StandardColorSpaces.Aces -> ColorSpace.get(ColorSpace.Named.ACES)
            colorSpace == StandardColorSpaces.Acescg -> ColorSpace.get(ColorSpace.Named.ACESCG)
            colorSpace == StandardColorSpaces.AdobeRgb -> ColorSpace.get(ColorSpace.Named.ADOBE_RGB)
            colorSpace == StandardColorSpaces.Bt2020 -> ColorSpace.get(ColorSpace.Named.BT2020)
            colorSpace == StandardColorSpaces.Bt709 -> ColorSpace.get(ColorSpace.Named.BT709)
            colorSpace == StandardColorSpaces.CieLab -> ColorSpace.get(ColorSpace.Named.CIE_LAB)
            colorSpace == StandardColorSpaces.CieXyz -> ColorSpace.get(ColorSpace.Named.CIE_XYZ)
            colorSpace == StandardColorSpaces.DciP3 -> ColorSpace.get(ColorSpace.Named.DCI_P3)
            colorSpace == StandardColorSpaces.DisplayP3 -> ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
            colorSpace == StandardColorSpaces.ExtendedSrgb -> ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB)
            colorSpace == StandardColorSpaces.LinearExtendedSrgb -> ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB)
            colorSpace == StandardColorSpaces.LinearSrgb -> ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)
            colorSpace == StandardColorSpaces.Ntsc1953 -> ColorSpace.get(ColorSpace.Named.NTSC_1953)
            colorSpace == StandardColorSpaces.ProPhotoRgb -> ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB)
            colorSpace == StandardColorSpaces.SmpteC -> ColorSpace.get(ColorSpace.Named.SMPTE_C)
            else -> {
                // On API 34 and up, ColorSpaceApi34 gets the first try at converting. A null
                // result, or any older API, moves on to the manual conversion below.
                val platformSpace = if (Build.VERSION.SDK_INT >= 34) {
                    ColorSpaceApi34.toPlatformColorSpace(colorSpace)
                } else {
                    null
                }
                // A custom RGB space is rebuilt from its name, its primaries and its white point
                // converted to XYZ. Parametric transfer functions are copied as their seven
                // numbers. Otherwise the original OETF and EOTF lambdas are wrapped as
                // DoubleUnaryOperator, together with the space's min and max. Non-RGB spaces fall
                // back to sRGB.
                platformSpace ?: if (colorSpace is RgbColorSpace) {
                    val name = colorSpace.name
                    val whitePoint = colorSpace.whitePoint.toXyz()
                    val transfer = colorSpace.transferParameters
                    val parameters = if (transfer != null) {
                        ColorSpace.Rgb.TransferParameters(
                            transfer.a,
                            transfer.b,
                            transfer.c,
                            transfer.d,
                            transfer.e,
                            transfer.f,
                            transfer.gamma,
                        )
                    } else {
                        null
                    }
                    if (parameters != null) {
                        RgbSupport.ensureAvailable()
                        ColorSpace.Rgb(name, colorSpace.primaries, whitePoint, parameters)
                    } else {
                        RgbSupport.ensureAvailable()
                        val oetf = colorSpace.oetfOrig
                        val eotf = colorSpace.eotfOrig
                        ColorSpace.Rgb(
                            name,
                            colorSpace.primaries,
                            whitePoint,
                            DoubleUnaryOperator { oetf.invoke(it) },
                            DoubleUnaryOperator { eotf.invoke(it) },
                            colorSpace.min,
                            colorSpace.max,
                        )
                    }
                } else {
                    ColorSpace.get(ColorSpace.Named.SRGB)
                }
            }
        }
        return Bitmap.createBitmap(null, width, height, config, true, androidColorSpace)
    }

    public fun clipOutIntRect(canvas: Canvas, left: Int, top: Int, right: Int, bottom: Int): Boolean {
        return canvas.clipOutRect(left, top, right, bottom)
    }

    public fun clipOutRectBounds(canvas: Canvas, rect: Rect): Boolean {
        return canvas.clipOutRect(rect as Rect)
    }

    /**
     * For each of the two color-mode bit groups, copies the bits from oldConfig into newConfig
     * when lastConfig and oldConfig disagree on that group. Bits are only ORed in, never cleared,
     * so bits already set in newConfig stay. Example: with last 0x01 and old 0x06, the 0x03 group
     * differs (0x01 against 0x02), so 0x02 is ORed in; the 0x0C group differs (0x00 against 0x04),
     * so 0x04 is ORed in.
     */
    public fun mergeConfigurationFlags(lastConfig: Configuration, oldConfig: Configuration, newConfig: Configuration): Unit {
        // copy the color mode bits 0x03 when they changed
        if (Errors.colorMode(lastConfig) and 0x03 != Errors.colorMode(oldConfig) and 0x03) {
            Errors.setColorMode(newConfig,
                Errors.colorMode(newConfig) or (Errors.colorMode(oldConfig) and 0x03))
        }
        // copy the color mode bits 0x0C when they changed
        if (Errors.colorMode(lastConfig) and 0x0C != Errors.colorMode(oldConfig) and 0x0C) {
            Errors.setColorMode(newConfig,
                Errors.colorMode(newConfig) or (Errors.colorMode(oldConfig) and 0x0C))
        }
    }

    /**
     * Same test as isHardwareConfig: API 26 or higher and equal to ColorSpaceSpec.hardware().
     */
    public fun isHardwareBitmapConfig(config: Bitmap.Config?): Boolean {
        return (Build.VERSION.SDK_INT >= 26) && (config == ColorSpaceSpec.hardware())
    }

    /**
     * Either fine or coarse location is enough for true.
     */
    public fun hasLocationPermission(context: Context): Boolean {
        return hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") ||
                hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
    }

    /**
     * Opens an email composer through a mailto SENDTO intent with the recipient and subject filled
     * in. If no app resolves the intent, a toast with the contact address is shown instead. If
     * starting the activity throws, the error is logged and the same toast is shown.
     */
    public fun sendFeedbackEmail(context: Context) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app.example"))
            putExtra(Intent.EXTRA_SUBJECT, "Weather App - Android")
        }
        if (intent.resolveActivity(context.packageManager) != null) {
            runCatching { context.startActivity(intent) }
                .onFailure {
                    AppLog.logWarning(it)
                    showContactUsToast(context)
                }
        } else {
            showContactUsToast(context)
        }
    }

    /**
     * Opens this app's system details screen. NEW_TASK is added so the call works from a
     * non-activity context. No resolve check is made, so an unresolvable intent makes
     * startActivity throw.
     */
    public fun openAppSettings(context: Context) {
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }

    /**
     * Shows a long toast that joins the localized contact string and the support address with a
     * space.
     */
    public fun showContactUsToast(context: Context) {
        Toast.makeText(
            context,
            "${context.getString(R.string.alert_contact_us_via_email)} support@app.example",
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * True only when the check returns PERMISSION_GRANTED; any other result gives false.
     */
    public fun hasPermission(context: Context, permission: String): Boolean {
        return ContextFolder.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Below Android 10 there is no separate background location permission, so it is treated as
     * granted.
     */
    public fun hasBackgroundLocationPermission(context: Context): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                hasPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION")
    }

    /**
     * Reads the stored rating state and the remote "rate_review_configuration" JSON. An empty
     * string, a SerializationException (logged with the raw text) or any other exception (logged)
     * all fall back to the default configuration. A rating of 5 or more returns false at once.
     * Otherwise the session-start trigger must fire, plus at least one of scroll-forecast,
     * open-push or open-map.
     */
    public suspend fun shouldShowRatingPrompt(dependencies: PromptDependencies): Boolean {
        val ratingState = dependencies.ratingRepository.loadRatingState()
        val appConfig = dependencies.appConfig
        val json = appConfig.json
        val encoded = appConfig.remoteConfigHolder.remoteConfig.getString("rate_review_configuration")
        val config = if (encoded.isNotEmpty()) {
            try {
                json.decodeFromString(RateReviewConfiguration.serializer(), encoded)
            } catch (e: SerializationException) {
                AppLog.logError("can't deserialize from string=$encoded", e)
                null
            } catch (e: Exception) {
                AppLog.logException(e)
                null
            }
        } else {
            null
        } ?: RateReviewConfiguration.defaultConfiguration()

        val rating = ratingState.rating
        if (rating >= 5) {
            RatingState.log("Rating is already max -> $rating")
            return false
        }
        return ratingState.isTriggered(config, RatingTrigger.START_SESSION) &&
                (ratingState.isTriggered(config, RatingTrigger.SCROLL_FORECAST) ||
                        ratingState.isTriggered(config, RatingTrigger.OPEN_PUSH) ||
                        ratingState.isTriggered(config, RatingTrigger.OPEN_MAP))
    }

    /**
     * Applies three checks in order: donations enabled in the app config, the rating prompt
     * conditions met, and the donation not shown before. The last check reads only the first value
     * of the donationShown flow. Putting the cheap config check first skips the suspending rating
     * check and the flow read when donations are off.
     */
    public suspend fun shouldShowDonation(dependencies: PromptDependencies): Boolean {
        if (!dependencies.appConfig.donationSettings().enabled) {
            return false
        }
        if (!shouldShowRatingPrompt(dependencies)) {
            return false
        }
        val donationShown = (dependencies.settings as UserSettings).donationShown().first()
        return !donationShown
    }

    public fun setTimeoutAfter(builder: Notification.Builder, durationMs: Long) {
        builder.setTimeoutAfter(durationMs)
        return
    }

    public fun getAutofillId(view: View): AutofillId? {
        return view.autofillId
    }

    /**
     * Nothing is filled when the tree has no nodes. Each text entry whose id matches a node is
     * passed to that node's onFill.
     */
    public fun fillAutofillValues(autofill: AutofillDelegate, array: SparseArray<*>) {
        // Each array key is used as the node id, and its value is converted through
        // SdkCallbacks.toAutofillValue before its kind is checked.
        if (!autofill.tree.nodes.isEmpty()) {
            val sparseArrayNumElements = array.size()
            for (index in 0 until sparseArrayNumElements) {
                val id = array.keyAt(index)
                val valueToAutofill = SdkCallbacks.toAutofillValue(array.get(id))
                if (valueToAutofill.isText) {
                    val tree = autofill.tree
                    val text = valueToAutofill.textValue.toString()
                    tree.nodes.get(id)?.onFill?.invoke(text)
                } else if (valueToAutofill.isDate) {
                    TODO("b/138604541: Add onFill() callback for date")
                } else if (valueToAutofill.isList) {
                    TODO("b/138604541: Add onFill() callback for list")
                } else if (valueToAutofill.isToggle) {
                    TODO("b/138604541:  Add onFill() callback for toggle")
                }
            }
        }
    }

    /**
     * Emits the location-services state once at start, then again for each providers-changed
     * broadcast. The receiver is unregistered when collection ends. trySend results are ignored,
     * so a value that can't be buffered is dropped rather than waited on.
     */
    public fun createEventFlow(context: Context): Flow<Boolean> {
        // Emits the current location-services state and then every change of it
        return callbackFlow {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(receiverContext: Context, intent: Intent) {
                    // Reads the state through the outer context rather than receiverContext, so
                    // every value comes from the context the receiver was registered on.
                    trySend(isLocationEnabled(context))
                }
            }
            // The first value is sent before registering, so collectors get a state even if no
            // broadcast ever arrives.
            trySend(isLocationEnabled(context))
            context.registerReceiver(receiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
            awaitClose { context.unregisterReceiver(receiver) }
        }
    }

    public fun setJustificationMode(builder: StaticLayout.Builder, justificationMode: Int) {
        builder.setJustificationMode(justificationMode)
        return
    }

    /**
     * Returns the bitmap's memory size in bytes; a recycled bitmap throws IllegalStateException.
     * If allocationByteCount throws, the size is estimated as width × height × bytes per pixel:
     * ALPHA_8 is 1, RGB_565 and ARGB_4444 are 2, the ColorSpaceSpec.rgbaF16 config on API 26 and
     * up is 8, and everything else is 4. For example, a 100 × 50 RGB_565 bitmap gives 10000.
     */
    public fun getBitmapByteSize(bitmap: Bitmap): Int {
        if (bitmap.isRecycled) {
            throw IllegalStateException(
                "Cannot obtain size for recycled bitmap: $bitmap [${bitmap.width} x ${bitmap.height}] + ${bitmap.config}",
            )
        }
        return try {
            bitmap.allocationByteCount
        } catch (e: Exception) {
            val config = bitmap.config
            bitmap.width * bitmap.height * when {
                config == Bitmap.Config.ALPHA_8 -> 1
                config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444 -> 2
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config == ColorSpaceSpec.rgbaF16() -> 8
                else -> 4
            }
        }
    }

    public fun createAdaptiveIcon(bitmap: Bitmap): Icon {
        return Icon.createWithAdaptiveBitmap(bitmap)
    }

    public fun setBadgeIconTypeNone(builder: Notification.Builder) {
        builder.setBadgeIconType(0)
        return
    }

    public fun setContentDescription(menuItem: MenuItem, contentDescription: CharSequence?) {
        menuItem.setContentDescription(contentDescription as CharSequence?)
    }

    /**
     * "dark" and "light" force the answer. Any other name reads the is_dark_theme boolean
     * resource, whose value comes from the current configuration.
     */
    public fun isDarkTheme(context: Context, themeName: String): Boolean {
        return when (themeName) {
            "dark" -> true
            "light" -> false
            else -> context.resources.getBoolean(R.bool.is_dark_theme)
        }
    }

    /**
     * Before API 33 this permission isn't a runtime permission, so it counts as granted.
     */
    public fun hasPostNotificationsPermission(context: Context): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                hasPermission(context, "android.permission.POST_NOTIFICATIONS")
    }

    public fun getScaledHorizontalFactor(viewConfiguration: ViewConfiguration): Float {
        return viewConfiguration.scaledHorizontalScrollFactor
    }

    public fun clipOutRectFObject(canvas: Canvas, rect: RectF): Boolean {
        return canvas.clipOutRect(rect as RectF)
    }

    public fun clearShortcutId(builder: Notification.Builder) {
        builder.setShortcutId(null as String?)
        return
    }

    /**
     * Returns the same scaled vertical factor as getVerticalScrollFactor.
     */
    public fun getScaledVerticalFactor(viewConfiguration: ViewConfiguration): Float {
        return viewConfiguration.scaledVerticalScrollFactor
    }

    public fun getVerticalScrollFactor(viewConfiguration: ViewConfiguration): Float {
        return viewConfiguration.scaledVerticalScrollFactor
    }

    /**
     * Lays out the title, the description, the widget carousel and an add button in a centered
     * column. The button only sends AddWidgetClicked to onEvent; the pinning itself happens in
     * WidgetPreviewEffectHandler.
     */
    @Composable
    public fun WidgetPreviewContent(state: WidgetPreviewState, onEvent: (BaseViewModel.ViewEvent) -> Unit) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.widget_preview_title),
                modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp, bottom = 4.dp),
                color = LocalAppColors.current.textPrimary,
                textAlign = TextAlign.Center,
                style = LocalAppTypography.current.title,
            )
            Text(
                text = stringResource(R.string.widget_preview_description),
                modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
                color = LocalAppColors.current.textSecondary,
                textAlign = TextAlign.Center,
                style = LocalAppTypography.current.body,
            )
            WidgetPreviewCarousel(state, onEvent)
            Button(
                onClick = { onEvent(WidgetPreviewEvent.AddWidgetClicked) },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = LocalAppColors.current.accent),
                contentPadding = PaddingValues(14.dp),
            ) {
                Text(text = stringResource(R.string.widget_preview_add_widget))
            }
        }
    }

    /**
     * Collects pin requests for as long as this composable stays in composition. The effect key is
     * a constant class reference, so recomposition doesn't restart the collection. Each request
     * pins through requestPinWidget when a manager exists, and then onClose runs in every case, so
     * the screen closes even when pinning was skipped.
     */
    @Composable
    public fun WidgetPreviewEffectHandler(pinRequests: WidgetPinRequests, onClose: () -> Unit) {
        val context = LocalContext.current
        val appWidgetManager: AppWidgetManager? = remember(context) {
            context.getSystemService(AppWidgetManager::class.java)
        }
        LaunchedEffect(WidgetPreviewViewModel::class) {
            pinRequests.collect { size ->
                if (appWidgetManager != null) {
                    requestPinWidget(appWidgetManager, context, size)
                }
                onClose()
            }
        }
    }

    /**
     * Connects the view model to the UI: state from uiState, events to onEvent, pin requests to
     * the effect handler. When the screen leaves composition, onDispose sends ScreenClosed once.
     */
    @Composable
    public fun WidgetPreviewScreen(onClose: () -> Unit, viewModel: WidgetPreviewViewModel = viewModel()) {
        val state = viewModel.uiState.collectAsState().value
        WidgetPreviewContent(state, viewModel::onEvent)
        WidgetPreviewEffectHandler(viewModel.pinRequests, onClose)
        DisposableEffect(Unit) {
            onDispose { viewModel.onEvent(WidgetPreviewEvent.ScreenClosed) }
        }
    }

    /**
     * Application context that the cached instant-app answer belongs to; isInstantApp2 reads and
     * writes it inside its lock.
     */
    public var cachedAppContext: Context? = null
    /**
     * Cached instant-app answer for cachedAppContext; null means it has not been computed yet for
     * that context.
     */
    public var cachedIsInstantApp: Boolean? = null
}
