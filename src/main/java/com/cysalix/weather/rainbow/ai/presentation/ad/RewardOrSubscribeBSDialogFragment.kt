/*
 * Bottom-sheet dialog that lets the user either watch a rewarded ad or subscribe. On view creation
 * it wires the three buttons to one click handler, enables the watch-ad button from the rewarded
 * ad's loading flow, and logs the screen as shown. On dismiss it logs the screen as closed and
 * drops the binding. Choosing the ad returns the rewarded spot from the navigation arguments to
 * the caller as a fragment result under args.requestKey, which the caller reads back with
 * getRewardedSpotFromBundle. Choosing subscribe navigates to the subscription screen using that
 * spot's subscription spot.
 */
package com.cysalix.weather.rainbow.ai.presentation.ad

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig
import com.cysalix.weather.rainbow.ai.databinding.DialogBSRewardOrSubscribeBinding
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.RewardedAdWrapper
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticNameNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreenNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticSourceNew
import com.cysalix.weather.rainbow.ai.presentation.extension.navigateSafely

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

@AndroidEntryPoint
class RewardOrSubscribeBSDialogFragment : Hilt_RewardOrSubscribeBSDialogFragment(),
    View.OnClickListener {

    /**
     * Nullable so that onDismiss can release the views. Later accesses use safe calls because
     * loading-flow updates can still arrive after that.
     */
    private var binding: DialogBSRewardOrSubscribeBinding? = null

    private val args: RewardOrSubscribeBSDialogFragmentArgs by navArgs()

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var remoteConfig: RemoteConfig

    @Inject
    lateinit var rewardedAd: RewardedAdWrapper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogBSRewardOrSubscribeBinding.inflate(layoutInflater)
        // Assigned on the line above, so the non-null assertion cannot fail here.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { initClickListeners(it) }
        lifecycleScope.launch {
            observeRewardedAd()
        }
        analyticsManager.screenShown(AnalyticScreenNew.MONETIZATION_DIALOG)
    }

    /**
     * The watch-ad button is enabled only while a rewarded ad is loaded.
     */
    private suspend fun observeRewardedAd() {
        // Each emission sets the button's enabled state: true disables it and false enables it.
        // The safe calls skip the update once onDismiss has cleared the binding.
        rewardedAd.loadingFlow.collect { isLoading ->
            binding?.linearLayoutWatchAd?.isEnabled = !isLoading
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        analyticsManager.screenClosed(AnalyticScreenNew.MONETIZATION_DIALOG)
        binding = null
    }

    private fun initClickListeners(binding: DialogBSRewardOrSubscribeBinding) {
        binding.apply {
            // All three buttons share this fragment as their listener, and onClick tells them
            // apart by view id.
            imageViewClose.setOnClickListener(this@RewardOrSubscribeBSDialogFragment)
            linearLayoutWatchAd.setOnClickListener(this@RewardOrSubscribeBSDialogFragment)
            linearLayoutSubscribe.setOnClickListener(this@RewardOrSubscribeBSDialogFragment)
        }
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.image_view_close) {
            analyticsManager.buttonTapNew(
                AnalyticNameNew.CLOSE,
                AnalyticSourceNew.MONETIZATION_DIALOG,
                screen = AnalyticScreenNew.MONETIZATION_DIALOG
            )
            dismiss()
        } else if (id == R.id.linear_layout_watch_ad) {
            // With the button disabled because the ad is still loading, the tap still shows the ad
            // if unlockIfNoAds is true. If it is false, the tap is only logged.
            if (view.isEnabled || remoteConfig.adConfig.rewardedConfig.unlockIfNoAds) {
                showAd()
            }
            // The logged name follows the enabled state at the time of the tap, so a disabled tap
            // logs LOADING_AD even when showAd ran because of unlockIfNoAds.
            analyticsManager.buttonTapNew(
                name = if (view.isEnabled)
                    AnalyticNameNew.SHOW_AD
                else
                    AnalyticNameNew.LOADING_AD,
                AnalyticSourceNew.MONETIZATION_DIALOG,
                screen = AnalyticScreenNew.MONETIZATION_DIALOG
            )
        } else if (id == R.id.linear_layout_subscribe) {
            analyticsManager.buttonTapNew(
                AnalyticNameNew.SUBSCRIPTION,
                AnalyticSourceNew.MONETIZATION_DIALOG,
                screen = AnalyticScreenNew.MONETIZATION_DIALOG
            )
            // The subscription spot comes from the same rewarded spot passed in the navigation
            // arguments.
            val subscriptionSpot = args.rewardedSpot.subscriptionSpot
            val direction =
                RewardOrSubscribeBSDialogFragmentDirections.actionRewardOrSubscribeBSDialogFragmentToSubscriptionActivity(
                    subscriptionSpot
                )

            findNavController().navigateSafely(direction)
            // Dismissed after navigation is requested, so the dialog does not stay above the
            // subscription screen.
            dismiss()
        }
    }

    private fun showAd() {
        // Only a listener registered under this exact request key receives the bundle. The dialog
        // does not show the ad itself; it only reports the spot.
        setFragmentResult(
            args.requestKey,
            bundleOf(ARG_KEY_REWARDED_SPOT to args.rewardedSpot)
        )
        dismiss()
    }

    companion object {

        /**
         * The key string differs from the constant's name, so readers should use this constant or
         * getRewardedSpotFromBundle rather than a literal.
         */
        const val ARG_KEY_REWARDED_SPOT = "ARG_KEY_SHOW_REWARDED_AD"

        /**
         * The cast throws if the key is absent or holds a value that is not a RewardedSpot, so
         * only pass bundles produced by showAd.
         */
        fun getRewardedSpotFromBundle(bundle: Bundle): RewardedSpot =
            bundle.getSerializable(ARG_KEY_REWARDED_SPOT) as RewardedSpot
    }
}
