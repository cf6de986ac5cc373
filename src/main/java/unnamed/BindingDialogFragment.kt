/*
 * Builds a view binding, lets the subclass fill it, and wraps its root in a dialog. When the
 * subclass supplies dialog info, it sends a "dialog_shown" event on creation and a "dialog_closed"
 * event on dismiss. The binding is set in onCreateDialog and cleared in onDestroyView, so getView
 * returns null outside that span. The fragment arguments must carry the request key, and
 * analyticsManager must be set before either analytics call runs.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

abstract class BindingDialogFragment<T : ViewBinding> : DialogFragment() {

    var binding: T? = null

    var requestKey: String? = null

    lateinit var analyticsManager: AnalyticsManager

    final override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog? {
        // The field is assigned before bindView runs, so subclass code called from bindView can
        // already read binding.
        val viewBinding = createBinding().apply { binding = this }
        bindView(viewBinding)
        // requireArguments throws when the fragment has no arguments bundle at all.
        val key = requireArguments().getString("ARG_KEY_REQUEST_KEY")
        if (key != null) {
            requestKey = key
            val dialogInfo = getDialogInfo()
            dialogInfo?.let {
                (this.analyticsManager as AnalyticsTracker2).track(
                    name = "dialog_shown",
                    properties = MapCapacity.mapOf(Pair("name", it.analyticsName()))
                )
            }
            return DialogBuilder(requireContext(), theme).setView(viewBinding.root).create()
        }
        // Reached only when the bundle lacks the key; then no dialog is built and no event is
        // sent.
        Errors.fail("requestKey is missing")
        return null
    }

    open fun getDialogInfo(): ActionType? = null

    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val dialogInfo = getDialogInfo()
        dialogInfo?.let {
            (this.analyticsManager as AnalyticsTracker2).track(
                name = "dialog_closed",
                properties = MapCapacity.mapOf(Pair("name", it.analyticsName()))
            )
        }
    }

    /**
     * The binding root stands in for the fragment view, because the dialog is built from it
     * instead of onCreateView.
     */
    final override fun getView(): View? = binding?.root

    abstract fun bindView(binding: T)

    abstract fun createBinding(): T
}
