/*
 * A Gson-mapped event payload with a required begin and id, and an end that may be null.
 */
package unnamed

import com.google.gson.annotations.SerializedName

@Keep
data class StyleImageMissingEventData(
    @SerializedName("begin")
    val begin: Long,

    @SerializedName("end")
    val end: Long?,

    @SerializedName("id")
    val id: String,
)
