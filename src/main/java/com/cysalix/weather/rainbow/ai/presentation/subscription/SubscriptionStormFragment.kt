/*
 * Shows a subscription screen with two purchase buttons that buy the first and second product,
 * links to privacy and terms screens, and a map image that fades in and out with the animation in
 * lav. init sets the map from a theme attribute and attaches listeners to lav. onResume plays the
 * animation and onPause cancels it. initInsets draws the screen edge to edge and then pushes the
 * close button down and the footer up by the system bar sizes.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.navigation.fragment.findNavController
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.databinding.FragmentSubscriptionStormBinding
import com.cysalix.weather.rainbow.ai.presentation.extension.getResourceFromAttr
import com.cysalix.weather.rainbow.ai.presentation.extension.navigateSafely
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class SubscriptionStormFragment : Hilt_SubscriptionStormFragment<FragmentSubscriptionStormBinding>() {

    /**
     * Converted once to whole pixels and added to the status bar inset in initInsets;
     * footerMarginBottom is used the same way with the bottom inset.
     */
    private val closeButtonMarginTop by lazy { requireContext().resources.getDimension(R.dimen.size_40dp).toInt() }
    private val footerMarginBottom by lazy { requireContext().resources.getDimension(R.dimen.size_8dp).toInt() }

    override fun navigateToPrivacyCustom() {
        findNavController().navigateSafely(R.id.action_subscriptionStormFragment_to_privacyFragment)
    }

    override fun navigateToTermsCustom() {
        findNavController().navigateSafely(R.id.action_subscriptionStormFragment_to_termsFragment)
    }

    /**
     * Only the two purchase buttons reach the first two branches, because initClickListeners
     * registers this fragment as their listener; any other id falls through to the parent's
     * handling.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.text_view_button_primary -> {
                purchaseProduct(firstProduct)
            }

            R.id.text_view_button_secondary -> {
                purchaseProduct(secondProduct)
            }

            else -> super.onClick(view)
        }
    }

    override fun constructViewBinding(): FragmentSubscriptionStormBinding {
        return FragmentSubscriptionStormBinding.inflate(layoutInflater)
    }

    /**
     * After the parent's setup, loads the map drawable resolved from the current theme attribute,
     * then attaches the animation listeners.
     */
    override fun init(binding: FragmentSubscriptionStormBinding) {
        super.init(binding)

        binding.imageViewMap.setImageResource(
            requireContext().getResourceFromAttr(
                R.attr.bg_subscription_storm
            )
        )

        initAnimation()
    }

    override fun initClickListeners(binding: FragmentSubscriptionStormBinding) {
        super.initClickListeners(binding)

        binding.textViewButtonPrimary.setOnClickListener(this)
        binding.textViewButtonSecondary.setOnClickListener(this)
    }

    override val screenId: String = "hurricane_sub_screen"

    override fun initInsets(binding: FragmentSubscriptionStormBinding) {
        // Turning off decor fitting lets content draw under the system bars, so the margins below
        // must add the bar sizes back by hand.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)

        ViewCompat.setOnApplyWindowInsetsListener(binding.imageViewClose) { view, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The margin is inset plus base, e.g. a 60 px status bar inset and a 105 px base
                // margin give a 165 px top margin.
                topMargin = systemBars.top + closeButtonMarginTop
            }

            binding.flow.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = systemBars.bottom + footerMarginBottom
            }

            // Returning CONSUMED stops these insets from being dispatched further from this view.
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Lazy so the binding is read once the view exists; the !! throws if no binding is present
     * then. initAnimation points both at the map of each new view.
     */
    private val fadeInAnimator: ObjectAnimator by lazy {
        viewBinding!!.imageViewMap.let { imageView ->
            ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f).apply {
                duration = 500L
            }
        }
    }

    /**
     * Mirror of fadeInAnimator, taking alpha from 1 to 0 over 500 ms, under the same lazy binding
     * rule.
     */
    private val fadeOutAnimator: ObjectAnimator by lazy {
        viewBinding!!.imageViewMap.let { imageView ->
            ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f).apply {
                duration = 500L
            }
        }
    }

    /**
     * Runs from init for each new view and retargets both animators, because they are built only
     * once, against the map that exists when they are first read.
     */
    private fun initAnimation() {
        viewBinding?.imageViewMap?.let { imageView ->
            fadeInAnimator.target = imageView
            fadeOutAnimator.target = imageView
        }

        viewBinding?.lav?.run {
            var isStarted = false

            // Fade out once the animation is near its end; only once per initialisation
            addAnimatorUpdateListener { animation ->
                val value = animation.animatedValue as Float

                // The value is compared as a fraction of the run, e.g. 0.86 starts the fade-out
                // while 0.85 does not.
                if (value > 0.85f && !fadeOutAnimator.isRunning && !isStarted) {
                    isStarted = true
                    fadeOutAnimator.start()
                }
            }

            addAnimatorListener(object: Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Each start brings the map from fully transparent to opaque.
                    fadeInAnimator.start()
                }

                override fun onAnimationEnd(animation: Animator) {  }

                override fun onAnimationCancel(animation: Animator) {
                    // Rewinds lav to its beginning and stops both fades, leaving the map at
                    // whatever alpha it had reached.
                    viewBinding?.lav?.progress = 0f
                    fadeInAnimator.cancel()
                    fadeOutAnimator.cancel()
                }

                override fun onAnimationRepeat(animation: Animator) {
                    // Each repeat replays the fade-in from alpha 0.
                    fadeInAnimator.start()
                }

            })
        }
    }

    override fun onPause() {
        super.onPause()

        // Stops the animation while the screen is paused; onResume plays it again.
        viewBinding?.lav?.cancelAnimation()
    }

    override fun onResume() {
        super.onResume()

        // Playing again brings the fade-in back through the start listener.
        viewBinding?.lav?.playAnimation()
    }

}
