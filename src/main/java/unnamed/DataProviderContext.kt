/*
 * Bundles a RecordsHolder with a RecordKey, compared and hashed by both values.
 */
package unnamed

data class DataProviderContext(val engine: RecordsHolder, val provider: RecordKey)
