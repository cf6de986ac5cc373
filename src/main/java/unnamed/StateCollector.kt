/*
 * On construction, passes a ViewModelTask to CoroutineLaunchers.launch in this view model's scope,
 * using the context from contextProvider; setEnabled updates one settings flag.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class StateCollector(
    val store: SettingsStore,
    val valueProvider: ValueProvider,
    contextProvider: ValueProvider
) : ViewModelBase() {
    var pending: PendingValue? = null
    var collecting = false
    var lastIndex = -1

    init {
        val scope = ViewModelScopes.scopeOf(this)
        val context = contextProvider.get() as CoroutineContext
        CoroutineLaunchers.launch(scope, context, null, ViewModelTask(this, null, 9), 2)
    }

    suspend fun setEnabled(enabled: Boolean) {
        // Read-modify-write: every other settings field is saved exactly as loaded, and only
        // enabled changes.
        val current = store.load()
        store.save(current.copy(enabled = enabled))
    }
}
