/*
 * Shows a bottom-sheet thank-you dialog and reports when it opens and closes to analytics.
 * newInstance stores the caller's request key in the arguments. The view is inflated, then gets
 * its images and click listeners, and the shown event is logged. Both clickable views just
 * dismiss. onDismiss runs however the dialog closes, and it logs the closed event and posts a
 * fragment result under the request key.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription.dialogs

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.databinding.DialogBSSubscriptionThankYouBinding
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticNameNew
import com.cysalix.weather.rainbow.ai.presentation.extension.setImageResourceSafely
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SubscriptionThankYouBSDialogFragment : Hilt_SubscriptionThankYouBSDialogFragment(), View.OnClickListener {

    /**
     * Holds the view only from onCreateView until onDismiss, which clears it instead of
     * onDestroyView.
     */
    private var binding: DialogBSSubscriptionThankYouBinding? = null

    private val dialogName = AnalyticNameNew.SUBSCRIPTION_THANK_YOU

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    companion object {

        const val ARG_KEY_CLOSE_THANK_YOU = "ARG_KEY_CLOSE_THANK_YOU"

        /**
         * This key is private, so a caller can set the request key only through newInstance.
         */
        private const val ARG_KEY_REQUEST_KEY = "ARG_KEY_REQUEST_KEY"

        fun newInstance(requestKey: String): DialogFragment {
            val fragment = SubscriptionThankYouBSDialogFragment()
            fragment.arguments = bundleOf(
                ARG_KEY_REQUEST_KEY to requestKey,
            )
            return fragment
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        analyticsManager.dialogClosed(dialogName)
        // The !! throws if the fragment was created without newInstance, because no request key is
        // stored then.
        val requestKey = requireArguments().getString(ARG_KEY_REQUEST_KEY)!!
        // The result goes to the listener registered under the same request key, and the flag is
        // always true.
        setFragmentResult(requestKey, bundleOf(ARG_KEY_CLOSE_THANK_YOU to true))
        binding = null
    }

    @SuppressLint("UseGetLayoutInflater")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This inflates from the fragment's own layoutInflater, not the inflater parameter, which
        // is why the lint check is suppressed.
        return DialogBSSubscriptionThankYouBinding.inflate(layoutInflater)
            .also { binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            initUi(it)
            initClickListeners(it)
        }
        analyticsManager.dialogShown(dialogName)
    }

    private fun initUi(binding: DialogBSSubscriptionThankYouBinding) {
        binding.imageViewClose.setImageResourceSafely(R.drawable.ic_close_night)
        binding.imageViewSun.setImageResourceSafely(R.drawable.img_thank_you_sun)
        binding.imageViewCloud.setImageResourceSafely(R.drawable.img_thank_you_cloud)
    }

    private fun initClickListeners(binding: DialogBSSubscriptionThankYouBinding) {
        binding.imageViewClose.setOnClickListener(this)
        binding.button.setOnClickListener(this)
    }

    /**
     * Other view ids are ignored. Both handled ids lead to onDismiss and so to the result.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.image_view_close -> dismiss()
            R.id.button -> dismiss()
        }
    }

}
