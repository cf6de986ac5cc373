/*
 * Five storm category levels, held as the optional category of StormData.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.storm

enum class StormCategory {
    CATEGORY_1, CATEGORY_2, CATEGORY_3, CATEGORY_4, CATEGORY_5
}
