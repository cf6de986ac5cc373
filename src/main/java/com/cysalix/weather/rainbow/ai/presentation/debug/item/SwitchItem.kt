/*
 * A debug row holding one switch, set to a given state, with a listener for changes.
 */
package com.cysalix.weather.rainbow.ai.presentation.debug.item

import android.view.View
import android.widget.CompoundButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.cysalix.weather.rainbow.ai.R

internal class SwitchItem(
    name: String,
    private val isChecked: Boolean,
    private val onCheckedChangeListener: CompoundButton.OnCheckedChangeListener
) : DebugItem(R.layout.debug_item_switcher, name) {

    override fun bind(view: View) {
        super.bind(view)
        // After the first bind the switch has a new id, so this lookup fails and the tag saved
        // below supplies the switch.
        val switcher = view.findViewById<SwitchMaterial>(R.id.switcher)
            ?: view.getTag(R.id.switcher) as SwitchMaterial
        view.setTag(R.id.switcher, switcher)
        switcher.id = View.generateViewId()
        // The state is set before this item's listener is attached, so that listener does not fire
        // for the starting value.
        switcher.isChecked = isChecked
        switcher.setOnCheckedChangeListener(onCheckedChangeListener)
    }

}
