/*
 * Holds nothing; its constructor only accepts a nullable DefaultConstructorMarker.
 */
package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultConstructorMarkerHolder(marker: DefaultConstructorMarker?)
