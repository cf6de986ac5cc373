/*
 * Runs initialization callbacks on the app's main coroutine scope, one at a time, under one mutex
 * shared by this singleton.
 */
package com.cysalix.weather.rainbow.ai.presentation.ad

import android.content.Context

import com.cysalix.weather.rainbow.ai.presentation.di.AppMainCoroutineScope

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class AdSdkInitializer @Inject constructor(
    @AppMainCoroutineScope private val coroutineScope: CoroutineScope
) {
    private val mutex = Mutex()

    fun initIfNeeded(context: Context, callback: (() -> Unit)) {
        // Returns immediately, and the callback runs later. The mutex makes a second request wait
        // until the first callback has finished.
        coroutineScope.launch {
            // Serializes concurrent initialization requests
            mutex.withLock {
                callback()
            }
        }
    }
}
