package unnamed

import com.cysalix.weather.rainbow.ai.presentation.main.settings.SettingsFragment

/**
 * Supplies the host activity's ViewModel store (0), creation extras (1) or factory (2) for the
 * settings fragment; any other selector returns the fragment itself.
 */
class FragmentOwnerAccessor(
    private val fragment: SettingsFragment,
    private val idx: Byte
) : Function0<Any?> {
    /**
     * requireActivity() throws while the fragment is detached, so invoke this only once the
     * fragment has a host activity.
     */
    override fun invoke() =
        when (idx) {
            0.toByte() -> fragment.requireActivity().viewModelStore
            1.toByte() -> fragment.requireActivity().defaultViewModelCreationExtras
            2.toByte() -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
}
