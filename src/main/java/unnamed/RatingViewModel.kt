/*
 * Turns rating dialog actions into analytics, state changes and background work. Dismissing logs
 * an event unless a rating was chosen. Choosing stars logs the rating, replaces the dialog state
 * with that selection and launches a job to submit it. Opening rate logs an action and launches
 * two effect blocks. Construction launches a block in the view model's scope. hasRated is set only
 * when stars are chosen and from then on suppresses the dismiss event.
 */
package unnamed

class RatingViewModel(
    @JvmField val ratingRepository: DependencyProvider<*>,
    @JvmField val settingsRepository: DependencyProvider<*>,
    @JvmField val analyticsProvider: DependencyProvider<*>,
) : ActionProcessor<RatingAction, RatingDialogState>() {

    @JvmField
    var promptState: RatingPromptState? = null

    @JvmField
    var hasRated = false

    init {
        Coroutines.launch(ViewModelScopes.of(this), null, null, CoroutineBlock(this, null, 5), 3)
    }

    override fun handle(action: RatingAction) {
        val provider = analyticsProvider
        when (action) {
            is DismissRequested -> {
                if (!hasRated) {
                    val analytics = provider.get() as AnalyticsManager
                    // times_shown falls back to 0 while promptState is unset.
                    val timesShown = promptState?.timesShown ?: 0
                    analytics.logEvent("rate_review_dismissed", mapOf(Pair("times_shown", timesShown)))
                }
            }
            is StarsSelected -> {
                val rating = action.rating
                hasRated = true
                val analytics = provider.get() as AnalyticsManager
                val timesShown = promptState?.timesShown ?: 0
                analytics.logEvent(
                    "rating_selected",
                    mapOf(Pair("rating", rating), Pair("times_shown", timesShown))
                )
                // Fails when no current state is set.
                state().value as RatingDialogState
                val next = RatingDialogState(RatingStarsSelected(rating))
                (mutableState() as SharedState).updateState(null, next)
                Coroutines.launch(this, null, null, SubmitRatingJob(this, rating, null), 3)
            }
            is RateOpened -> {
                (provider.get() as AnalyticsManager).logAction("rating")
                // The click effect and the follow-up effect run as separate launched coroutines.
                Coroutines.launch(this, null, null, EffectBlock(10, null, this, RateClickEffect), 3)
                Coroutines.launch(this, null, null, EffectBlock(10, null, this, RateFollowUpEffect), 3)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * A fresh dialog starts with no rating selected.
     */
    override fun createState(): RatingDialogState {
        return RatingDialogState(NoRatingSelected)
    }
}
