/*
 * Sets up the what's-new card in init and routes both ways out through one method. init pads the
 * continue button above the navigation bar, loads the picture from the theme, and starts a
 * view-scoped coroutine that records the feature as seen and then fills two sample times. The
 * continue button and the system back press both call close, which checks premium status in the
 * fragment's scope, opens the subscription screen only for a free user, and pops this fragment in
 * every case.
 */
package com.cysalix.weather.rainbow.ai.presentation.whatsNew

import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.databinding.FragmentWhatsNewBinding
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreenNew
import com.cysalix.weather.rainbow.ai.presentation.extension.getResourceFromAttr
import com.cysalix.weather.rainbow.ai.presentation.extension.navigateSafely
import com.cysalix.weather.rainbow.ai.presentation.subscription.PlatformPurchasesHelper
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * What's-new screen (the sun and moon card). Opening it marks the latest feature shown; the
 * continue button pops it off the back stack, and a free user is then offered the paywall.
 */
@AndroidEntryPoint
class WhatsNewFragment : Hilt_WhatsNewFragment() {

    @Inject
    lateinit var platformPurchasesHelper: PlatformPurchasesHelper

    override val analyticScreen = AnalyticScreenNew.WN_SUN_MOON

    private val viewModel: WhatsNewViewModel by viewModels()

    private val navController by lazy { findNavController() }

    override fun constructViewBinding() = FragmentWhatsNewBinding.inflate(layoutInflater)

    override fun init(binding: FragmentWhatsNewBinding) {
        val buttonContinue = binding.button
        // Sets the button's bottom margin to the navigation bar height and returns the insets
        // unchanged, so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(buttonContinue) { v, insets ->
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = bottomInset
            }
            insets
        }

        // Resolved through the theme attribute wn_img, so each theme can supply its own picture.
        val imgResId = requireContext().getResourceFromAttr(R.attr.wn_img)
        binding.imageViewImg.setImageResource(imgResId)

        // Bound to the view lifecycle, so this work is cancelled if the view is destroyed before
        // it finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.setWhatsNewFeatureShown()
            // The card's sample sunrise and moonrise read in the user's clock format.
            val dateFormat = viewModel.getUserSettingsDataStore().getDateFormat()
            binding.textViewSunriseTime.text = dateFormat.format(todayAt(SAMPLE_SUNRISE_HOUR))
            binding.textViewMoonriseTime.text = dateFormat.format(todayAt(SAMPLE_MOONRISE_HOUR))
        }

        buttonContinue.setOnClickListener { close() }
        // Registered with the view as lifecycle owner, so the callback goes with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { close() }
    }

    private fun close() {
        // Launched in the fragment's scope rather than the view's, so it is not cancelled with the
        // view while the fragment still lives.
        lifecycleScope.launch {
            if (!platformPurchasesHelper.isPremium()) {
                navController.navigateSafely(
                    WhatsNewFragmentDirections.actionWhatsNewFragmentToSubscriptionActivity(SubscriptionSpot.WHATS_NEW)
                )
            }
            navController.popBackStack()
        }
    }

    /**
     * Today's date with the hour set and the minutes zeroed, while seconds keep their current
     * value; todayAt(21) gives 21:00 today.
     */
    private fun todayAt(hour: Int): Date = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, 0)
    }.time

    companion object {
        /**
         * Hours on the 24-hour clock: 6 is 06:00 and 21 is 21:00.
         */
        private const val SAMPLE_SUNRISE_HOUR = 6
        private const val SAMPLE_MOONRISE_HOUR = 21
    }
}
