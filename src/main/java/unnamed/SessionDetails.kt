/*
 * Holds a session's ids, index and microsecond start time; the public constructor takes the index
 * first and reorders it for the private one.
 */
package unnamed

data class SessionDetails private constructor(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val sessionStartTimestampUs: Long,
) {
    constructor(
        sessionIndex: Int,
        sessionId: String,
        firstSessionId: String,
        sessionStartTimestampUs: Long,
    ) : this(sessionId, firstSessionId, sessionIndex, sessionStartTimestampUs)
}
