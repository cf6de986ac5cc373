/*
 * A stateless zero-argument function object that returns true on every call.
 */
package unnamed

object AlwaysTrueLambda : Function0<Any?> {
    override fun invoke(): Any {
        return true
    }
}
