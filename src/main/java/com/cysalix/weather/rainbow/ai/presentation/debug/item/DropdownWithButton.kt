/*
 * A debug row where the user picks one entry from a dropdown, then presses a button to pass it to
 * the action.
 */
package com.cysalix.weather.rainbow.ai.presentation.debug.item

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.Toast
import com.cysalix.weather.rainbow.ai.R

internal class DropdownWithButton<I>(
    name: String,
    private val items: List<I>,
    private val hint: String? = null,
    private val action: (I) -> Unit
) : DebugItem(R.layout.debug_item_dropdown_with_button, name) {

    /**
     * The chosen entry, kept on this object and not in the view; it is null until something is
     * picked.
     */
    private var item: I? = null

    override fun bind(view: View) {
        super.bind(view)

        val context = view.context
        val adapter = NoFilterAdapter(context, items)

        val actv = view.findViewById<AutoCompleteTextView>(R.id.actv)

        actv.setAdapter(adapter)
        // Entries are matched to the hint by toString, which is the text the adapter shows for
        // them.
        actv.setText(
            items.find { it.toString() == hint }?.toString() ?: hint,
            false
        )

        actv.setOnItemClickListener { _, _, pos, _ ->
            item = items[pos]
        }

        view.findViewById<Button>(R.id.button)
            .setOnClickListener {
                // With nothing picked, a toast asks for a choice instead.
                item
                    ?.let(action)
                    ?: Toast.makeText(view.context, "select item", Toast.LENGTH_SHORT)
                        .show()
            }
    }

}
