/*
 * Implements a suspend lambda as a hand-written state machine with three variants chosen by a
 * byte. Variants 0 and 1 read the stored timestamp map from the repository and add an entry named
 * after a cache section and kind. They then write the map back as JSON into a preferences object,
 * under the primary or the secondary key. Variant 2 runs a drag event loop on an input scope and
 * turns a cancellation into a DragCancelled message on the node's channel. invoke clones the
 * instance through create and then drives invokeSuspend; the resumed flag and the reused fields
 * carry state across one suspension.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref

/**
 * Coroutine body in three variants: 0 and 1 write an updated timestamp map into the preferences,
 * 2 runs the drag event loop and reports a cancellation to the node's channel.
 */
class CacheUpdateCoroutine : SuspendLambdaBase, Function2<Any?, Any?, Any?> {

    /**
     * False on first entry. It is set before the suspending call so that the next invokeSuspend
     * takes the resumption branch instead of starting over.
     */
    var resumed: Boolean = false
    /**
     * Receiver handed to create: the MutablePrefs for variants 0 and 1, the TaskScope for variant
     * 2.
     */
    var argument: Any? = null
    val variant: Byte
    /**
     * Each paired field holds the first-named value for variants 0 and 1 and the second for
     * variant 2. For variants 0 and 1, the three vars below are slots for locals saved across
     * suspension.
     */
    val repositoryOrCondition: Any?
    val sectionOrCallback: Any?
    val kindOrCallback: Any?
    val timestampOrEndCallback: Any?
    var jsonOrScope: Any?
    var prefsOrNode: Any?
    var keyOrStartCallback: Any?

    constructor(
        inputScope: InputScope,
        node: DraggableGestureNode,
        startCallback: DragStartCallback,
        condition: StartPredicate,
        dragCallback: DragCallback,
        stopCallback: DragCallback,
        endCallback: DragEndCallback,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        variant = 2
        jsonOrScope = inputScope
        prefsOrNode = node
        keyOrStartCallback = startCallback
        repositoryOrCondition = condition
        sectionOrCallback = dragCallback
        kindOrCallback = stopCallback
        timestampOrEndCallback = endCallback
    }

    /**
     * Only variants 0 and 1 may be built here: the var slots start null, and create's else branch
     * would cast them to drag types.
     */
    constructor(
        repository: WeatherDataRepository,
        section: CacheSection,
        kind: CacheKind,
        timestamp: Long?,
        completion: Continuation<Any?>?,
        variant: Byte
    ) : super(2, completion) {
        this.variant = variant
        repositoryOrCondition = repository
        sectionOrCallback = section
        kindOrCallback = kind
        timestampOrEndCallback = timestamp
        jsonOrScope = null
        prefsOrNode = null
        keyOrStartCallback = null
    }

    /**
     * Copies the captured inputs into a fresh instance with the new completion, so each invocation
     * runs its own state machine.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        val coroutine = when (variant.toInt()) {
            0 -> CacheUpdateCoroutine(
                repositoryOrCondition as WeatherDataRepository,
                sectionOrCallback as CacheSection,
                kindOrCallback as CacheKind,
                timestampOrEndCallback as Long?,
                completion,
                0.toByte()
            )

            1 -> CacheUpdateCoroutine(
                repositoryOrCondition as WeatherDataRepository,
                sectionOrCallback as CacheSection,
                kindOrCallback as CacheKind,
                timestampOrEndCallback as Long?,
                completion,
                1.toByte()
            )

            else -> CacheUpdateCoroutine(
                jsonOrScope as InputScope,
                prefsOrNode as DraggableGestureNode,
                keyOrStartCallback as DragStartCallback,
                repositoryOrCondition as StartPredicate,
                sectionOrCallback as DragCallback,
                kindOrCallback as DragCallback,
                timestampOrEndCallback as DragEndCallback,
                completion
            )
        }
        coroutine.argument = value
        return coroutine
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both branches create a new instance and start it at once with Unit, returning its result
        // or COROUTINE_SUSPENDED.
        val coroutine = when (variant.toInt()) {
            0, 1 -> create(p1 as MutablePrefs?, p2 as Continuation<Any?>)
            else -> create(p1 as TaskScope?, p2 as Continuation<Any?>)
        } as CacheUpdateCoroutine
        return coroutine.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (variant.toInt()) {
            0, 1 -> {
                val repository = repositoryOrCondition as WeatherDataRepository
                val initialPrefs = argument as MutablePrefs?
                val prefs: MutablePrefs?
                val json: JsonCodec
                val key: PrefKey
                val current: Any?
                if (resumed) {
                    // Resumption after the timestamp reader suspended: the locals come back from
                    // the fields, and the delivered result is the map, unless it carries a
                    // failure, which is rethrown.
                    key = keyOrStartCallback as PrefKey
                    prefs = prefsOrNode as MutablePrefs?
                    json = jsonOrScope as JsonCodec
                    ResultChecks.throwOnFailure(result)
                    current = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    // Variant 0 uses primaryCacheKey and readPrimaryTimestamps, variant 1 the
                    // secondary pair.
                    key = (if (variant.toInt() == 0) {
                        WeatherDataRepository.primaryCacheKey.value
                    } else {
                        WeatherDataRepository.secondaryCacheKey.value
                    }) as PrefKey
                    json = repository.json
                    // Everything needed after the call is saved into fields before it, because the
                    // locals are lost if invokeSuspend returns early.
                    argument = null
                    jsonOrScope = json
                    prefsOrNode = initialPrefs
                    keyOrStartCallback = key
                    resumed = true
                    prefs = initialPrefs
                    current = if (variant.toInt() == 0) {
                        repository.readPrimaryTimestamps(this)
                    } else {
                        repository.readSecondaryTimestamps(this)
                    }
                    // The continuation later calls invokeSuspend again with the map, and resumed
                    // routes it to the branch above.
                    if (current === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val timestamps = current as Map<*, *>
                val entryName = WeatherDataRepository.cacheEntryName(
                    sectionOrCallback as CacheSection,
                    kindOrCallback as CacheKind
                )
                // The timestamp may be null, which is why the value serializer is wrapped in
                // nullable.
                val timestamp = timestampOrEndCallback as Long?
                val updated = MapUtils.plus(timestamps, Pair(entryName, timestamp))
                // prefs must be non-null here, or !! throws NullPointerException. The map is
                // stored as one JSON string under the chosen key.
                prefs!!.set(
                    key,
                    json.encodeToString(
                        StringMapSerializer(
                            StringValueSerializer.INSTANCE,
                            SerializerUtils.nullable(LongValueSerializer.INSTANCE)
                        ),
                        updated
                    )
                )
                return Unit
            }

            else -> {
                val node = prefsOrNode as DraggableGestureNode
                // Only a CancellationException in the result is routed to reportCancellation;
                // other failures propagate.
                if (resumed) {
                    val scope = argument as TaskScope
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: CancellationException) {
                        reportCancellation(node, scope, e)
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = argument as TaskScope
                    try {
                        val inputScope = jsonOrScope as InputScope
                        val tracker = node.tracker
                        val startCallback = keyOrStartCallback as DragStartCallback
                        val condition = repositoryOrCondition as StartPredicate
                        val dragCallback = sectionOrCallback as DragCallback
                        val stopCallback = kindOrCallback as DragCallback
                        val endCallback = timestampOrEndCallback as DragEndCallback
                        // The scope is saved and resumed is set before awaiting, so a resumption
                        // can still report cancellation against the same scope.
                        argument = scope
                        resumed = true
                        @Suppress("UNUSED_VARIABLE")
                        val threshold = DragDefaults.threshold
                        val elapsed = Ref.LongRef()
                        val outcome = GestureScopes.awaitEvents(
                            inputScope,
                            DragLoop(stopCallback, elapsed, tracker, startCallback, endCallback, dragCallback, condition, null),
                            this
                        )
                        if ((if (outcome !== COROUTINE_SUSPENDED) Unit else outcome) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: CancellationException) {
                        // A cancellation thrown while starting the loop is handled like one
                        // delivered on resumption.
                        reportCancellation(node, scope, e)
                    }
                }
                return Unit
            }
        }
    }

    // Tells the node's channel about the cancellation and rethrows it once the scope is no longer active.
    private fun reportCancellation(node: DraggableGestureNode, scope: TaskScope, cancellation: CancellationException) {
        val channel = node.channel
        channel?.trySend(DragCancelled.INSTANCE)
        // While the scope is still active the exception is swallowed and the coroutine returns
        // Unit.
        if (!ScopeChecks.isActive(scope)) {
            throw cancellation
        }
    }
}
