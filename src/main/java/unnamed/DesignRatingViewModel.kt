/*
 * Drives a design-rating screen. Construction starts a load task and an observe task. onEvent
 * turns each DesignRatingEvent into analytics calls, state copies pushed to the mutable store, or
 * one-off effects. Lifecycle start and stop share activeJob, so only the task from the latest
 * ON_START stays referenced. contentFlow picks an item-specific repository stream or a default
 * source stream, depending on whether itemId was supplied.
 */
package unnamed

import android.app.Application
import kotlin.coroutines.CoroutineContext

class DesignRatingViewModel(
    val itemId: String?,
    val app: Application,
    val firstProvider: ValueProvider,
    val repositoryProvider: ValueProvider,
    val sourceProvider: ValueProvider,
    val fourthProvider: ValueProvider,
    val fifthProvider: ValueProvider,
    val contextProvider: ValueProvider,
    val analyticsProvider: ValueProvider,
) : BaseViewModel() {
    /**
     * Reassigned only on ON_START. ON_STOP and StopUpdatesEvent cancel it but keep the reference,
     * so the next ON_START cancels it again before relaunching.
     */
    var activeJob: LaunchedJob? = null
    var secondaryJob: LaunchedJob? = null

    init {
        CoroutineLauncher.launch(this, contextProvider.get() as CoroutineContext, null, LoadTask(this, null, 2), 2)
        CoroutineLauncher.launch(this, contextProvider.get() as CoroutineContext, null, ObserveTask(this, null, 2), 2)
    }

    override fun onEvent(ld: ViewEvent) {
        val event = ld as DesignRatingEvent
        when (event) {
            is LifecycleChangedEvent -> when (event.lifecycleEvent) {
                LifecycleEvent.ON_START -> {
                    // Cancelling first means two ON_START events in a row leave only the newer
                    // StartedTask referenced.
                    activeJob?.cancel(null)
                    activeJob = CoroutineLauncher.launch(this, contextProvider.get() as CoroutineContext, null, StartedTask(this, null, 14), 2)
                }
                LifecycleEvent.ON_STOP -> activeJob?.cancel(null)
                else -> {}
            }
            is StopUpdatesEvent -> activeJob?.cancel(null)
            is DesignSelectedEvent -> {
                val design = event.design
                // Example: a premium design with unlocked false gives true. The same design with
                // unlocked true, or any non-premium design, gives false.
                val needsUnlock = !event.unlocked && design.isPremium()
                val analytics = analyticsProvider.get() as AnalyticsTracker
                analytics.logDesignSelected(design, true, needsUnlock, ScreenSource.FORECAST)
                if (needsUnlock) {
                    // The locked path only emits an effect and leaves state untouched, so the
                    // preview keeps its previous design.
                    CoroutineLauncher.launch(this, null, null, EffectTask(10, null, this, LockedDesignEffect), 3)
                } else {
                    val currentState = stateFlow().value as DesignRatingState
                    val preview = currentState.preview
                    // A null preview stays null; the design is applied only to a preview that
                    // already exists.
                    val newState = currentState.copy(preview = if (preview != null) ForecastPreview.withDesign(preview, design) else null)
                    (mutableStateFlow() as MutableStore).updateState(null, newState)
                }
            }
            is DesignRatedEvent -> {
                val rating = event.rating
                (analyticsProvider.get() as AnalyticsTracker).logEvent("new_design_rated", mapOf(Pair("rating", rating)))
                val currentState = stateFlow().value as DesignRatingState
                // State is pushed before RatingTask is launched, so the selected rating is already
                // in state when that task starts.
                val newState = currentState.copy(rating = SelectedRating(rating))
                (mutableStateFlow() as MutableStore).updateState(null, newState)
                CoroutineLauncher.launch(this, contextProvider.get() as CoroutineContext, null, RatingTask(this, rating, null, 1), 2)
            }
            is RatingDismissedEvent -> {
                (analyticsProvider.get() as AnalyticsTracker).logAction("design_rating")
                CoroutineLauncher.launch(this, null, null, EffectTask(10, null, this, RatingEffect), 3)
            }
        }
    }

    override fun createInitialState(): ViewState = DesignRatingState(null, null, null)

    fun contentFlow(): ValueFlow {
        // With an id, the stream is driven by the repository's table invalidation signal for that
        // id and then wrapped in MappedFlow. Without one, the default source is observed with no
        // mapping step.
        val id = itemId
        if (id != null) {
            val repository = repositoryProvider.get() as ItemRepository
            val changes = (repository.storage.tables as TableHolder).invalidation
            val flow = FlowOps.distinctValues(RepositoryFlow(changes, repository, id, 3))
            return MappedFlow(flow, 7)
        }
        return FlowOps.distinctValues((sourceProvider.get() as DefaultSourceImpl).observe())
    }
}
