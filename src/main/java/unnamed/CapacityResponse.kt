/*
 * Wraps two nullable JSON fields and converts them into a Capacity once both are present.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class CapacityResponse(
    @SerializedName("totalCapacity")
    private val totalCapacity: Int? = null,

    @SerializedName("reservedForDisabilities")
    private val reservedForDisabilities: Int? = null,
) : Convertible<Capacity> {

    override fun isValid(): Boolean = totalCapacity != null && reservedForDisabilities != null

    override fun convert(): Capacity {
        // Call only after isValid returns true, since either !! throws NullPointerException on a
        // missing field.
        return Capacity(totalCapacity!!, reservedForDisabilities!!)
    }
}
