package unnamed

/**
 * Session event.
 *
 * @param eventType session event type
 * @param sessionData session data
 * @param applicationInfo application data
 */
data class SessionEvent(
    val eventType: aa2,
    val sessionData: s07,
    val applicationInfo: zr
)
