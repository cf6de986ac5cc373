/*
 * Changes the checked state without notifying any listener, then installs the given listener.
 */
package com.cysalix.weather.rainbow.ai.presentation.extension

import android.widget.CompoundButton

fun CompoundButton.setCheckedWithoutListener(
    isChecked: Boolean,
    listener: CompoundButton.OnCheckedChangeListener
) {
    setOnCheckedChangeListener(null)
    this.isChecked = isChecked
    setOnCheckedChangeListener(listener)
}
