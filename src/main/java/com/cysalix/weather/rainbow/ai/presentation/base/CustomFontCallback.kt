/*
 * Hands a loaded typeface to onFontReady and falls back to the given default when loading fails.
 */
package com.cysalix.weather.rainbow.ai.presentation.base

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import timber.log.Timber

/**
 * call [onFontReady] whether a font retrieved or an error occurs
 */
class CustomFontCallback(
    private val defaultTypeface: Typeface,
    private val onFontReady: (Typeface) -> Unit
) : ResourcesCompat.FontCallback() {

    override fun onFontRetrieved(typeface: Typeface) {
        onFontReady(typeface)
    }

    override fun onFontRetrievalFailed(reason: Int) {
        // The failure reason is only logged, so the caller always receives a usable typeface and
        // never handles failure itself.
        Timber.w("reason=$reason")
        onFontReady(defaultTypeface)
    }
}
