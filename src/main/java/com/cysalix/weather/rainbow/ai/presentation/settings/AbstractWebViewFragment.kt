/*
 * Shows a titled web page inside a fragment. Subclasses supply a title string resource and a URL
 * string resource. init resolves both, loads the page into the embedded view over a transparent
 * background and wires the back icon to navigateUp, which subclasses may override.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings

import android.graphics.Color
import android.webkit.WebViewClient

import androidx.annotation.StringRes
import androidx.navigation.fragment.findNavController

import com.cysalix.weather.rainbow.ai.databinding.FragmentWebViewBinding
import com.cysalix.weather.rainbow.ai.presentation.base.BaseFragment

abstract class AbstractWebViewFragment : BaseFragment<FragmentWebViewBinding>() {

    @get:StringRes
    abstract val titleRes: Int

    @get:StringRes
    abstract val urlRes: Int

    open fun navigateUp() {
        findNavController().navigateUp()
    }

    override fun constructViewBinding() = FragmentWebViewBinding.inflate(layoutInflater)

    override fun init(binding: FragmentWebViewBinding) {
        with (binding) {
            textViewTitle.setText(titleRes)
            // A plain WebViewClient keeps link clicks loading inside this view instead of handing
            // them to an external browser.
            webView.webViewClient = WebViewClient()
            webView.settings.javaScriptEnabled = true
            webView.loadUrl(getString(urlRes))
            webView.setBackgroundColor(Color.TRANSPARENT)
            imageViewBack.setOnClickListener { navigateUp() }
        }
    }

}
