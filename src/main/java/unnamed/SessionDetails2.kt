/*
 * Data class for a session id; toString prints the label SessionDetails.
 */
package unnamed

data class SessionDetails2(val sessionId: String) {
    override fun toString(): String = "SessionDetails(sessionId=$sessionId)"
}
