package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

// Takes only the marker and keeps no state.
class DefaultConstructorHolder(
    marker: DefaultConstructorMarker?,
)
