/*
 * Once setup has run, this destination plugin runs an event pipeline with two background
 * coroutines and a flush controller, and it forwards tracked events on the context's dispatcher.
 * The context is stored by setup through setAmplitude, and getAmplitude throws until that has
 * happened, so setup must come before track. Events that have neither a userId nor a deviceId are
 * logged as errors and dropped.
 */
package unnamed

class AmplitudeAnalyticsPlugin : Plugin {
    override val type: PluginType = PluginType.Destination
    val enabled: Boolean = true

    private var amplitude: PluginContext? = null
    private var pipeline: EventPipeline? = null
    private val timeline: PluginTimeline = PluginTimeline()
    private var flushController: FlushController? = null

    override fun setup(amplitude: PluginContext) {
        this.setAmplitude(amplitude)
        this.timeline.amplitude = amplitude
        val pipeline = EventPipeline(amplitude)
        this.pipeline = pipeline
        // The pipeline is marked running before the coroutines are launched: one runs on the
        // context's dispatcher and the other on its IO dispatcher.
        pipeline.running = true
        CoroutineLauncher.launch(amplitude.scope, amplitude.dispatcher, null, PipelineJob(pipeline, null, 1), 2)
        CoroutineLauncher.launch(amplitude.scope, amplitude.ioDispatcher, null, BatchEventEmitter(pipeline, null), 2)
        val flushController = FlushController(
            amplitude.storage(), amplitude, amplitude.logger, amplitude.configuration,
            this,
        )
        this.flushController = flushController
        val plugin = TimelinePlugin(1)
        // Fails fast when the amplitude instance is not set
        getAmplitude()
        this.timeline.addPlugin(plugin)
    }

    override fun setAmplitude(amplitude: PluginContext) {
        this.amplitude = amplitude
    }

    /**
     * Returns null for every event, so nothing is enriched here; events enter through track
     * instead.
     */
    override fun enrich(event: BaseEvent): BaseEvent? = null

    fun track(event: BaseEvent) {
        // An event is kept when at least one of the two ids is present.
        if (event.userId == null && event.deviceId == null) {
            this.getAmplitude().logger.error("Event is invalid for missing information like userId and deviceId. Dropping event: ${event.eventType()}")
            return
        }
        CoroutineLauncher.launch(
            this.getAmplitude().scope, this.getAmplitude().dispatcher, null,
            SuspendLambdaDispatch(3, null, this, event),
            2
        )
    }

    /**
     * Throws until setAmplitude has stored a context, which setup does as its first step.
     */
    fun getAmplitude(): PluginContext =
        amplitude ?: throw UninitializedPropertyAccessException("lateinit property amplitude has not been initialized")
}
