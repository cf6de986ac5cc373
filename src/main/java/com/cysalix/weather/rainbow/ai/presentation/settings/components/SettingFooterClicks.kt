package com.cysalix.weather.rainbow.ai.presentation.settings.components

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.MutableIntState
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsFooterDto

/**
 * Counts taps on the version line, up to limit.
 */
class ClickCountIncrementer(
    private val count: MutableIntState,
    private val limit: Int,
) : () -> Unit {
    override fun invoke() {
        if (count.intValue < limit) count.intValue++
    }
}

/**
 * Long press on the version line: copies the user id to the clipboard.
 */
class UserIdClickHandler(
    private val context: Context,
    private val dto: SettingsFooterDto,
) : () -> Unit {
    override fun invoke() {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("userId", dto.userId))
    }
}
