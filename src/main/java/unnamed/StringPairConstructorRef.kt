/*
 * Wraps the two-String StringPair constructor as a callable two-argument function reference,
 * exposed through one shared instance.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class StringPairConstructorRef(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), (Any?, Any?) -> Any? {
    companion object {
        @JvmField
        val instance: StringPairConstructorRef =
            StringPairConstructorRef(2, StringPair::class.java, "<init>", "<init>(Ljava/lang/String;Ljava/lang/String;)V", 0)
    }

    /**
     * Both arguments are cast to String, so a non-String argument throws ClassCastException.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return StringPair(first as String, second as String)
    }

}
