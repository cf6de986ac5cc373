/*
 * Paywall variant with up to three purchase buttons, bound by index to the first three loaded
 * products. When products arrive, initTexts uses the first product to choose trial or plain
 * wording for the subtitle and primary label. It hides the secondary or tertiary button when its
 * product has no price string. Clicks on the three buttons call purchaseProduct with the matching
 * product, and other ids go to the base class.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription

import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.cysalix.weather.rainbow.ai.R

abstract class AbstractTrialAnnualTextFragment<T : ViewBinding> : AbstractSubscriptionFragment<T>() {

    private var isShowTrial: Boolean = true

    /**
     * A missing product gives an empty price, so the button is hidden. Text is set only when the
     * product has a per-period string resource, which is formatted with the price.
     */
    private fun setButton(binding: T, product: PlatformProductWrapper?, buttonId: Int) {
        val priceString = product?.priceLocalizedString ?: ""
        val tertiaryButtonTextView: TextView = binding.root.findViewById(buttonId)
        tertiaryButtonTextView.isVisible = priceString.isNotEmpty()
        product?.pricePerPeriodStringRes?.let {
            tertiaryButtonTextView.text = getString(
                it,
                priceString,
            )
        }
    }

    /**
     * getOrNull returns null for a short list instead of throwing; for example, two products leave
     * thirdProduct null.
     */
    val firstProduct: PlatformProductWrapper?
        get() = products?.getOrNull(0)

    val secondProduct: PlatformProductWrapper?
        get() = products?.getOrNull(1)

    val thirdProduct: PlatformProductWrapper?
        get() = products?.getOrNull(2)

    override fun initClickListeners(binding: T) {
        super.initClickListeners(binding)
        binding.root.findViewById<TextView>(R.id.text_view_button_primary).setOnClickListener(this)
        binding.root.findViewById<TextView>(R.id.text_view_button_secondary).setOnClickListener(this)
        binding.root.findViewById<TextView>(R.id.text_view_button_tertiary).setOnClickListener(this)
    }

    override fun initTexts(binding: T) {
        // With no first product, trial wording is off.
        isShowTrial = firstProduct?.hasTrialPeriod ?: false
        val priceString = firstProduct?.priceLocalizedString ?: ""
        val subTitle = firstProduct?.pricePerPeriodStringRes?.let {
            getString(
                it,
                priceString,
            )
        } ?: ""
        // The trial template receives the literal "3" as its first argument, followed by the
        // per-period subtitle.
        val subTitlePrimary = if (isShowTrial) {
            getString(
                R.string.subscription_sub_title_secondary_trial,
                "3",
                subTitle,
            )
        } else {
            getString(
                R.string.subscription_sub_title_secondary,
                subTitle,
            )
        }
        // Parsed as HTML so that markup in the string resource renders.
        binding.root.findViewById<TextView>(R.id.text_view_sub_title_secondary).text =
            HtmlCompat.fromHtml(subTitlePrimary, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val primaryButtonText =
            if (isShowTrial) R.string.subscription_primary_button_trial else R.string.subscription_primary_button
        binding.root.findViewById<TextView>(R.id.text_view_button_primary).setText(primaryButtonText)
        setButton(binding, secondProduct, R.id.text_view_button_secondary)
        setButton(binding, thirdProduct, R.id.text_view_button_tertiary)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.text_view_button_primary -> purchaseProduct(firstProduct)
            R.id.text_view_button_secondary -> purchaseProduct(secondProduct)
            R.id.text_view_button_tertiary -> purchaseProduct(thirdProduct)
            else -> super.onClick(v)
        }
    }
}
