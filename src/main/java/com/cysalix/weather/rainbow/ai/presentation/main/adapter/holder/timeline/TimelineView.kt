package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline

/**
 * File-private threshold used only by code in this file.
 */
private const val TAP_THRESHOLD = 10
