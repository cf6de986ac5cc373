/*
 * Picks the day or night theme for each activity from the stored user settings. onCreate reads the
 * setting, records it in theme and in the app-wide dark flag, sets the bar icon contrast, applies
 * the style and lays content out edge to edge. onResume reads the setting again and recreates the
 * activity when it differs from the recorded value.
 */
package com.cysalix.weather.rainbow.ai.presentation.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.RainbowAiApp
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.presentation.extension.isDarkTheme
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

abstract class BaseThemeActivity : AppCompatActivity() {

    @Inject
    lateinit var internalStorage: InternalStorage

    var themeRes: Int = 0
    @JvmField
    var theme: String = "system"

    private fun applyTheme() {
        // Blocks the main thread until the settings are read, so the theme is known before
        // subclasses inflate content after super.onCreate.
        val isDarkTheme = runBlocking {
            theme = internalStorage.getUserSettings().theme
            isDarkTheme(theme)
        }

        RainbowAiApp.isDarkTheme = isDarkTheme

        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
            !isDarkTheme
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars =
            !isDarkTheme

        themeRes =
            if (isDarkTheme) R.style.Theme_RainbowAI_Night else R.style.Theme_RainbowAI_Day
        setTheme(themeRes)
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTheme()
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // A theme changed elsewhere (settings) is applied by recreating the activity
            if (internalStorage.getUserSettings().theme != theme) recreate()
        }
    }
}
