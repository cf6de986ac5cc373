/*
 * Data-class key, equal when both theme and resource id match.
 */
package unnamed

import android.content.res.Resources

data class ThemeKey(val theme: Resources.Theme, val resourceId: Int) {
    override fun toString(): String = "Key(theme=$theme, id=$resourceId)"
}
