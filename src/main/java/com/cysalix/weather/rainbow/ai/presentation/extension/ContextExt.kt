package com.cysalix.weather.rainbow.ai.presentation.extension

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.getSystemService
import androidx.core.location.LocationManagerCompat
import com.google.android.material.color.MaterialColors
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.Theme
import java.util.Locale
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import timber.log.Timber

/**
 * Convert the [Int] value in attr to a drawable resource.
 *
 * @param attr Attribute resource containing a drawable resource id.
 * @return Resolved drawable resource id or [Resources.ID_NULL] if unable to resolve.
 */
fun Context.getResourceFromAttr(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    // With resolveRefs true the attribute is followed to its final resource; an unresolved
    // attribute leaves resourceId at 0.
    this.theme.resolveAttribute(attr, typedValue, true)
    return typedValue.resourceId
}

/**
 * Convert the [Int] value in attr to a color.
 *
 * @param color Attribute resource containing a color.
 * @return Resolved color or [Color.BLACK] if unable to resolve.
 */
fun Context.getColorFromAttr(@AttrRes color: Int): Int {
    return MaterialColors.getColor(this, color, Color.BLACK)
}

/**
 * From API 30 the label comes from the system, so it matches the wording in system settings; older
 * versions use the app's own string.
 */
val Context.backgroundPermissionOptionLabel: String
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        try {
            packageManager.backgroundPermissionOptionLabel.toString()
        } catch (e: NoSuchMethodError) {
            Timber.w(e)
            getString(R.string.alert_locationtracking_background_permission_option_label)
        }
    } else {
        getString(R.string.alert_locationtracking_background_permission_option_label)
    }

/**
 * Method to check if a particular permission is granted already
 *
 * @param permission Permission to be checked
 *
 * @return Flag/boolean indicating whether the permission is granted
 */
fun Context.checkPermissionGranted(permission: String) =
    (ContextCompat.checkSelfPermission(this, permission)
            == PackageManager.PERMISSION_GRANTED)

/**
 * Method to check if a location permission is granted already
 *
 * @return Flag/boolean indicating whether the permission is granted
 */
fun Context.isLocationPermissionGranted() =
    checkPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION) ||
            checkPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)

/**
 * Method to check if a background location permission is granted already
 *
 * @return Flag/boolean indicating whether the permission is granted
 */
fun Context.isBgLocationPermissionGranted() =
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        // Before Q there is no separate background permission, so the foreground grant is enough.
        true
    } else {
        checkPermissionGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

/**
 * Method to check if a notification permission is granted already
 *
 * @return Flag/boolean indicating whether the permission is granted
 */
fun Context.isNotifPermissionGranted() =
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        // POST_NOTIFICATIONS exists only from API 33; earlier versions need no runtime grant.
        true
    } else {
        checkPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)
    }

/**
 * Method to detect following -
 * 1. If notifications are disabled at app level
 * 2. If a particular notification channel is disabled
 * 3. If notification runtime permission is granted
 *
 * @param channelIds varargs array of string containing channel ids
 *
 * @return Flag/boolean indicating whether notifications are enabled
 */
fun Context.isNotifEnabled(vararg channelIds: String): Boolean {
    // On 13+ the runtime permission takes the place of the app-level switch. With no channel ids,
    // only the permission or app-level check decides.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // Check for notification runtime permission for android 13 or above
        if (!checkPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)) return false

        channelIds.forEach { channelId ->
            if (!isChannelEnabled(channelId)) return false
        }
        return true
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Check for app-level permission is enabled or not (Android 8+)
        val areNotifsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        if (areNotifsEnabled) {
            channelIds.forEach { channelId ->
                if (!isChannelEnabled(channelId)) return false
            }
            return true
        }
    } else {
        // Before O there are no channels, so channelIds is ignored.
        return NotificationManagerCompat.from(this).areNotificationsEnabled()
    }

    // Reached only on O to 12 when notifications are off at app level.
    return false
}

/**
 * Method to detect if a notification channel is disabled or enabled
 *
 * @param channelId id / group id of a [NotificationChannel] or [NotificationChannelGroup]
 *
 * @return Flag/boolean indicating whether it's disabled or enabled
 */
@RequiresApi(Build.VERSION_CODES.O)
private fun Context.isChannelEnabled(channelId: String): Boolean {
    val manager = getSystemService<NotificationManager>()
    val channel = manager?.getNotificationChannel(channelId)
    // Unknown channel ids, or a missing NotificationManager, count as enabled.
    return if (channel != null) {
        channel.importance != NotificationManager.IMPORTANCE_NONE
    } else true
}

/**
 * Method to check if location is enabled in device settings
 *
 * @return Flag/boolean indicating whether it's enabled
 */
fun Context.isLocationEnabled(): Boolean {
    // A missing LocationManager is treated as location off.
    return getSystemService<LocationManager>()?.let(LocationManagerCompat::isLocationEnabled)
        ?: false
}

/**
 * Method to check if the app is using dark theme
 *
 * @param theme contains the theme key, if it's set in the app
 *
 * @return Flag/boolean indicating whether it's dark theme or not
 */
fun Context.isDarkTheme(@Theme theme: String): Boolean {
    // Any other key follows the R.bool.is_dark_theme value for the current configuration.
    return when (theme) {
        "dark" -> true
        "light" -> false
        else -> resources.getBoolean(R.bool.is_dark_theme)
    }
}

/**
 * Method to detect if the system is in Airplane Mode
 *
 * @return Flag/boolean indicating whether Airplane mode is on or off
 */
fun Context.isAirplaneModeOn(): Boolean {
    // A missing setting defaults to 0, meaning off.
    return Settings.Global.getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
}

/**
 * Method to detect if an internet connection is available or not
 *
 * @return Flag/boolean indicating availability of internet connection
 */
fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService<ConnectivityManager>() ?: return false
    // Only the active network is checked; transports other than Wi-Fi, cellular and Ethernet count
    // as unavailable.
    connectivityManager.activeNetwork?.let { network ->
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
        return (
                networkCapabilities?.let {
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                }
                ) == true
    }
    return false
}

/**
 * Method to detect if an internet connection is available or not in real-time.
 *
 * @return Flag/boolean flow indicating internet connection availability
 */
@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
fun Context.isNetworkAvailableFlow(): Flow<Boolean> = callbackFlow {
    // Networks are keyed by their string form; the flow emits true while at least one is
    // available. Nothing is emitted before the first callback.
    val callback = object : ConnectivityManager.NetworkCallback() {
        /**
         * Set that contains name of all the available networks
         */
        val availableNetworkSet: MutableSet<String> = mutableSetOf()

        override fun onAvailable(network: Network) {
            availableNetworkSet.add(network.toString())
            Timber.d("onAvailable() $network")
            onStateChanged()
        }

        override fun onLost(network: Network) {
            availableNetworkSet.remove(network.toString())
            Timber.d("onLost() $network")
            onStateChanged()
        }

        override fun onUnavailable() {
            Timber.d("onUnavailable()")
            onStateChanged()
        }

        /**
         * When network state changes
         */
        private fun onStateChanged() {
            // trySend never suspends, so the system callback thread is not blocked.
            trySend(availableNetworkSet.isNotEmpty())
        }
    }

    val connectivityManager = getSystemService<ConnectivityManager>()
    connectivityManager?.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
    // Keeps the flow open until collection is cancelled, then unregisters the callback. If there
    // is no ConnectivityManager, nothing is ever emitted.
    awaitClose { connectivityManager?.unregisterNetworkCallback(callback) }
}

/**
 * Method to detect if the user belongs to USA or not
 *
 * @return Flag/boolean indicating whether the user is in the USA
 */
fun Context.isUsaUser(): Boolean {
    // Any non-null network code decides the result, even an empty one; the default locale is used
    // only when the manager or the code is null.
    val tmManager = getSystemService<TelephonyManager>()
    tmManager?.networkCountryIso?.let {
        // The network country code is reported in lowercase
        return it.equals(Locale.US.country, ignoreCase = true)
    }
    return Locale.getDefault() == Locale.US
}
