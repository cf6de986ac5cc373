/*
 * Implements four suspend blocks for the location list fragment in one SuspendLambda, chosen by
 * the kind byte. Kinds 0 to 2 receive a value (a saved location, the list UI state, a suggestion
 * list) and update the fragment or its binding; kind 3 receives a coroutine scope and starts the
 * fragment's other coroutines in it. No branch returns COROUTINE_SUSPENDED, so each run completes
 * within its first invokeSuspend call.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.Color
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.SavedLocationDataStore
import com.cysalix.weather.rainbow.ai.presentation.main.locationList.LocationListBSDialogFragment

class LocationListCoroutine(
    @JvmField val fragment: LocationListBSDialogFragment,
    completion: Continuation<*>?,
    @JvmField val kind: Byte
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Holds the argument for the current run; create copies it onto a fresh instance, so one
     * prototype can serve every call.
     */
    @JvmField
    var value: Any? = null
    /**
     * Any kind above 2 becomes 3 in the copy, matching the else branch of invokeSuspend.
     */
    override fun create(value: Any?, completion: Continuation<*>?): Continuation<*> {
        return when (kind) {
            0.toByte() -> LocationListCoroutine(fragment, completion, 0.toByte()).also {
                it.value = value
            }
            1.toByte() -> LocationListCoroutine(fragment, completion, 1.toByte()).also { it.value = value }
            2.toByte() -> LocationListCoroutine(fragment, completion, 2.toByte()).also { it.value = value }
            else -> LocationListCoroutine(fragment, completion, 3.toByte()).also { it.value = value }
        }
    }

    /**
     * Each call builds a new instance through create and runs it at once with Unit as the resume
     * result; the casts check the argument type for each kind.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0.toByte() -> create(p1 as SavedLocationDataStore, p2 as Continuation<*>?) as LocationListCoroutine
            1.toByte() -> create(p1 as LocationListState, p2 as Continuation<*>?) as LocationListCoroutine
            2.toByte() -> create(p1 as List<*>?, p2 as Continuation<*>?) as LocationListCoroutine
            else -> create(p1 as CoroutineScope, p2 as Continuation<*>?) as LocationListCoroutine
        }.invokeSuspend(Unit)
    }

    override fun invokeSuspend(`$result`: Any?): Any? {
        return when (kind) {
            0.toByte() -> {
                val location = value as SavedLocationDataStore
                val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
                // Rethrows if the resume result carries a failure, before touching the fragment.
                ScriptHelpers.rethrowIfError(`$result`)
                fragment.saveSavedLocation(location, true)
                Unit
            }
            1.toByte() -> {
                val uiState = value as LocationListState
                val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
                ScriptHelpers.rethrowIfError(`$result`)
                // Edit mode shows the edit label on the bg_secondary tint; any other state shows
                // done on bg_additional, with Color.BLACK passed to resolveColor as the fallback.
                val isEdit = uiState is EditModeState
                val res = if (isEdit) R.string.edit else R.string.done
                val binding = fragment.binding as ProfileBinding?
                if (binding != null) {
                    val btn = binding.subtitleView
                    btn.setText(res)
                    val colorAttr = if (isEdit) R.attr.bg_secondary else R.attr.bg_additional
                    val colorInt = fragment.requireContext().resolveColor(colorAttr, Color.BLACK)
                    btn.setBackgroundTintList(ColorStateList.valueOf(colorInt))
                }
                Unit
            }
            2.toByte() -> {
                val suggestions = value as List<*>?
                val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
                ScriptHelpers.rethrowIfError(`$result`)
                val binding = fragment.binding as ProfileBinding?
                if (binding != null) {
                    // 0 and 8 are the values of View.VISIBLE and View.GONE.
                    val visible = 0
                    fragment.searchSuggestionAdapter.submitList(suggestions)
                    // With null or empty suggestions the saved-location views show, picking the
                    // list or the status view by whether saved locations exist, and the secondary
                    // list hides; with any suggestion only the secondary list shows. For example,
                    // empty suggestions with three saved locations show title, content, count,
                    // subtitle and list.
                    val noSuggestions = if (suggestions == null || suggestions.isEmpty()) 1 else 0
                    val savedEmpty = fragment.savedLocationAdapter.differ.currentList.isEmpty()
                    binding.titleView.visibility = if (noSuggestions != 0) visible else 8
                    binding.contentLayout.visibility = if (noSuggestions != 0) visible else 8
                    binding.countView.visibility = if (noSuggestions != 0) visible else 8
                    binding.subtitleView.visibility = if (noSuggestions != 0 && !savedEmpty) visible else 8
                    binding.listView.visibility = if (noSuggestions != 0 && !savedEmpty) visible else 8
                    binding.statusView.visibility = if (noSuggestions != 0 && savedEmpty) visible else 8
                    val v = binding.secondaryList
                    v.visibility = if (noSuggestions != 0) 8 else visible
                }
                Unit
            }
            else -> {
                val scope = value as CoroutineScope
                val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
                ScriptHelpers.rethrowIfError(`$result`)
                // Starts six coroutines in the received scope, three task, two refresh and one
                // startup variant, all tied to the same fragment.
                CoroutineLauncher.launch(scope, null, null, LocationListTaskCoroutine(fragment, null, 0.toByte()), 3)
                CoroutineLauncher.launch(scope, null, null, LocationListRefreshCoroutine(fragment, null, 0.toByte()), 3)
                CoroutineLauncher.launch(scope, null, null, LocationListRefreshCoroutine(fragment, null, 1.toByte()), 3)
                CoroutineLauncher.launch(scope, null, null, LocationListTaskCoroutine(fragment, null, 1.toByte()), 3)
                CoroutineLauncher.launch(scope, null, null, LocationListTaskCoroutine(fragment, null, 2.toByte()), 3)
                CoroutineLauncher.launch(scope, null, null, AppStartupCoroutine(fragment, null, 3.toByte(), false), 3)
                Unit
            }
        }
    }

}
