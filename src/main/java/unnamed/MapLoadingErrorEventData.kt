/*
 * Gson-mapped record of a map loading error with begin, nullable end, type, message and nullable
 * source and tile ids, serialized under the SerializedName keys.
 */
package unnamed

import com.google.gson.annotations.SerializedName

@nt1
data class MapLoadingErrorEventData(
    @SerializedName("begin") private val begin: Long,
    @SerializedName("end") private val end: Long?,
    @SerializedName("type") private val type: ql4,
    @SerializedName("message") private val message: String,
    @SerializedName("source-id") private val sourceId: String?,
    @SerializedName("tile-id") private val tileId: u08?
)
