/*
 * Declares an empty class whose only constructor accepts a nullable DefaultConstructorMarker.
 */
package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultConstructorSupport(marker: DefaultConstructorMarker?)
