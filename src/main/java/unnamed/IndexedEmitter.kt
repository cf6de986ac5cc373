/*
 * Forwards emitted values to lock, with the branch picked by owner: either tagged with index, or
 * as a list entry's name.
 */
package unnamed

import com.cysalix.weather.rainbow.ai.data.dataStore.model.SavedLocationDataStore

public class IndexedEmitter(private val lock: Any, private val index: Int, private val owner: Byte) : Emitter<Any?> {

    public override suspend fun emit(value: Any?) {
        when (owner.toInt()) {
            0 -> {
                (lock as ResultChannel).send(IndexedValue(index, value))
                Yielding.yieldNow()
            }
            else -> {
                // The index is one-based here, and an out-of-range index gives a null store, so
                // null is emitted.
                val store = (value as List<*>).getOrNull(index - 1) as SavedLocationDataStore?
                (lock as Emitter<Any?>).emit(store?.name)
            }
        }
    }

}
