/*
 * A debug row with a dropdown whose entries each run their own action when picked; the field
 * starts out showing the hint.
 */
package com.cysalix.weather.rainbow.ai.presentation.debug.item

import android.view.View
import android.widget.AutoCompleteTextView
import com.cysalix.weather.rainbow.ai.R

internal class DropdownItem(
    name: String,
    private val items: List<Item>,
    private val hint: String? = null
) : DebugItem(R.layout.debug_item_dropdown, name) {

    override fun bind(view: View) {
        super.bind(view)

        val context = view.context
        val adapter = NoFilterAdapter(context, items)

        val actv = view.findViewById<AutoCompleteTextView>(R.id.actv)

        actv.setAdapter(adapter)
        // Passing false skips filtering for this text; a hint matching no item is still shown, and
        // a null hint shows empty.
        actv.setText(
            items.find { it.name == hint }?.name ?: hint,
            false
        )

        actv.setOnItemClickListener { _, _, pos, _ ->
            items[pos].action()
        }
    }

    data class Item(val name: String, val action: () -> Unit) {
        /**
         * The adapter displays each entry through toString, so this is the visible label.
         */
        override fun toString(): String {
            return name
        }
    }

}
