/*
 * Runs suspend work past onReceive by holding the broadcast open until the coroutine ends.
 */
package com.cysalix.weather.rainbow.ai.presentation.extension

import android.content.BroadcastReceiver
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

fun BroadcastReceiver.goAsync(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
) {
    // This call resolves to the receiver's own goAsync(), not to this extension.
    val pendingResult = goAsync()
    // The fresh scope is tied to no lifecycle.
    CoroutineScope(SupervisorJob()).launch(context) {
        try {
            block()
        } finally {
            // Calling finish in finally releases the broadcast even if block throws or is
            // cancelled.
            pendingResult.finish()
        }
    }
}
