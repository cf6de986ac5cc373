package com.cysalix.weather.rainbow.ai.data.config

import android.content.Context
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.config.model.Secrets
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.domain.model.AppConfig
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Open so the debug configuration can override the endpoint getters to switch between dev and
 * prod.
 */
open class AppConfigRelease(
    val remoteConfig: RemoteConfig,
    val jsonx: Json,
    val internalStorage: InternalStorage,
    private val analyticsManager: dagger.Lazy<AnalyticsManager>,
    @AppIoCoroutineScope private val ioCoroutineScope: CoroutineScope,
) : AppConfig {

    /**
     * A set, so registering an action that is equal to one already present keeps a single entry.
     */
    internal val actionsOnUpdateRemoteConfig = mutableSetOf<ActionOnUpdateRemoteConfig>()

    override fun addActionOnUpdateRemoteConfig(action: ActionOnUpdateRemoteConfig) {
        actionsOnUpdateRemoteConfig.add(action)
    }

    init {
        // Registered once per instance at construction, so remote updates are handled for as long
        // as this object lives.
        remoteConfig.addOnConfigUpdateListener(object : RemoteConfigUpdateListener {
            override fun onSuccessUpdate(updatedKeys: Set<String>) {
                // The update work runs on the IO scope, so the remote-config callback returns
                // without waiting for it.
                ioCoroutineScope.launch { RemoteConfigUpdateAction(appConfig = this@AppConfigRelease, updatedKeys = updatedKeys).run() }
            }
        })
    }

    /**
     * The literal is used only when remote config has no value for this key.
     */
    override val mapDarkStyleUri: String get() {
        return remoteConfig.apiUrls.prodMapDarkStyleUri ?:
        "mapbox://styles/example-user/prod-dark"
    }

    override val mapLightStyleUri: String get() {
        return remoteConfig.apiUrls.prodMapLightStyleUri ?:
        "mapbox://styles/example-user/prod-light"
    }

    override val rainbowBaseUrl: String get() {
        return remoteConfig.apiUrls.prodRainbowBaseUrl ?:
            "https://api-prod.weather.example"
    }

    override val rainbowTileBaseUrl: String get() {
        return remoteConfig.apiUrls.prodRainbowTileBaseUrl ?:
            "https://static-prod.weather.example"
    }

    override val secrets: Secrets get() {
        return remoteConfig.secrets
    }

    override val stormGeoJsonUrl: String get() {
        val baseUrl = rainbowBaseUrl
        return "$baseUrl/v2/weather/storm/geojson"
    }

    override fun languageTagOf(context: Context): String = context.getString(R.string.ietf_language_tag)

    override fun locationInfoUrlOf(context: Context): String =
        "$rainbowBaseUrl/v2/geocoding/reverse/longitude/latitude?types=country,region,address,place&language=${languageTagOf(context)}"

    /**
     * Each segment is reported on its own before the whole list; with no segments only
     * identifySegment runs, with an empty list.
     */
    override fun identifySegment() {
        val segments = remoteConfig.segments
        segments.forEach {
            analyticsManager.get().userGotSegment(it)
        }
        analyticsManager.get().identifySegment(segments)
    }
}
