/*
 * Runs one of three deferred actions chosen by kind, casting its four Any arguments to the types
 * that action needs; a mismatched argument fails with ClassCastException when invoke runs. Kind 0
 * registers a filter and a SearchEngine under a record key, then adds the records' layer to that
 * engine. Kind 1 builds a MapStateHolder from the MapHolder's map. Any other kind enqueues one
 * work item with ExistingWorkPolicy.KEEP and runs the request at once.
 */
package unnamed

import com.mapbox.search.internal.bindgen.SearchEngine
import java.util.Collections

class EngineTask(
    val first: Any,
    val second: Any,
    val third: Any,
    val fourth: Any,
    val kind: Byte
) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind.toInt()) {
            0 -> {
                val options = first as JsonOptions

                val holder = options.holder as SearchRegistry

                val recordKey = second as RecordKey
                val recordsHolder = third as RecordsHolder

                with(holder) {
                    putFilter(recordKey, DataProviderContext(recordsHolder, recordKey))
                }

                val engine = fourth as SearchEngine
                (options.holder as SearchRegistry).putEngine(recordKey, engine)

                engine.addUserLayer(recordsHolder.layer)

                // Kind 0 and the fallback return Unit; only kind 1 yields a value.
                Unit
            }
            1 -> {
                MapStateHolder(
                    first as String,
                    second as String,
                    (third as MapHolder).mapView.getMapboxMap(),
                    fourth as CoroutineScope
                )
            }
            else -> {
                val yt = Collections.singletonList(first as WorkItem).let { workItems ->
                    EnqueueRequest(
                        second as WorkRepository,
                        third as String,
                        ExistingWorkPolicy.KEEP,
                        workItems,
                        0
                    )
                }

                EnqueueRunnable(yt, fourth as CameraRequest).run()

                Unit
            }
        }
    }
}
