/*
 * An ArrayAdapter for the debug dropdowns that shows each entry in the dropdown row layout and
 * hands out a single NoFilter built around itself.
 */
package com.cysalix.weather.rainbow.ai.presentation.debug.item

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import com.cysalix.weather.rainbow.ai.R

internal class NoFilterAdapter<I>(
    context: Context,
    val items: List<I>
) : ArrayAdapter<I>(context, R.layout.debug_dropdown_item, items) {

    private val filter = NoFilter(this)

    override fun getFilter(): Filter = filter

}
