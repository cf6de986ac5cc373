package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

// Member-less companion holder, only created through the synthetic constructor
class EmptyCompanion(marker: DefaultConstructorMarker?)
