package unnamed

import androidx.fragment.app.Fragment
import com.cysalix.weather.rainbow.ai.presentation.main.locationList.LocationListBSDialogFragment

/**
 * Supplies the hosting activity's view-model store, creation extras or factory,
 * or the fragment itself, depending on [kind].
 */
class FragmentViewModelProvider(val fragment: LocationListBSDialogFragment, kind: Byte) : () -> Any {
    val kind = kind

    override fun invoke(): Any {
        val fragment: Fragment = this.fragment
        // Values other than 0, 1 and 2 return the fragment itself; requireActivity throws when the
        // fragment is not attached to an activity.
        return when (kind.toInt()) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
