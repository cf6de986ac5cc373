/*
 * Holds one message string; toString labels it Message, not Message2.
 */
package unnamed

data class Message2(val message: String) {
    override fun toString(): String = "Message(message=$message)"
}
