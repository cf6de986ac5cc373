/*
 * A debug row with one button: bind lets the base class set the row name, then gives the button
 * its caption and click listener.
 */
package com.cysalix.weather.rainbow.ai.presentation.debug.item

import android.view.View
import android.widget.Button
import com.cysalix.weather.rainbow.ai.R

internal class ButtonItem(
    name: String,
    private val buttonName: String,
    private val action: View.OnClickListener
) : DebugItem(R.layout.debug_item_button, name) {

    override fun bind(view: View) {
        super.bind(view)
        val button = view.findViewById<Button>(R.id.button)
        button.text = buttonName
        button.setOnClickListener(action)
    }

}
