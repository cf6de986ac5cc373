/*
 * A debug row with two dropdowns and a button; each dropdown's pick is stored on this object, and
 * the button passes both picks to the action once both exist, or otherwise shows a toast naming
 * the missing one.
 */
package com.cysalix.weather.rainbow.ai.presentation.debug.item

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.Toast
import com.cysalix.weather.rainbow.ai.R

internal class TwoDropdownWithButton<F, S>(
    name: String,
    private val itemsFirst: List<F>,
    private val hintFirst: String? = null,
    private val itemsSecond: List<S>,
    private val hintSecond: String? = null,
    private val action: (F, S) -> Unit
) : DebugItem(R.layout.debug_item_two_dropdown_with_button, name) {

    /**
     * Both stay null until picked, and they survive a rebind because they live here and not in the
     * view.
     */
    private var itemFirst: F? = null
    private var itemSecond: S? = null

    override fun bind(view: View) {
        super.bind(view)

        val context = view.context
        val adapterFirst = NoFilterAdapter(context, itemsFirst)

        val actvFirst = view.findViewById<AutoCompleteTextView>(R.id.actv_first)

        actvFirst.setAdapter(adapterFirst)
        // The hint is matched by toString, the text the adapter shows; an unmatched hint still
        // appears, and false skips filtering.
        actvFirst.setText(
            itemsFirst.find { it.toString() == hintFirst }?.toString() ?: hintFirst,
            false
        )

        actvFirst.setOnItemClickListener { _, _, pos, _ ->
            itemFirst = itemsFirst[pos]
        }

        val adapterSecond = NoFilterAdapter(context, itemsSecond)

        val actvSecond = view.findViewById<AutoCompleteTextView>(R.id.actv_second)

        actvSecond.setAdapter(adapterSecond)
        actvSecond.setText(
            itemsSecond.find { it.toString() == hintSecond }?.toString() ?: hintSecond,
            false
        )

        actvSecond.setOnItemClickListener { _, _, pos, _ ->
            itemSecond = itemsSecond[pos]
        }

        view.findViewById<Button>(R.id.button)
            .setOnClickListener {
                // These local copies let the compiler smart-cast the mutable fields to non-null in
                // the branches below.
                val itemFirst = itemFirst
                val itemSecond = itemSecond

                // The first dropdown is checked before the second, so with neither picked only the
                // first is asked for.
                if (itemFirst == null) {
                    Toast.makeText(view.context, "select first item", Toast.LENGTH_SHORT)
                        .show()
                } else if (itemSecond == null) {
                    Toast.makeText(view.context, "select second item", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    action(itemFirst, itemSecond)
                }
            }
    }

}
