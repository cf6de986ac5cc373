package com.cysalix.weather.rainbow.ai.presentation.notification

import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Basin

/** Storm pushes carry the same basin codes as the storm API. */
typealias StormBasin = Basin
