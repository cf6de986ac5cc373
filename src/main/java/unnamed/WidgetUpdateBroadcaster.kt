/*
 * Refreshes home-screen widgets. For each of four widget provider classes that has widgets placed,
 * a WidgetUpdateCoroutine2 builds an update intent on the given dispatcher, and the result is
 * broadcast through the application context. Providers are handled strictly one after another,
 * since each build is awaited before the next starts.
 */
package unnamed

import android.content.Context
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider2X2Blue
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider2X2Free
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider2X2Mono
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider5x2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class WidgetUpdateBroadcaster(
    private val appContext: Context,
    private val scope: CoroutineDispatcher,
    private val dataStore: ForecastDataStore,
    private val locationFlow: CurLocationDataStore?,
    private val prefsFlow: UserSettings,
    private val isEnabled: Boolean,
) {

    /**
     * For every widget provider that has widgets placed, builds its update intent on [scope]
     * and broadcasts it, one provider after another.
     */
    suspend fun broadcast(coroutineScope: CoroutineScope) {
        val providers = arrayOf(
            WidgetProvider2X2Free::class.java,
            WidgetProvider2X2Blue::class.java,
            WidgetProvider2X2Mono::class.java,
            WidgetProvider5x2::class.java,
            )
        for (ctx in providers) {
            // Providers with no placed widgets are skipped, so no intent is built for them.
            if (!WidgetUpdater.hasWidgets(appContext, ctx)) {
                continue
            }
            // Awaited at once, so only the building of the intent runs on the dispatcher. An
            // exception from the block surfaces at await and leaves the later providers
            // unprocessed.
            coroutineScope.async(
                scope,
                block = WidgetUpdateCoroutine2(
                    appContext,
                    ctx,
                    dataStore,
                    locationFlow,
                    prefsFlow,
                    isEnabled
                )
            ).await().also {
                appContext.sendBroadcast(it)
            }
        }
    }
}
