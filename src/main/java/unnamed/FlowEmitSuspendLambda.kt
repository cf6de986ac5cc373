/*
 * Adapts a suspending transform of one or several combined values into a three-argument flow step.
 * invoke takes a collector, a value or value array and a continuation, builds a fresh instance
 * that carries them, and starts its state machine. invokeSuspend first calls the transform with
 * this instance as its continuation, then emits the transform's result to the collector. The label
 * field orders these steps, so each instance serves a single call.
 */
package unnamed

class FlowEmitSuspendLambda : SuspendLambda, Function3<Any?, Any?, Any?, Any?> {

    @JvmField
    var label: Byte = 0
    @JvmField
    var collector: FlowCollector<Any?>? = null
    @JvmField
    var value: Any? = null
    @JvmField
    val type: Byte
    @JvmField
    val transform: Function<*>

    constructor(completion: Continuation<Any?>?, transform: Function<*>, type: Byte) : super(3, completion) {
        this.type = type
        this.transform = transform
    }

    constructor(transform: Function<*>, completion: Continuation<Any?>?, type: Byte) : super(3, completion) {
        this.type = type
        this.transform = transform
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val collector = p1 as FlowCollector<Any?>?
        val completion = p3 as Continuation<Any?>?
        // The type tells how many combined values the transform takes
        val f = when (type.toInt()) {
            0 -> FlowEmitSuspendLambda(transform, completion, 0)
            1 -> FlowEmitSuspendLambda(completion, transform, 1)
            2 -> FlowEmitSuspendLambda(completion, transform, 2)
            3 -> FlowEmitSuspendLambda(completion, transform, 3)
            else -> FlowEmitSuspendLambda(transform, completion, 4)
        }
        f.collector = collector
        // Type 0 keeps the single value as given; every other type requires an array, and a
        // non-array value fails the cast here.
        f.value = if (type.toInt() == 0) p2 else p2 as Array<Any?>?

        return f.invokeSuspend(Unit)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val a: Any?
        val collector: FlowCollector<Any?>?

        when (this.label.toInt()) {
            0 -> {
                rethrowIfError(result)
                collector = this.collector
                val value = this.value
                this.collector = collector
                // Set before calling the transform so that, if the transform suspends, the later
                // resume enters branch 1 and takes the resumed result as the value to emit.
                this.label = 1
                a = when (type.toInt()) {
                    0 -> (transform as Function2<Any?, Any?, Any?>).invoke(value, this)
                    // Types 1, 2 and 3 spread three, four and five array elements into the
                    // transform, and the fallback type spreads two, so a shorter array fails with
                    // an index error.
                    1 -> {
                        val args = value as Array<Any?>
                        (transform as Function4<Any?, Any?, Any?, Any?, Any?>)
                            .invoke(args[0], args[1], args[2], this)
                    }
                    2 -> {
                        val args = value as Array<Any?>
                        (transform as Function5<Any?, Any?, Any?, Any?, Any?, Any?>)
                            .invoke(args[0], args[1], args[2], args[3], this)
                    }
                    3 -> {
                        val args = value as Array<Any?>
                        (transform as Function6<Any?, Any?, Any?, Any?, Any?, Any?, Any?>)
                            .invoke(args[0], args[1], args[2], args[3], args[4], this)
                    }
                    else -> {
                        val args = value as Array<Any?>
                        (transform as Function3<Any?, Any?, Any?, Any?>)
                            .invoke(args[0], args[1], this)
                    }
                }
                if (a === suspended) {
                    return suspended
                }
            }
            1 -> {
                collector = this.collector
                rethrowIfError(result)
                a = result
            }
            2 -> {
                rethrowIfError(result)
                return Unit
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }

        // The field is cleared and the label moved to 2 before emitting, so a suspended emit
        // resumes into branch 2, which only checks the result and finishes.
        this.collector = null
        this.label = 2
        if (collector!!.emit(a, this) === suspended) {
            return suspended
        }
        return Unit
    }
}
