package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class IntMinFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
    /**
     * Arguments that are not Numbers fail the cast with ClassCastException.
     */
    override fun invoke(a: Any?, b: Any?): Any? = Math.min((a as Number).toInt(), (b as Number).toInt())

    companion object {
        @JvmField
        val INSTANCE = IntMinFunction(2, MathFunctions::class.java, "min", "min(II)I", 1)
    }
}
