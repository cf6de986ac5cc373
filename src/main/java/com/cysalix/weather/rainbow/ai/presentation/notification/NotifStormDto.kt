package com.cysalix.weather.rainbow.ai.presentation.notification

/** Text of one storm notification; key is its analytics name. */
data class NotifStormDto(
    val title: String,
    val body: String,
    val key: String,
)
