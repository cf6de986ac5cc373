/*
 * Gson-deserialised country record that converts to SearchAddressCountry.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class SearchAddressCountryDAO(
    @field:SerializedName("name") private val name: String?,
    @field:SerializedName("isoCodeAlpha2") private val isoCodeAlpha2: String?,
    @field:SerializedName("isoCodeAlpha3") private val isoCodeAlpha3: String?,
) : Convertible<SearchAddressCountry> {
    /**
     * Call only when isValid is true: a null name throws NullPointerException, while the ISO codes
     * may stay null.
     */
    override fun toModel(): SearchAddressCountry {
        return SearchAddressCountry(
            name!!,
            isoCodeAlpha2,
            isoCodeAlpha3
        )
    }

    override val isValid: Boolean
        get() {
            return name != null
        }
}
