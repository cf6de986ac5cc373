/*
 * Holds a region's name, code and full code as read through Gson field names, and converts them to
 * a SearchAddressRegion model. Equality and hashing compare all three fields, with nulls included.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * The fields are private and reachable only through toModel, isValid, equals and toString.
 */
class SearchAddressRegionDAO(
    @SerializedName("name") private val name: String?,
    @SerializedName("code") private val code: String?,
    @SerializedName("codeFull") private val codeFull: String?

) : Convertible<SearchAddressRegion> {
    /**
     * Throws NullPointerException when name is null, and isValid reports that case beforehand.
     * code and codeFull may stay null.
     */
    override fun toModel() = SearchAddressRegion(
        name = Objects.requireNonNull(this.name), code = this.code, codeFull = this.codeFull
    )


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchAddressRegionDAO) return false

        if (name != other.name) return false
        if (code != other.code) return false
        if (codeFull != other.codeFull) return false

        return true
    }

    /**
     * Combines the fields with multiplier 31, and a null field counts as 0. Three null fields give
     * 0.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (codeFull?.hashCode() ?: 0)
        return result
    }

    /**
     * A reference check, so an empty name still counts as valid.
     */
    override val isValid: Boolean get() = null !== this.name

    override fun toString(): String = "SearchAddressRegionDAO(name=" + this.name + ", code=" + this.code + ", codeFull=" + this.codeFull + ')'
}
