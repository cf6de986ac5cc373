package com.cysalix.weather.rainbow.ai.data.dataStore

private const val INIT_VERSION = 1
/**
 * Equals REMOVE_PERMISSION_SAVE, the highest step version defined below.
 */
private const val LAST_VERSION = 3
private const val PERMISSION_CHECK_CORRECTION = 2
private const val REMOVE_PERMISSION_SAVE = 3
