/*
 * The four storm kinds a StormData can have; its type is never null.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.storm

enum class StormType {
    INVEST, TROPICAL_DEPRESSION, TROPICAL_STORM, HURRICANE
}
