/*
 * Function reference to Mapper.emit exposed as a three-argument function. The first argument is
 * the Mapper receiver, the second the emitted value and the third the continuation; the call's
 * result is returned unchanged.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

class EmitFunctionRef(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), TriFunction {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(collector: Any?, param1: Any?, continuation: Any?): Any? =
        (collector as Mapper<Any?>).emit(param1, continuation as Continuation<Any?>)

    companion object {
        @JvmField
        val INSTANCE = EmitFunctionRef(
            3,
            Mapper::class.java,
            "emit",
            "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
            0
        )
    }
}
