/*
 * Holds one screen state and changes it in response to events. The state sits in two lazily built
 * views, a readable one and a writable one. `dispatch` hands each event to a coroutine launched in
 * this object's own scope. Each update reads the current state, applies a function to it and
 * writes the result back. `runExclusive` runs an update while holding a mutex, and `init` launches
 * a coroutine as soon as the object is constructed.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

abstract class ActionProcessor : ScopedBase(), CoroutineScope {

    /**
     * Both lazies use the same initializer with selectors 0 and 1: `mutableStateFlow` reads the
     * first and `stateFlow` reads the second.
     */
    val sharedFlowLazy = lazy(StateLazyInitializer(this, 0))
    val stateFlowLazy = lazy(StateLazyInitializer(this, 1))

    val events = ChannelHelperBase.sharedFlow(0, 0, null, 7)
    val eventBuffer = GuardEmptyResult.channel(0, 7, null)
    val eventSender = ConsentSender(eventBuffer)
    val mutex = BundleUtils.newMutex()

    init {
        CoroutineLauncher.launch(this, null, null, MultiTaskContinuation(this, null, 3), 3)
    }

    abstract fun createState(): ScreenState

    val stateFlow: ReadableState
        get() = stateFlowLazy.value as ReadableState

    val mutableStateFlow: WritableState
        get() = sharedFlowLazy.value as WritableState

    abstract fun handle(event: ActionEvent)

    fun dispatch(event: ActionEvent) {
        // Returns at once, and the event is processed later in the launched coroutine.
        CoroutineLauncher.launch(this, null, null, SuspendLambdaDispatch(9, null, this, event), 3)
    }

    // Applies the update while holding the processor's mutex
    suspend fun runExclusive(block: Function1<Any?, Any?>) {
        val lock = mutex
        lock.lock()
        try {
            applyUpdate(block)
        } finally {
            lock.unlock(null)
        }
    }

    /**
     * Takes no lock itself, so only updates made through `runExclusive` are serialized against
     * each other.
     */
    fun applyUpdate(function: Function1<Any?, Any?>) {
        val newState = function.invoke(stateFlow.value) as ScreenState
        (mutableStateFlow as StateCell).setState(newState)
    }

    override val coroutineContext: CoroutineContext
        get() = Preconditions.scopeOf(this).context
}
