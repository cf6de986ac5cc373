/*
 * A ViewModel holding a Provider of the preferences repository, so the repository is obtained only
 * when get() is called.
 */
package com.cysalix.weather.rainbow.ai.presentation

import androidx.lifecycle.ViewModel
import com.cysalix.weather.rainbow.ai.domain.repository.PreferencesRepository
import javax.inject.Provider

class MainActivityViewModel(
    private val preferencesRepository: Provider<PreferencesRepository>
) : ViewModel()
