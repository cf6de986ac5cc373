/*
 * Two update modes whose Gson names match their stored strings.
 */
package unnamed

import com.google.gson.annotations.SerializedName

@nt1
enum class UpdateMode(private val value: String) {

    @SerializedName("partial")
    PARTIAL("partial"),

    @SerializedName("full")
    FULL("full");
}
