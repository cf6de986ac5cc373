/*
 * Full-screen bottom sheet base that makes its view from a binding the subclass supplies, passes
 * it back for content setup and reports analytics when shown and closed. onCreateView stores the
 * binding, onViewCreated binds it and tracks the shown screen, and onDismiss tracks closing and
 * clears it, so the binding is non-null only between those calls.
 */
package unnamed

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cysalix.weather.rainbow.ai.R

abstract class BaseLocationBottomSheet<T : ViewBinding> : BaseBottomSheetFragment() {
    var binding: T? = null
    /**
     * Must be assigned before onViewCreated whenever getAnalyticsScreen returns non-null, or
     * reading this lateinit throws.
     */
    lateinit var analyticsManager: AnalyticsManager

    abstract fun bindContent(bind: T)

    abstract fun createBinding(): T

    abstract fun getAnalyticsScreen(): AnalyticsScreen?

    final override fun getTheme(): Int {
        return R.style.ThemeOverlay_RainbowAI_ModalBottomSheetDialogFullScreen
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val created = createBinding()
        binding = created
        return created.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bound: T? = binding
        if (bound != null) {
            bindContent(bound)
        }
        getAnalyticsScreen()?.let {
            (analyticsManager as AnalyticsTracker2).trackScreenShown(it)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        getAnalyticsScreen()?.let {
            (analyticsManager as AnalyticsTracker2).trackScreenClosed(it)
        }
        binding = null
    }
}
