/*
 * Two behaviors chosen by kind. Kind 0 applies a registry update under the registry's lock and
 * then gives a TaskRunnable to the executor. Any other kind issues a retrieve for one suggestion
 * through the service's engine and attaches its cancellation to the given SearchTask. Only the
 * retrieve branch uses the invoke argument, as that task.
 */
package unnamed

import com.mapbox.search.internal.bindgen.AttributeSet
import com.mapbox.search.internal.bindgen.RequestOptions
import com.mapbox.search.internal.bindgen.RetrieveOptions
import java.util.concurrent.Executor
import kotlin.jvm.internal.Lambda

class SearchRetrieveLambda(
    val target: Any,
    val executor: Any,
    val options: Any,
    val inputResult: Any,
    val resultSet: Any,
    val callback: Any,
    val kind: Byte
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(eventLoop: Any?): Any? = when (kind.toInt()) {
        0 -> {
            val registry = target as TaskRegistry
            val update = RegistryUpdate(registry, options as PendingTask, inputResult as TaskListener, 3)
            // Only the update runs while the registry monitor is held; execute is called after the
            // lock is released.
            synchronized(registry) { update() }
            (executor as Executor).execute(
                TaskRunnable(
                    resultSet as SearchTask,
                    callback as TaskResult,
                    4
                )
            )
            Unit
        }
        else -> {
            val loop = eventLoop as SearchTask
            val outer = target as RetrieveRequest
            val queriedEndpoint = outer.session.requestContext
            val service = executor as EngineHandle
            val http = service.engine
            val searchOptions = options as RequestOptions
            val responseInfo = ResultMapper.toSearchResult((inputResult as SuggestionData).rawResult())
            val params = resultSet as RetrieveParams
            // A null attributeSets list stays null; otherwise each SearchAttribute maps to the
            // AttributeSet of the same name, keeping the order.
            val attributeSets = params.attributeSets?.map { type ->
                when (type) {
                    SearchAttribute.BASIC -> AttributeSet.BASIC
                    SearchAttribute.PHOTOS -> AttributeSet.PHOTOS
                    SearchAttribute.VENUE -> AttributeSet.VENUE
                    SearchAttribute.VISIT -> AttributeSet.VISIT
                }
            }
            val token = http.retrieve(
                searchOptions,
                responseInfo,
                RetrieveOptions(attributeSets),
                RetrieveCallbackAdapter(
                    ApiTypeMapper.toCore(service.apiType),
                    http,
                    service.historyStore,
                    service.contextProvider,
                    callback as RetrieveCallback,
                    service.callbackExecutor,
                    loop,
                    queriedEndpoint,
                    outer.suggestion,
                    params.options
                )
            )
            // The token that retrieve returns is kept in a CancelRetrieveAction together with
            // service, so cancelling the task can act on this request.
            loop.setCancelAction(CancelRetrieveAction(service, token, 1))
            Unit
        }
    }
}
