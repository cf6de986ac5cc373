/*
 * Holds no state; its constructor takes a Kotlin default-constructor marker and does not keep it.
 */
package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultsMarker(marker: DefaultConstructorMarker?)
