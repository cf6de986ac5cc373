/*
 * Fragment helpers for reaching a navigation controller, opening the system's app details
 * settings, reading the hosting activity's theme and attaching a graph to a child NavHostFragment.
 */
package com.cysalix.weather.rainbow.ai.presentation.extension

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.annotation.IdRes
import androidx.annotation.NavigationRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.base.BaseThemeActivity
import timber.log.Timber

/**
 * Null when any of the three parents is missing; a third parent that is not a NavHostFragment
 * makes the cast throw.
 */
val Fragment.appNavController: NavController?
    inline get() {
        // The app-level NavHostFragment sits three parents up
        return (
                parentFragment?.parentFragment?.parentFragment as NavHostFragment?
                )?.navController
    }

/**
 * Method to open the app Settings page using intent
 */
fun Fragment.openAppSettings() {
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        data = Uri.fromParts("package", requireContext().packageName, null)
        startActivity(this)
    }
}

/**
 * Null when the fragment is not added or IllegalStateException is caught; otherwise true only for
 * the night theme.
 */
fun Fragment.isDarkTheme() =
    try {
        if (isAdded) {
            requireActivity().let {
                (it as BaseThemeActivity).themeRes == R.style.Theme_RainbowAI_Night
            }
        } else null
    } catch (e: IllegalStateException) {
        Timber.d(e)
        null
    }

fun Fragment.setGraphToNavHost(@IdRes navHostFragmentId: Int, @NavigationRes graphId: Int) {
    // The id must name a NavHostFragment in the child manager, or the cast throws.
    val navHostFragment =
        childFragmentManager.findFragmentById(navHostFragmentId) as NavHostFragment
    val navController = navHostFragment.findNavController()
    navController.setGraph(graphId)
}
