package com.cysalix.weather.rainbow.ai.presentation.debug.item

import android.widget.Filter

/** Keeps every item of the dropdown whatever is typed, so positions always index the full list. */
internal class NoFilter(private val adapter: NoFilterAdapter<*>) : Filter() {

    override fun performFiltering(constraint: CharSequence?) = FilterResults().apply {
        values = adapter.items
        count = adapter.items.size
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        adapter.notifyDataSetChanged()
    }
}
