package com.cysalix.weather.rainbow.ai.presentation

import androidx.lifecycle.ViewModel
import inject.Provider
import preferences.PreferencesRepository

/**
 * Takes a Provider of the repository rather than a repository instance.
 */
class MainActivityViewModel(
    private val preferencesRepository: Provider<PreferencesRepository>
) : ViewModel()
