/*
 * Wraps a Context so that two holders are equal and hash alike exactly when their contexts are
 * equal.
 */
package unnamed

import android.content.Context

class ContextHolder2(val context: Context) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ContextHolder2 && this.context == other.context) return true
        return false
    }

    override fun hashCode(): Int {
        return this.context.hashCode()
    }
}
