/*
 * Describes a navigation action that carries one fixed string argument: arguments builds a fresh
 * Bundle on each read, position gives the action's resource id, and equality holds between any two
 * instances.
 */
package unnamed

import android.os.Bundle
import com.cysalix.weather.rainbow.ai.R

class ActionMapFragmentToLocationListBSDialogFragment : ArgumentHolder {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("requestKey", "MAP_FRAGMENT_REQUEST_KEY")
            return result
        }

    override val position: Int
        get() = R.id.action_mapFragment_to_locationListBSDialogFragment

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        return ((other is ActionMapFragmentToLocationListBSDialogFragment) && "MAP_FRAGMENT_REQUEST_KEY" == "MAP_FRAGMENT_REQUEST_KEY")
    }

    /**
     * A constant hash keeps hashCode consistent with equals, which returns true for every pair of
     * instances.
     */
    override fun hashCode(): Int = -1643280349

    override fun toString(): String =
        "ActionMapFragmentToLocationListBSDialogFragment(requestKey=MAP_FRAGMENT_REQUEST_KEY)"
}
