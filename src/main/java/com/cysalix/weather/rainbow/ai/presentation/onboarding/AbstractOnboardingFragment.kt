/*
 * Base for onboarding pages whose layouts share fixed view ids; a missing view is simply skipped.
 * init sets up, in order, a scrollable subtitle, the two buttons and an insets listener. The
 * primary button advances and the secondary one skips system spots through the parent fragment,
 * then the subclass hook runs. The insets listener pushes the primary button and device image
 * clear of the system bars.
 */
package com.cysalix.weather.rainbow.ai.presentation.onboarding

import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.base.BaseFragment
import com.cysalix.weather.rainbow.ai.presentation.extension.dpToPx

abstract class AbstractOnboardingFragment<T : ViewBinding> : BaseFragment<T>() {

    val onboardingDeviceBorderPercent = 0.045f
    /**
     * With no context at first read this becomes 0f, and lazy keeps that value afterwards.
     */
    val onboardingDeviceMarginHorizontal by lazy {
        context?.resources?.getDimension(R.dimen.onboarding_margin_horizontal) ?: 0f
    }

    /**
     * With no parent this is null and clicks reach only the hooks; a parent that is not an
     * OnboardingController makes the cast throw.
     */
    val onboardingController: OnboardingController?
        get() = parentFragment as OnboardingController?

    open fun onInitInsets(systemBars: Insets) = Unit
    open fun onPrimaryButtonClick() = Unit
    open fun onSecondaryButtonClick() = Unit

    override fun init(binding: T) {
        setSubtitleScrollable(binding)
        initPrimaryButton(binding)
        initSecondaryButton(binding)
        initInsets(binding)
    }

    open fun initPrimaryButton(binding: T) {
        binding.root.findViewById<View?>(R.id.button_primary)?.setOnClickListener { view ->
            view.isEnabled = false
            onboardingController?.nextSpot()
            onPrimaryButtonClick()
        }
    }

    open fun initSecondaryButton(binding: T) {
        binding.root.findViewById<View?>(R.id.text_view_button_secondary)?.setOnClickListener { view ->
            view.isEnabled = false
            onboardingController?.skipSystemSpots()
            onSecondaryButtonClick()
        }
    }

    private fun initInsets(binding: T) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Uses viewBinding, not the captured binding, so a null viewBinding skips both
            // adjustments.
            val buttonPrimary = viewBinding?.root?.findViewById<View?>(R.id.button_primary)
            if (buttonPrimary != null) {
                val params = buttonPrimary.layoutParams as ViewGroup.MarginLayoutParams
                // A 48px bottom bar adds 48 to the 88f.dpToPx base.
                params.bottomMargin = 88f.dpToPx + systemBars.bottom
                buttonPrimary.layoutParams = params
            }
            val imageViewDevice = viewBinding?.root?.findViewById<View?>(R.id.image_view_device)
            if (imageViewDevice != null) {
                val params = imageViewDevice.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = 21f.dpToPx + systemBars.top
                imageViewDevice.layoutParams = params
            }
            // CONSUMED keeps these insets from being dispatched to child views.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun setSubtitleScrollable(binding: T) {
        val view = binding.root.findViewById<TextView?>(R.id.text_view_sub_title)
        view?.movementMethod = ScrollingMovementMethod()
    }
}
