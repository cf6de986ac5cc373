/*
 * Holds a NoOpListener only when the lowercased build fingerprint equals "robolectric"; otherwise
 * it holds null.
 */
package unnamed

import android.os.Build
import java.util.Locale

object TestEnvironment {

    @JvmField
    val safeHelper: NoOpListener? = if ("robolectric" == Build.FINGERPRINT.lowercase(
        Locale.ROOT)) { NoOpListener() } else null

}
