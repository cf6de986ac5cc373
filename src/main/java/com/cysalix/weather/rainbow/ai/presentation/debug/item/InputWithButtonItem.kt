/*
 * A debug row with a text field and a button that passes the field's text, as it is at the moment
 * of the click, to the action.
 */
package com.cysalix.weather.rainbow.ai.presentation.debug.item

import android.view.View
import android.widget.Button
import android.widget.EditText
import com.cysalix.weather.rainbow.ai.R

internal class InputWithButtonItem(
    name: String,
    private val defaultValue: String? = null,
    private val action: (String) -> Unit
) : DebugItem(R.layout.debug_item_input_with_button, name) {

    override fun bind(view: View) {
        super.bind(view)
        val input = view.findViewById<EditText>(R.id.tiet)
        // With no default, whatever text the view already holds is left in place.
        if (defaultValue != null) {
            input.setText(defaultValue)
        }
        view.findViewById<Button>(R.id.button)
            .setOnClickListener {
                action(input.text.toString())
            }
    }

}
