package unnamed

import androidx.fragment.app.Fragment
import com.cysalix.weather.rainbow.ai.presentation.main.shareForecast.ShareForecastBSDialogFragment

/**
 * Returns the hosting activity's view model store, creation extras or factory, chosen by [kind].
 */
class ViewModelOwnerLambda(
    val fragment: ShareForecastBSDialogFragment,
    val kind: Byte,
) : Function0<Any> {
    /**
     * Kind 0 gives the store, 1 the creation extras, and any other value the factory.
     * requireActivity throws IllegalStateException while the fragment is not attached.
     */
    override fun invoke(): Any = when (kind.toInt()) {
        0 -> (fragment as Fragment).requireActivity().viewModelStore
        1 -> (fragment as Fragment).requireActivity().defaultViewModelCreationExtras
        else -> (fragment as Fragment).requireActivity().defaultViewModelProviderFactory
    }
}
