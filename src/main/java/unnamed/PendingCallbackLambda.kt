/*
 * Kind 0 calls handlePending on the target; any other kind passes the target to its consumer, cast
 * to DefaultHostConsumer.
 */
package unnamed

class PendingCallbackLambda(
    val target: CallbackHost,
    val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            0 -> target.handlePending()
            else -> (target.consumer as DefaultHostConsumer).accept(target)
        }
    }
}
