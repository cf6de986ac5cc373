/*
 * Key whose equality and hash come from source, nullable tag and kind.
 */
package unnamed

data class RequestKey(val source: RequestSource, val tag: String?, val type: RequestKind) : RequestKeyBase()
