/*
 * Shows a limited-time offer screen that sets a regular yearly product against a discounted one
 * and buys the discounted one from the primary button. Both products are read from the inherited
 * products list by position, so the list order decides which price appears as the old price and
 * which is sold. Text setup fills in both prices and a rounded discount percent. The inset
 * listener moves the close button and the primary button clear of the system bars once the window
 * draws edge to edge.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.databinding.FragmentSubscriptionLtoUmbrellaBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt

@AndroidEntryPoint
open class SubscriptionLtoUmbrellaFragment: Hilt_SubscriptionLtoUmbrellaFragment<FragmentSubscriptionLtoUmbrellaBinding>() {

    override val screenId: String = "umbrella_lto_screen"

    /**
     * Read lazily because resources can only be reached once the fragment is attached, and the
     * pixel value is truncated to an Int.
     */
    private val closeButtonMarginTop: Int by lazy {
        resources.getDimension(R.dimen.subscription_umbrella_lto_close_button_margin_top)
            .toInt()
    }

    private val footerMarginBottom: Int by lazy {
        resources.getDimension(R.dimen.subscription_umbrella_lto_footer_margin_bottom)
            .toInt()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The primary button buys the offer at index 1, not the regular product, and every
            // other click goes to the base handler.
            R.id.text_view_button_primary -> purchaseProduct(product = annuallyLtoProduct)
            else -> super.onClick(v)
        }
    }

    private val annuallyProduct: PlatformProductWrapper?
        get() = products?.getOrNull(0)

    private val annuallyLtoProduct: PlatformProductWrapper?
        get() = products?.getOrNull(1)

    override fun constructViewBinding(): FragmentSubscriptionLtoUmbrellaBinding {
        return FragmentSubscriptionLtoUmbrellaBinding.inflate(layoutInflater)
    }

    override fun initClickListeners(binding: FragmentSubscriptionLtoUmbrellaBinding) {
        super.initClickListeners(binding)
        binding.textViewButtonPrimary.setOnClickListener(this)
    }

    override fun initTexts(binding: FragmentSubscriptionLtoUmbrellaBinding) {
        // If the regular product is missing, the old price is left blank instead of showing null.
        binding.textViewOldPrice.text = annuallyProduct?.priceLocalizedString ?: ""
        binding.textViewPrice.text = annuallyLtoProduct?.priceLocalizedString
        val price1 = annuallyProduct?.amount
        val price2 = annuallyLtoProduct?.amount
        // The discount label is only made visible when both amounts exist; if the amounts divide
        // to 0.75, it shows 25.
        if (price1 != null && price2 != null) {
            val discount = ((1.0 - price2 / price1) * 100).roundToInt().toString()
            binding.textViewDiscount.text = getString(R.string.your_discount, discount)
            binding.textViewDiscount.visibility = View.VISIBLE
        }
    }

    override fun initInsets(binding: FragmentSubscriptionLtoUmbrellaBinding) {
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.imageViewClose
        ) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Margins are rebuilt from the fixed dimensions on each inset pass, so repeated
                // passes do not pile up.
                topMargin = insets.top + closeButtonMarginTop
            }
            binding.textViewButtonPrimary.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = insets.bottom + footerMarginBottom
            }
            WindowInsetsCompat.CONSUMED
        }
    }

}
