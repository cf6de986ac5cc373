package com.cysalix.weather.rainbow.ai.data.network.rest.model.request

const val MORNING_PUSH_DEFAULT_TIME = 426
