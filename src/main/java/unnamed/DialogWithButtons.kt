/*
 * Base for a dialog with a title, a message and up to two buttons, where subclasses supply the
 * texts as string resource ids and also supply a result key. createBinding inflates the layout and
 * finds four views, bindView fills them and wires the clicks, and submitResult sends a Boolean
 * back through the fragment result API and then dismisses the dialog. The negative button is set
 * up only when the subclass returns a text id for it.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.cysalix.weather.rainbow.ai.R

abstract class DialogWithButtons : BindingDialogFragment<DialogBinding>() {

    abstract fun getResultKey(): String

    @StringRes
    abstract fun getTitleResId(): Int

    @StringRes
    abstract fun getMessageResId(): Int

    @StringRes
    abstract fun getPositiveTextResId(): Int

    @StringRes
    abstract fun getNegativeTextResId(): Int?

    final override fun createBinding(): ViewBinding? {
        // The layout is inflated without a parent and is not attached here, and its root is cast
        // to ConstraintLayout when the binding is built.
        val view = layoutInflater.inflate(R.layout.dialog_default, null, false)

        // If any of the four views is missing, its resource name is logged and createBinding
        // returns null, so a partial binding is never built.
        val buttonNegative: MaterialButton =
            ViewBindings.findChildViewById(view, R.id.button_negative) as MaterialButton?
                ?: return null.also {
                    Logs.error("Missing required view with ID: ${view.resources.getResourceName(R.id.button_negative)}")
                }

        val buttonPositive: MaterialButton =
            ViewBindings.findChildViewById(view, R.id.button_positive) as MaterialButton?
                ?: return null.also {
                    Logs.error("Missing required view with ID: ${view.resources.getResourceName(R.id.button_positive)}")
                }

        val textViewMessage: TextView =
            ViewBindings.findChildViewById(view, R.id.text_view_message) as TextView?
                ?: return null.also {
                    Logs.error("Missing required view with ID: ${view.resources.getResourceName(R.id.text_view_message)}")
                }

        val textViewTitle: TextView =
            ViewBindings.findChildViewById(view, R.id.text_view_title) as TextView?
                ?: return null.also {
                    Logs.error("Missing required view with ID: ${view.resources.getResourceName(R.id.text_view_title)}")
                }

        // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException.
        return DialogBinding(
            view as ConstraintLayout,
            buttonNegative,
            buttonPositive,
            textViewMessage,
            textViewTitle,
        )
    }

    override fun bindView(binding: DialogBinding) {
        binding.textViewTitle.setText(getTitleResId())
        binding.textViewMessage.setText(getMessageResId())
        binding.buttonPositive.apply {
            setText(getPositiveTextResId())
            setOnClickListener {
                onPositiveButtonClick()
            }
        }
        // When the id is null the negative button is left untouched, keeping whatever visibility
        // the layout gives it, and it gets no click listener.
        getNegativeTextResId()?.let { resId ->
            binding.buttonNegative.apply {
                setText(resId)
                visibility = View.VISIBLE
                setOnClickListener {
                    onNegativeButtonClick()
                }
            }
        }
    }

    /**
     * Both default click handlers only log, so a subclass has to override them and call
     * submitResult to deliver a result.
     */
    open fun onPositiveButtonClick() {
        AppLog.log("onPositiveButtonClick")
    }

    open fun onNegativeButtonClick() {
        AppLog.log("onNegativeButtonClick")
    }

    fun submitResult(result: Boolean) {
        // The bundle holds a single Boolean under the subclass's result key and is delivered under
        // this fragment's requestKey.
        setFragmentResult(requestKey, bundleOf(getResultKey() to result))
        dismissDialog(true, false)
    }
}
