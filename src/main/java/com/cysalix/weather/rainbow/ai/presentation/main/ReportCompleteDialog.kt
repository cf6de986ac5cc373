package com.cysalix.weather.rainbow.ai.presentation.main

/**
 * 3000 ms means 3 seconds before the dialog closes on its own.
 */
private const val AUTO_CLOSE_TIMEOUT_MS = 3000L
