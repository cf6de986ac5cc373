/*
 * A dialog that inflates its own layout, checks that the required child views exist before
 * building the binding, dismisses itself when the close icon is tapped, and launches a coroutine
 * in its lifecycle scope once the view is created.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.cysalix.weather.rainbow.ai.R

class ReportCompleteDialog : BaseBindingDialog<DialogReportCompleteBinding>() {

    override val reportType: ActionType = ActionType.REPORT_COMPLETE

    override fun createBinding(): ViewBinding? {
        val _rootView2 = LayoutInflater.from(requireContext()).inflate(
            R.layout.dialog_report_complete, null, false
        )

        // i holds the ID being checked, so the error names the first missing view; image_view and
        // text_view_title are only checked for presence and are not kept in the binding.
        var i = R.id.image_view
        if (ViewBindings.findChildViewById<ImageView>(_rootView2, R.id.image_view) != null) {
            i = R.id.image_view_close
            val imageViewClose = ViewBindings.findChildViewById<ImageView>(_rootView2, R.id.image_view_close)
            if (imageViewClose != null) {
                i = R.id.text_view_title
                if (ViewBindings.findChildViewById<TextView>(_rootView2, R.id.text_view_title) != null) {
                    return DialogReportCompleteBinding(_rootView2 as ConstraintLayout, imageViewClose)
                }
            }
        }

        // Returns null instead of throwing when any required view is absent.
        Logs.error("Missing required view with ID: " + _rootView2.resources.getResourceName(i))
        return null
    }

    override fun onViewCreated(binding: DialogReportCompleteBinding) {
        // Tapping the close icon only dismisses the dialog.
        binding.imageViewClose.setOnClickListener({
            dismiss();
            return@setOnClickListener ;
        });

        val scope = lifecycleScope
        val task = MultiTaskContinuation(this, null, 22)
        CoroutineLauncher.launch(
            scope, null, null, SuspendLambdaDispatch(
                25,
                null, scope, task
            ), 3
        )
    }
}
