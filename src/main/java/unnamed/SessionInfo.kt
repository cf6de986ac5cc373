/*
 * Immutable value bundling session identifiers, index, event timestamp, collection status and
 * installation ID.
 */
package unnamed

internal data class SessionInfo(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val eventTimestampUs: Long,
    val dataCollectionStatus: DataCollectionStatus,
    val firebaseInstallationId: String,
)
