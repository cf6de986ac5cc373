/*
 * Builds a confirmation dialog on top of BaseDialogFragment. Subclasses supply the string
 * resources and a result key, and init fills the default dialog layout with them. A button click
 * first runs the overridable hook, then sends a boolean through the base setResult. That call
 * delivers the result under the caller's request key and dismisses the dialog.
 */
package com.cysalix.weather.rainbow.ai.presentation.base

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.cysalix.weather.rainbow.ai.databinding.DialogDefaultBinding
import timber.log.Timber

abstract class BaseDefaultDialogFragment: BaseDialogFragment<DialogDefaultBinding>() {

    /**
     * Wraps the click outcome in a one-entry bundle read under the subclass's key: true for the
     * positive button, false for the negative one.
     */
    private fun setResult(isClickPositive: Boolean) {
        val bundle = bundleOf(argKeyIsClickPositive to isClickPositive)
        setResult(bundle)
    }

    abstract val argKeyIsClickPositive: String

    open fun onPositiveButtonClick() {
        Timber.d("onPositiveButtonClick")
    }

    open fun onNegativeButtonClick() {
        Timber.d("onNegativeButtonClick")
    }

    abstract val titleRes: Int

    abstract val messageRes: Int

    abstract val positiveButtonRes: Int

    /**
     * Null leaves the negative button without a label, listener or visibility change, so only the
     * positive answer can be sent.
     */
    abstract val negativeButtonRes: Int?

    override fun constructViewBinding(): DialogDefaultBinding {
        return DialogDefaultBinding.inflate(layoutInflater)
    }

    override fun init(binding: DialogDefaultBinding) {
        with(binding) {
            textViewTitle.setText(titleRes)
            textViewMessage.setText(messageRes)

            buttonPositive.setText(positiveButtonRes)
            buttonPositive.setOnClickListener {
                onPositiveButtonClick()
                // The hook runs first because setResult dismisses the dialog right away.
                setResult(true)
            }

            // The negative button is shown only when a label is provided
            negativeButtonRes?.let { res ->
                buttonNegative.setText(res)
                buttonNegative.isVisible = true
                buttonNegative.setOnClickListener {
                    onNegativeButtonClick()
                    setResult(false)
                }
            }
        }
    }
}
