/*
 * Base for debug rows: each carries the layout to inflate and a name that bind writes into the
 * view, if it has a name field.
 */
package com.cysalix.weather.rainbow.ai.presentation.debug.item

import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.cysalix.weather.rainbow.ai.R

internal open class DebugItem(
    @field:LayoutRes val layoutRes: Int,
    private val name: String
) {

    open fun bind(view: View) {
        view.findViewById<TextView>(R.id.text_view_name)?.text = name
    }

}
