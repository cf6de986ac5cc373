/*
 * Handles the new-design dialog: the first DesignSelected event records the choice in analytics,
 * sets a user property, copies the choice into the state and starts a follow-up task, while later
 * selections are ignored.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DesignDialogViewModel(
    val sessionProvider: AnalyticsProvider,
    val userProvider: AnalyticsProvider,
    val analyticsProvider: AnalyticsProvider,
) : ActionProcessor() {
    var dialogShown = false

    init {
        viewModelScope.launch(block = ViewModelTask(this, null, 3) as suspend CoroutineScope.() -> Unit)
    }

    override fun handle(action: ActionEvent) {
        when (val designAction = action as DesignDialogAction) {
            is DialogClosed -> {
                // A close is only logged while no design has been picked yet.
                if (!dialogShown) (analyticsProvider.get() as AnalyticsTracker).trackEvent("new_design_dialog_closed")
            }
            is DesignSelected -> {
                val selected = designAction.useNewDesign
                if (!dialogShown) {
                    dialogShown = true
                    val tracker = analyticsProvider.get() as AnalyticsTracker
                    tracker.trackNewDesignToggle("dialog", selected)
                    // Example: choosing the new design sends true to the toggle event and sets
                    // design_selected to v2.
                    tracker.setUserProperty("design_selected", if (selected) "v2" else "v1")
                    val newState = (state.value as DesignDialogState).copy(selected)
                    mutableState.value = newState
                    launch(block = DesignSelectionTask(this, selected, null) as suspend CoroutineScope.() -> Unit)
                }
            }
        }
    }

    override fun createState(): ScreenState = DesignDialogState(true)
}
