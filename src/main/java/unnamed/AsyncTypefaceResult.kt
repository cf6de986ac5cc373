/*
 * Holds one nullable result value, compared and hashed by that value.
 */
package unnamed

public data class AsyncTypefaceResult(public val result: Any?)
