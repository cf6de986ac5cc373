/*
 * Wraps a user-record search result together with the indexed record it matched and the request
 * options, exposing them as one suggestion. Most properties take the raw result's value and fall
 * back to the record's value when that is null; name always comes from the record. Construction
 * requires a USER_RECORD result with a non-null layer id, which suggestionType relies on.
 * Equality, hashing and parceling all use the same three constructor members in the same order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

import com.mapbox.geojson.Point
import com.mapbox.search.internal.bindgen.ResultMetadata
import com.mapbox.search.internal.bindgen.ResultType
import com.mapbox.search.internal.bindgen.SearchAddress

class IndexableRecordSuggestion(
  val record: IndexedRecord,
  override val rawSearchResult: RawSearchResult,
  override val requestOptions: SearchRequestOptions
) : SearchSuggestionBase() {
  /**
   * Throws IllegalStateException for a result of any other type or with no layer id, so the !! on
   * layerId in suggestionType does not fail for instances that passed these checks.
   */
  init {
    check(rawSearchResult.type == ResultType.USER_RECORD)
    checkNotNull(
        rawSearchResult.layerId
    )
  }

  /**
   * The user record id is preferred; a result without one falls back to its own id.
   */
  override val id: String
    get() =
      rawSearchResult.userRecordId
          ?: rawSearchResult.id

  override val name: String
    get() = record.name

  override val categories: List<String>?
    get() =
      rawSearchResult.categories
          ?: record.categories

  override val description: String?
    get() = rawSearchResult.descriptionText
        ?: record.descriptionText

  /**
   * Only the first address of the raw result counts; a null or empty list falls back to the
   * record's address.
   */
  override val address: SearchAddress?
    get() =
      (rawSearchResult.addresses?.firstOrNull() as SearchAddress?)
          ?: record.address

  override val metadata: ResultMetadata?
    get() =
      rawSearchResult.metadata ?: record.metadata

  override val makiIcon: String?
    get() = rawSearchResult.makiIcon ?: record.makiIcon

  override fun suggestionType(): SuggestionKind {
    val layerId =
      rawSearchResult.layerId!!
    val indexedRecord = record
    return IndexableRecordKind(indexedRecord, layerId)
  }

  override val place: Point?
    get() = rawSearchResult.center ?: record.coordinate

  override val isIndexableRecordSuggestion: Boolean
    get() = true

  override val routablePoints: List<*>?
    get() = rawSearchResult.routablePoints ?: record.routablePoints

  /**
   * Hashes exactly the members equals compares, so equal suggestions get equal hashes.
   */
  override fun hashCode(): Int {
    var result = record.hashCode()
    result = 31 * result + rawSearchResult.hashCode()
    result = 31 * result + requestOptions.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is IndexableRecordSuggestion) return false

    if (record != other.record) return false
    if (rawSearchResult != other.rawSearchResult) return false
    return if (requestOptions != other.requestOptions) false else true
  }

  override fun toString(): String {
    return "BaseIndexableRecordSearchSuggestion(" +
        "record=$record, " +
        "rawSearchResult=$rawSearchResult, " +
        "requestOptions=$requestOptions)"
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
      parcel: Parcel,
      i: Int
  ) {
    // Members are written in constructor order, so whatever reads the parcel back must read them
    // in this same order.
    record.writeToParcel(parcel, i)
    rawSearchResult.writeToParcel(parcel, i)
    requestOptions.writeToParcel(parcel, i)
  }

  companion object {

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<IndexableRecordSuggestion> =
      MultiParcelCreator(22.toByte()) as Parcelable.Creator<IndexableRecordSuggestion>
  }
}
