/*
 * Provides the map style URLs and the API base URL from the remote config store, falling back to
 * fixed literals when a value is null. It also decides whether the new design is on, and it
 * reports the user's segments to analytics. During construction it registers a
 * ConfigChangeListener, which is given an emitter wrapping this instance, with the remote config's
 * update handler.
 */
package unnamed

internal open class MapConfig(private val remoteConfigStore: RemoteConfigStore, codec: ConfigJsonCodec, private val weatherRepository: WeatherDataRepository, private val analytics: AnalyticsProvider, private val scope: td1) : AppConfig {

    private val listeners: LinkedHashSet<Any> = LinkedHashSet()

    /**
     * When the design config version is "v2", the flag defaults to on and only an explicit false
     * turns it off. Otherwise only an explicit true turns it on. For example, a null setting gives
     * true under "v2" and false otherwise.
     */
    open suspend fun checkFeatureFlag(): Boolean {
        return if (remoteConfigStore.designConfig.version == "v2") {
            weatherRepository.loadSettings().isNewDesignEnabled != false
        } else {
            return weatherRepository.loadSettings().isNewDesignEnabled == true
        }
    }

    init {
        val emitter = EmitterSource(this)
        val remoteConfig = remoteConfigStore.remoteConfig
        val listener = ConfigChangeListener(remoteConfigStore, emitter)
        val updateHandler = remoteConfig.i
        // Register the update listener and start listening for config changes.
        synchronized(updateHandler) {
            (updateHandler.e as LinkedHashSet<Any>).add(listener)
            updateHandler.q()
        }
    }

    /**
     * Each getter reads the store on every access, so it picks up current remote values without
     * caching them.
     */
    final override val primaryStyleUrl: String
        get() = remoteConfigStore.apiUrls.primaryStyle ?: "mapbox://styles/example-account/PRIMARY_STYLE_ID"

    final override val secondaryStyleUrl: String
        get() = remoteConfigStore.apiUrls.secondaryStyle ?: "mapbox://styles/example-account/SECONDARY_STYLE_ID"

    final override val apiBaseUrl: String
        get() = remoteConfigStore.apiUrls.baseUrl ?: "https://api-prod.forecast.example"

    /**
     * Sends one event per segment, then stores all segments joined by commas as a user property.
     * For ["a","b"] that is two events and the property "a,b"; an empty list sends no events and
     * sets "".
     */
    final override fun reportSegments() {
        val segments = remoteConfigStore.configItems
        segments.forEach {
            (analytics.get() as AnalyticsTracker2).track(
                "user_got_segment",
                mapOf("segment" to it)
            )
        }
        (analytics.get() as AnalyticsTracker2).setUserProperty(
            "segments",
            segments.joinToString(",")
        )
    }

    /**
     * Builds a new task on each call from the settings data source's flow.
     */
    open fun createFetchTask(): FetchTask {
        val settingsFlow = (weatherRepository.dataStore.source as SettingsDataSource).flow
        return FetchTask(FlowTransform(settingsFlow, weatherRepository, 4), this, 0)
    }

}
