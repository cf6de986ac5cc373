/*
 * Pairs a search text with a suggestion that may be null.
 */
package unnamed

data class SearchSuggestionDto(
    val searchText: String,
    val searchSuggestion: SearchSuggestion?
)
