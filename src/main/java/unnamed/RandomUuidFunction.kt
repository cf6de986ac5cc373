/*
 * Function reference wrapping UUID.randomUUID as a no-argument function; the shared INSTANCE
 * describes that reference, and each invoke returns a new random UUID.
 */
package unnamed

import java.util.UUID
import kotlin.jvm.internal.FunctionReferenceImpl

class RandomUuidFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function0<UUID> {
    companion object {
        @JvmField
        val INSTANCE = RandomUuidFunction(0, UUID::class.java, "randomUUID", "randomUUID()Ljava/util/UUID;", 0)
    }

    override fun invoke() = UUID.randomUUID()
}
