/*
 * Shows a paywall with two plan cards, a weekly plan and a one-time plan, and buys the product for
 * whichever card is selected. The selection lives in isWeekSelected, and the prices come from the
 * inherited products list. The view model fills that list when it reaches the Data state. Every
 * card click, state update and content bind calls updatePriceLabels. That method restyles both
 * cards from scratch, so the screen always matches the current selection and prices. The purchase
 * button reads the same flag to pick product index 0 or 2.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.databinding.a_2
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.cysalix.weather.rainbow.ai.R

import databinding.FragmentSubscriptionVariantOneBinding

import kotlinx.coroutines.launch

import subscription.SubscriptionFragment

open class SubscriptionVariantOneFragment :
    SubscriptionFragment<FragmentSubscriptionVariantOneBinding>() {
    override val screenTag = "subscription_variant_one_fragment"

    /**
     * Scoped to this fragment by viewModels(). Its state flow drives price refreshes, and it also
     * performs purchases.
     */
    private val viewModel: SubscriptionViewModel by viewModels()
    private val primaryColor = lazy { a_2.l(requireContext(), R.attr.text_primary) }
    private val accentColor = lazy { a_2.l(requireContext(), R.attr.vector_blue) }
    /**
     * Kept lazy because resources need an attached fragment. The value is first read inside
     * updatePriceLabels, after the binding exists.
     */
    private val strokeWidthEnabled = lazy {
        resources.getDimensionPixelSize(R.dimen.one_plus)
    }
    private val backgroundColorEnabled = lazy { a_2.l(requireContext(), R.attr.card_stroke) }
    private val backgroundColorDisabled = lazy {
        a_2.l(requireContext(), R.attr.background_accent)
    }

    final override val analyticsScreenName = "animated_tiles_product_picker_screen"

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * True means the weekly card is selected. It starts true, so the first render highlights the
     * weekly plan.
     */
    private var isWeekSelected: Boolean = true

    /**
     * Rebuilds the text and styling of both cards from the current products and selection. Calling
     * it again with unchanged inputs gives the same result, so any event can safely trigger it.
     */
    private fun updatePriceLabels() {
        val vb = binding ?: return  // Binding가 null이면 아무것도 안 함

        // If the list is null or shorter than needed, getOrNull and orEmpty give an empty price
        // instead of throwing.
        val productWeek = products?.getOrNull(0)?.price?.localizedString.orEmpty()
        val weekText = getString(R.string.one_week, productWeek)

        // Index 2 is used as the full lifetime price and index 1 as the discounted one, passed to
        // once_for_all in that order.
        val productLifetime = products?.getOrNull(2)?.price?.localizedString.orEmpty()
        val productLifetimeDiscount = products?.getOrNull(1)?.price?.localizedString.orEmpty()
        val onceText =
            getString(R.string.once_for_all, productLifetime, productLifetimeDiscount)

        vb.textViewOnce.text = onceText
        vb.textViewOnce.setStrikeText(productLifetime)
        val primaryColor = a_2.l(requireContext(), R.attr.text_primary)
        val accentColor = a_2.l(requireContext(), R.attr.vector_blue)
        val colorSpanFirst = ForegroundColorSpan(primaryColor)
        val colorSpanSecond = ForegroundColorSpan(accentColor)

        if (isWeekSelected) {
            vb.mcvWeek.strokeWidth = strokeWidthEnabled.value
            vb.mcvWeek.setCardBackgroundColor(backgroundColorEnabled.value)
            vb.imageViewWeek.setImageResource(R.drawable.ic_subscription_toggle_enabled)
            val weekSpanned = SpannableStringBuilder(weekText).apply {
                // The span splits at the first occurrence of the price text. For example, if
                // weekText were "1 week 4.99" and the price "4.99", the index is 7. Characters 0
                // to 6 get the first color and 7 to the end get the second.
                val secondPartStartIndex = weekText.indexOf(productWeek)
                setSpan(colorSpanFirst, 0, secondPartStartIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(
                    colorSpanSecond,
                    secondPartStartIndex,
                    weekText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            vb.textViewWeek.text = weekSpanned


            // Each branch sets stroke, background, icon, strike color and text on both cards, so
            // no styling from the previous selection is left behind.
            vb.mcvOnce.strokeWidth = 0
            vb.mcvOnce.setCardBackgroundColor(backgroundColorDisabled.value)
            vb.imageViewOnce.setImageResource(R.drawable.ic_subscription_toggle_disabled)
            vb.textViewOnce.setStrikeColor(Color.parseColor("#E5A5B3C3"))
            vb.textViewOnce.text = onceText
        } else {
            vb.mcvWeek.strokeWidth = 0
            vb.mcvWeek.setCardBackgroundColor(backgroundColorDisabled.value)
            vb.imageViewWeek.setImageResource(R.drawable.ic_subscription_toggle_disabled)
            vb.textViewWeek.text = weekText

            vb.mcvOnce.strokeWidth = strokeWidthEnabled.value
            vb.mcvOnce.setCardBackgroundColor(backgroundColorEnabled.value)
            vb.imageViewOnce.setImageResource(R.drawable.ic_subscription_toggle_enabled)


            val onceSpanned = SpannableStringBuilder(onceText).apply {
                // Here the split point is the discounted price, so that price and everything after
                // it take the second color.
                val secondPartStartIndex = onceText.indexOf(productLifetimeDiscount)
                setSpan(colorSpanFirst, 0, secondPartStartIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(
                    colorSpanSecond,
                    secondPartStartIndex,
                    onceText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            vb.textViewOnce.setStrikeColor(Color.parseColor("#CCFF0303"))
            vb.textViewOnce.text = onceSpanned
        }
    }

    final override fun createBinding() =
        FragmentSubscriptionVariantOneBinding.inflate(layoutInflater)

    /**
     * Each click only flips the flag and redraws. The actual purchase happens only through
     * textViewButton.
     */
    final override fun setupClickListeners(binding: FragmentSubscriptionVariantOneBinding) {
        super.setupClickListeners(binding)
        with(binding) {
            mcvWeek.setOnClickListener {
                isWeekSelected = true
                updatePriceLabels()
            }
            mcvOnce.setOnClickListener {
                isWeekSelected = false
                updatePriceLabels()
            }
            textViewButton.setOnClickListener {
                // If the one-time plan is selected, this buys index 2 and returns. Otherwise it
                // falls through to buy the weekly product at index 0.
                if (!isWeekSelected) return@setOnClickListener viewModel.purchaseProduct(
                    products!![2]
                )
                viewModel.purchaseProduct(
                    products!![0]
                )
            }
        }
    }

    final override fun setupEdgeToEdge(binding: FragmentSubscriptionVariantOneBinding) {
        with(binding) {
            // Lets content draw behind the system bars. Only the close button is then pushed down
            // by the top inset.
            WindowCompat.setDecorFitsSystemWindows(
                requireActivity().window,
                false
            )
            ViewCompat.setOnApplyWindowInsetsListener(imageViewClose) { view, windowInsets ->
                val systemBarsInsets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                )
                view.updatePadding(top = systemBarsInsets.top)
                // Returning CONSUMED stops these insets from being dispatched further to this
                // view's children.
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    final override fun bindContent(binding: FragmentSubscriptionVariantOneBinding) {
        updatePriceLabels()
    }

    final override fun observeProducts() {
        // Collects for the lifetime of lifecycleScope. Only a Data state copies the products and
        // redraws, and other states leave the current labels unchanged.
        lifecycleScope.launch {
            viewModel.state
                .collect { state ->
                    when (state) {
                        is PaywallState.Data -> {
                            products = viewModel.products
                            updatePriceLabels()
                        }

                        else -> {}
                    }
                }
        }
    }
}
