/*
 * Base for full-screen dialogs. onCreate applies the full-screen dialog style, and onCreateView
 * then inflates the subclass binding, passes it to init and returns its root as the dialog's
 * content.
 */
package com.cysalix.weather.rainbow.ai.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.cysalix.weather.rainbow.ai.R

abstract class BaseFullScreenDialogFragment<T : ViewBinding> : DialogFragment() {

    private var binding: T? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect when called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.RainbowAI_FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = constructViewBinding()
        this.binding = binding
        init(binding)

        return binding.root
    }

    abstract fun constructViewBinding(): T
    abstract fun init(binding: T)
}
