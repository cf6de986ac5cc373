/*
 * Holds which timeline type the location bottom sheet shows. It starts at TEMP, setTimelineType
 * replaces the value, and observers collect it through the read-only StateFlow. StateFlow skips
 * values equal to the current one, so setting the same type again emits nothing.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.tempLocation

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
@StabilityInferred(parameters = 0)
class TempLocationBSDViewModel @Inject constructor() : ViewModel() {
    private val _timelineType = MutableStateFlow(TimelineType.TEMP)
    val timelineType: StateFlow<TimelineType> = _timelineType.asStateFlow()

    fun setTimelineType(timelineType: TimelineType) {
        _timelineType.value = timelineType
    }
}
