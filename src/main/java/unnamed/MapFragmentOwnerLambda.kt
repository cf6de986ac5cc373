/*
 * One lambda class standing in for several suppliers: kind 0, 1 and 2 return the host activity's
 * ViewModel store, default creation extras and default factory, and any other kind returns the
 * fragment itself.
 */
package unnamed

import com.cysalix.weather.rainbow.ai.presentation.map.MapFragment
import kotlin.jvm.internal.Lambda

class MapFragmentOwnerLambda(
    val fragment: MapFragment,
    val kind: Byte
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0.toByte() -> return fragment.requireActivity().viewModelStore
            1.toByte() -> return fragment.requireActivity().defaultViewModelCreationExtras
            2.toByte() -> return fragment.requireActivity().defaultViewModelProviderFactory
        }
        return fragment
    }
}
