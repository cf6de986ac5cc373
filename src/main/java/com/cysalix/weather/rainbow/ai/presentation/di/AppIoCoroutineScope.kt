/*
 * Qualifier that selects the app-wide CoroutineScope on Dispatchers.IO.
 */
package com.cysalix.weather.rainbow.ai.presentation.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AppIoCoroutineScope
