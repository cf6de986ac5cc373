/*
 * Binds one search suggestion row. Tapping the row hands the suggestion to the click callback. The
 * title shows either a "no result" message or the location's name, drawn in the secondary text
 * color with the query part in the primary color. `bind` casts its item and delegates to
 * `bindSuggestion`.
 */
package unnamed

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.cysalix.weather.rainbow.ai.R
import java.util.Locale

class SearchSuggestionViewHolder(
    binding: SearchResultBinding,
    onItemClick: MultiActionFunction
) : ItemBinderHolder(binding) {

    @JvmField
    val onItemClick: (Any?) -> Any? = onItemClick

    /**
     * Throws ClassCastException if the item is not a SearchSuggestionDto.
     */
    override fun bind(item: Any?) {
        bindSuggestion(item as SearchSuggestionDto)
    }

    fun bindSuggestion(item: SearchSuggestionDto) {
        val data = (binding as SearchResultBinding).run {

            val query = item.searchText

            container.setOnClickListener {
                onItemClick(item)
            }

            val context = this@SearchSuggestionViewHolder.context
            // Color.BLACK is passed as the fallback for both theme attributes.
            val colorPrimary = ColorUtils.resolveColor(context, R.attr.text_primary, Color.BLACK)
            val colorSecondary = ColorUtils.resolveColor(context, R.attr.text_secondary, Color.BLACK)

            val location = item.searchSuggestion

            if (location == null) {
                // With no location, the query is formatted into the localized message, and its
                // first exact-case occurrence is the highlighted range.
                val text: String = context.getString(R.string.search_no_result_for).format(Locale.getDefault(), query)
                val startIndex: Int  = text.indexOf(query)
                val endIndex: Int  = startIndex + query.length
                SpannableString(text).apply {
                    // The whole text gets the secondary color first, so only the span set after it
                    // stands out in the primary color.
                    setSpan(ForegroundColorSpan(colorSecondary), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(ForegroundColorSpan(colorPrimary), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                (location.displayName ?: location.name).let {
                    SpannableString(it).apply {
                        setSpan(ForegroundColorSpan(colorSecondary), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // The case-insensitive search marks only the first match. For example,
                        // name "Paris" with query "par" gives startIndex 0 and a primary span over
                        // 0 to 3. With no match, all of the text stays secondary.
                        val startIndex = it.indexOf(query, ignoreCase = true)
                        if (startIndex != -1) {
                            val endIndex = startIndex + query.length
                            setSpan(ForegroundColorSpan(colorPrimary), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }
        }

        (binding as SearchResultBinding).title.setText(data)
    }
}
