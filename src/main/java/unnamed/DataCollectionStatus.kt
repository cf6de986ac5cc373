/*
 * Immutable value pairing performance and crashlytics collection states with a session sampling
 * rate.
 */
package unnamed

data class DataCollectionStatus(
    val performance: CollectionState,
    val crashlytics: CollectionState,
    val sessionSamplingRate: Double,
)
