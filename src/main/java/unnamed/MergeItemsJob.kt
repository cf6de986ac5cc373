/*
 * Coroutine body that reads the current location list from the repository's settings flow and
 * merges it after the entries already in source. It saves the merged list to the state provider
 * and then launches a follow-up Errors job on owner.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

public class MergeItemsJob(private val owner: ItemsManager, private val source: IdSet) : suspend (CoroutineScope) -> Unit {

    public override suspend fun invoke(p1: CoroutineScope) {
        val holder = owner.storeProvider.get() as StateProvider
        val repository = holder.repositoryProvider.get() as WeatherDataRepository
        val settingsFlow = (repository.settings.observer as SettingsObserver).settingsFlow
        val config = Config(FlowBuilders.build(SettingsStoreFlow(settingsFlow, repository, 0)), 0)
        // Only the first value of the built flow is taken, and it must be iterable for the merge
        // below.
        val result = FlowResults.firstValue(config)
        val myLocations = result as Iterable<*>

        // existing entries come first, duplicates from the loaded items are dropped
        holder.save((source + myLocations).toList())

        owner.launch(block = Errors(10, null, owner, MergeSignal))
    }

}
