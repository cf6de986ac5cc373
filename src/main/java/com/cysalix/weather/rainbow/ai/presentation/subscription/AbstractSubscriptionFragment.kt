/*
 * Base paywall fragment: it works out where it was opened from, loads products through the
 * injected purchases helper, and turns purchase and restore outcomes into analytics events and
 * result dialogs. init runs its steps in a fixed order. initArgs sets source first, because
 * getProducts and later analytics calls read it. Products arrive asynchronously and only then
 * trigger initTexts. The thank-you and restore dialogs receive one shared request key, and any
 * result set under it in the parent manager calls navigateUp.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.domain.model.AppConfig
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreenNew
import com.cysalix.weather.rainbow.ai.presentation.base.BaseFragment
import com.cysalix.weather.rainbow.ai.presentation.onboarding.OnboardingController
import com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription.PrivacyOnboardingFragment
import com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription.TermsOnboardingFragment
import com.cysalix.weather.rainbow.ai.presentation.subscription.dialogs.RestoreFailureDialog
import com.cysalix.weather.rainbow.ai.presentation.subscription.dialogs.RestoreFreeUserDialog
import com.cysalix.weather.rainbow.ai.presentation.subscription.dialogs.RestoreSuccessDialog
import com.cysalix.weather.rainbow.ai.presentation.subscription.dialogs.SubscriptionThankYouBSDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Subclasses supply screenId, insets and text setup. isOnboarding decides whether arguments and
 * navigation go through an onboarding parent or the standalone activity.
 */
abstract class AbstractSubscriptionFragment<T : ViewBinding> : BaseFragment<T>(), View.OnClickListener {

    companion object {

        /**
         * The thank-you and restore dialogs are all created with this key, and the listener
         * registered in onCreate reacts to it.
         */
        private const val ABSTRACT_SUBSCRIPTION_FRAGMENT_REQUEST_KEY =
            "ABSTRACT_SUBSCRIPTION_FRAGMENT_REQUEST_KEY"
        /**
         * Bundle key for the SubscriptionSpot when the paywall sits inside onboarding; initArgs
         * reads it only when isOnboarding is true.
         */
        const val ARG_KEY_SPOT = "ARG_KEY_SPOT"

        fun getOnboardingArguments(
            spot: SubscriptionSpot,
        ): Bundle = bundleOf(ARG_KEY_SPOT to spot)
    }

    abstract val screenId: String

    override val analyticScreen: AnalyticScreenNew? = null

    open val isOnboarding = false

    /**
     * Re-read on each access and null when there is no parent fragment, in which case navigateUp
     * does nothing in onboarding mode.
     */
    private val onboardingController: OnboardingController?
        get() = parentFragment as OnboardingController?

    lateinit var source: String

    /**
     * Null until getProducts calls back; subclass getters index into it and must tolerate null.
     */
    var products: List<PlatformProductWrapper>? = null

    @Inject
    lateinit var appConfig: AppConfig

    @Inject
    lateinit var platformPurchasesHelper: PlatformPurchasesHelper

    abstract fun initInsets(binding: T)

    abstract fun initTexts(binding: T)

    open fun initViewModel() {
        // Do nothing
    }

    private fun initArgs() {
        // Onboarding passes the spot in fragment arguments, while a standalone paywall takes it
        // from the activity intent; a missing spot becomes "unknown".
        val spot = if (isOnboarding) {
            requireArguments().getSerializable(ARG_KEY_SPOT) as SubscriptionSpot?
        } else {
            requireActivity().intent.extras?.let {
                SubscriptionActivityArgs.fromBundle(it).spot
            }
        }?.value ?: "unknown"
        source = spot
        analyticsManager.subscriptionScreenShown(screenId = screenId, source = spot)
        Timber.d("source=$source")
    }

    private fun initFragmentResultListener() {
        // Registered on the parent fragment manager; the key and bundle are ignored, so any result
        // under this key closes or advances the screen.
        setFragmentResultListener(ABSTRACT_SUBSCRIPTION_FRAGMENT_REQUEST_KEY) { _, _ ->
            navigateUp()
        }
    }

    private fun initPurchases(binding: T) {
        lifecycleScope.launch {
            // The callback stores the list before calling initTexts, because subclasses read
            // products through it while rendering.
            platformPurchasesHelper.getProducts(requireActivity(), source) { receivedProducts ->
                products = receivedProducts
                initTexts(binding)
            }
        }
    }

    open fun navigateToTermsCustom() {
        // Do nothing
    }

    open fun navigateToPrivacyCustom() {
        // Do nothing
    }

    fun purchaseProduct(
        product: PlatformProductWrapper?,
    ) {
        // A null product, for example one at an index beyond the loaded list or before loading
        // finishes, shows an error toast instead of starting a purchase.
        if (product != null) {
            platformPurchasesHelper.purchaseProduct(
                requireActivity(),
                product,
                ::onPurchaseSuccess,
                ::onPurchaseError,
            )
        } else {
            Toast.makeText(
                requireContext(),
                R.string.subscription_alert_something_is_wrong_message,
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

    private fun navigateToInnerScreenOnboarding(fragment: Fragment) {
        // The screen is added rather than replaced, so the paywall stays underneath and a
        // back-stack pop returns to it. The animations are enter, exit, pop enter and pop exit.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_left,
                R.anim.wait,
                R.anim.wait,
                R.anim.slide_right,
            )
            .add(R.id.fragment_container_view, fragment)
            .addToBackStack(null)
            .commit()
    }

    private fun navigateToTerms() {
        // Clicks can arrive after detach, and the isAdded check keeps the calls below, which need
        // an attached fragment, from running then.
        if (!isAdded) {
            return
        }
        Timber.d("navigateToTerms")
        if (isOnboarding) {
            navigateToInnerScreenOnboarding(
                TermsOnboardingFragment(),
            )
        } else {
            navigateToTermsCustom()
        }
    }

    private fun navigateToPrivacy() {
        if (!isAdded) {
            return
        }
        Timber.d("navigateToPrivacy")
        if (isOnboarding) {
            navigateToInnerScreenOnboarding(
                PrivacyOnboardingFragment(),
            )
        } else {
            navigateToPrivacyCustom()
        }
    }

    fun navigateUp() {
        if (!isAdded) {
            return
        }
        Timber.d("navigateUp")
        if (isOnboarding) {
            // In onboarding the parent controller advances to its next spot instead of closing
            // anything.
            onboardingController?.nextSpot()
        } else {
            // In standalone mode this dispatches back, which SubscriptionActivity's callback turns
            // into finish.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Only reports and logs; no UI is shown for a failed purchase.
     */
    internal fun onPurchaseError(reason: String) {
        analyticsManager.checkoutFailed(screenId, source, reason)
        Timber.w("purchase error reason=$reason")
    }

    internal fun onPurchaseSuccess(product: PlatformProductWrapper) {
        val productId = product.productId
        // A trial purchase fires trialStart as well as checkoutCompleted.
        if (product.hasTrialPeriod) {
            analyticsManager.trialStart(screenId, source, productId)
        }
        analyticsManager.checkoutCompleted(screenId, source, productId)
        val fragment =
            SubscriptionThankYouBSDialogFragment.newInstance(ABSTRACT_SUBSCRIPTION_FRAGMENT_REQUEST_KEY)
        runNavTransactionSafely {
            fragment.show(
                parentFragmentManager,
                fragment.javaClass.simpleName,
            )
        }
    }

    internal fun onRestoreError(reason: String) {
        analyticsManager.restorePurchaseButtonTap(
            result = "failed",
            source = "paywall",
        )
        runNavTransactionSafely {
            // Shown as a child: its result stays in the child manager, so the paywall stays open
            // after a failed restore.
            RestoreFailureDialog.newInstance(ABSTRACT_SUBSCRIPTION_FRAGMENT_REQUEST_KEY).show(
                childFragmentManager,
                RestoreFailureDialog::class.java.simpleName,
            )
        }
    }

    internal fun onRestoreSuccess(isPremium: Boolean) {
        analyticsManager.restorePurchaseButtonTap(
            result = "success",
            source = "paywall",
        )
        // The isPremium flag from restore chooses the dialog; both go to the parent manager with
        // the shared key, unlike the failure dialog.
        val fragment = if (isPremium) {
            RestoreSuccessDialog.newInstance(ABSTRACT_SUBSCRIPTION_FRAGMENT_REQUEST_KEY)
        } else {
            RestoreFreeUserDialog.newInstance(ABSTRACT_SUBSCRIPTION_FRAGMENT_REQUEST_KEY)
        }
        runNavTransactionSafely {
            fragment.show(
                parentFragmentManager,
                fragment::class.java.simpleName,
            )
        }
    }

    fun restorePurchase() {
        platformPurchasesHelper.restore(
            onSuccess = ::onRestoreSuccess,
            onError = ::onRestoreError,
        )
    }

    override fun init(binding: T) {
        // initArgs must come first because initPurchases passes source to getProducts.
        initArgs()
        initInsets(binding)
        initPurchases(binding)
        initViewModel()
        initClickListeners(binding)
    }

    open fun initClickListeners(binding: T) {
        // The nullable lookup lets layouts without one of these views simply skip it.
        binding.root.findViewById<View?>(R.id.image_view_close)?.setOnClickListener(this)
        binding.root.findViewById<View?>(R.id.text_view_terms)?.setOnClickListener(this)
        binding.root.findViewById<View?>(R.id.text_view_privacy)?.setOnClickListener(this)
        binding.root.findViewById<View?>(R.id.text_view_restore)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Unknown ids and a null view do nothing; subclasses check their own ids first and
        // delegate here.
        when (v?.id) {
            R.id.image_view_close -> navigateUp()
            R.id.text_view_terms -> navigateToTerms()
            R.id.text_view_privacy -> navigateToPrivacy()
            R.id.text_view_restore -> restorePurchase()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFragmentResultListener()
    }

    override fun onDestroy() {
        // source is lateinit, so this read relies on initArgs having run during init.
        analyticsManager.subscriptionScreenClosed(screenId, source)
        super.onDestroy()
    }
}
