/*
 * Shows the subscription screen. It fills the background, close and pin images from theme
 * attributes and moves its controls clear of the system bars. Each override plugs into a hook of
 * Hilt_SubscriptionFragment. initViewModel gives the view's lifecycle scope to the view model's
 * colour-scheme lookup, and the privacy and terms hooks follow the same action IDs as
 * SubscriptionFragmentDirections. The two margin fields are lazy and are first read inside the
 * inset listener.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription

import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.databinding.FragmentSubscriptionBinding
import com.cysalix.weather.rainbow.ai.presentation.extension.getResourceFromAttr
import com.cysalix.weather.rainbow.ai.presentation.extension.navigateSafely
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
open class SubscriptionFragment : Hilt_SubscriptionFragment<FragmentSubscriptionBinding>() {
    override val screenId: String = "animated_blue_tiles_screen"

    /**
     * getDimension returns pixels as a float, and toInt truncates them, so 12.7 px becomes 12.
     */
    private val closeButtonMarginTop by lazy {
        resources.getDimension(R.dimen.subscription_close_button_margin_top).toInt()
    }

    private val footerMarginBottom by lazy {
        resources.getDimension(R.dimen.subscription_footer_margin_bottom).toInt()
    }

    internal val viewModel: SubscriptionViewModel by viewModels()
    override fun initViewModel() {
        // Runs in the view's lifecycleScope, so the shared state ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.getColorScheme(this) }
    }

    override fun navigateToPrivacyCustom() {
        findNavController().navigateSafely(R.id.action_subscriptionFragment_to_privacyFragment)
    }

    override fun navigateToTermsCustom() {
        findNavController().navigateSafely(R.id.action_subscriptionFragment_to_termsFragment)
    }
    override fun constructViewBinding() = FragmentSubscriptionBinding.inflate(layoutInflater)

    override fun init(binding: FragmentSubscriptionBinding) {
        // The superclass setup runs before the images are set.
        super.init(binding)
        // Images come from theme attributes, so the drawable shown depends on the active theme.
        binding.imageViewBg.setImageResource(
            requireContext().getResourceFromAttr(
                R.attr.subscription_bg
            )
        )
        binding.imageViewClose.setImageResource(
            requireContext().getResourceFromAttr(
                R.attr.ic_close
            )
        )
        binding.imageViewPin.setImageResource(
            requireContext().getResourceFromAttr(
                R.attr.ic_subscription_user_pin
            )
        )
    }

    override fun initInsets(binding: FragmentSubscriptionBinding) {
        // The window stops fitting system windows, so content draws under the bars, and the
        // listener below adds their insets back as margins.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.imageViewClose) { view, windowInsets ->
            val systemBarsInset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // For example, a 24 px status bar plus a 16 px base margin gives a top margin of
                // 40 px.
                topMargin = systemBarsInset.top + closeButtonMarginTop
            }

            binding.imageViewPin.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The pin gets only the bar inset, with no extra base margin.
                topMargin = systemBarsInset.top
            }

            // The flow footer is lifted above the navigation bar by its inset plus the footer
            // margin.
            binding.flow.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = systemBarsInset.bottom + footerMarginBottom
            }

            // Returning CONSUMED stops the insets from passing further down from the close button.
            WindowInsetsCompat.CONSUMED
        }
    }
}
