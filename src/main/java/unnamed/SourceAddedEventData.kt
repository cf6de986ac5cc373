/*
 * A Gson-mapped record of a source-added event, in which end may be absent.
 */
package unnamed

import com.google.gson.annotations.SerializedName

@Keep
data class SourceAddedEventData(
    @SerializedName("begin") val begin: Long,
    @SerializedName("end") val end: Long?,
    @SerializedName("id") val id: String
)
