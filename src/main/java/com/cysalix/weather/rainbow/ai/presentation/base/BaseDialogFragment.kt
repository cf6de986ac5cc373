/*
 * Base for binding-backed dialogs. onCreateDialog inflates the binding, lets the subclass fill it,
 * reads the request key from the arguments and wraps the view in a Material alert dialog. Callers
 * must pass getArgs(requestKey) as arguments, and setResult sends results to the fragment result
 * listener registered for that key. When dialogName is set, showing and dismissing are reported to
 * the injected analytics manager.
 */
package com.cysalix.weather.rainbow.ai.presentation.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticNameNew
import javax.inject.Inject

abstract class BaseDialogFragment<T: ViewBinding> : DialogFragment() {

    companion object {
        private const val ARG_KEY_REQUEST_KEY = "ARG_KEY_REQUEST_KEY"

        /**
         * Builds the arguments bundle that must be set before showing; without it, initArgs throws
         * while the dialog is being created.
         */
        fun getArgs(requestKey: String) = bundleOf(
            ARG_KEY_REQUEST_KEY to requestKey
        )
    }

    private var binding: T? = null

    val viewBinding: T?
        get() = binding

    /**
     * Returns the binding root instead of a view from onCreateView, so it is null before creation
     * and after onDestroyView.
     */
    override fun getView() = viewBinding?.root

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    open val dialogName: AnalyticNameNew? = null

    private lateinit var requestKey: String

    private fun initArgs() {
        // Throws IllegalStateException if the key is absent. It runs after init, so init must not
        // call setResult synchronously, because requestKey is still uninitialised then.
        requestKey = requireArguments().getString(ARG_KEY_REQUEST_KEY)
            ?: error("requestKey is missing")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = constructViewBinding()
        this.binding = binding
        init(binding)
        initArgs()

        dialogName?.let { analyticsManager.dialogShown(it) }

        return MaterialAlertDialogBuilder(requireContext(), theme)
            .setView(binding.root)
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding with the view, so viewBinding reads null from here on.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogName?.let { analyticsManager.dialogClosed(it) }
    }

    abstract fun constructViewBinding(): T
    abstract fun init(binding: T)

    fun setResult(result: Bundle) {
        setFragmentResult(requestKey, result)
        // dismissAllowingStateLoss lets a result go out even after the host saved its state, where
        // dismiss would throw.
        dismissAllowingStateLoss()
    }
}
