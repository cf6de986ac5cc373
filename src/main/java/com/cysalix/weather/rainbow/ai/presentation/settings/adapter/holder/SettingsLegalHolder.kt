/*
 * Shows the privacy policy and terms links in settings and forwards taps to the controller. Each
 * link has a text view and an arrow view, and both share one listener, so tapping either one
 * triggers the same navigation.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter.holder

import android.view.View

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.databinding.HolderSettingsLegalBinding
import com.cysalix.weather.rainbow.ai.presentation.base.AsyncFrameLayout
import com.cysalix.weather.rainbow.ai.presentation.base.AsyncViewHolder
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsAdapterController
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsAdapterDto

class SettingsLegalHolder(
    asyncLayout: AsyncFrameLayout<HolderSettingsLegalBinding>,
    private val controller: SettingsAdapterController
) : AsyncViewHolder<SettingsAdapterDto, HolderSettingsLegalBinding>(asyncLayout), View.OnClickListener {

    override fun initWhenInflated(binding: HolderSettingsLegalBinding) {
        binding.textViewPrivacy.setOnClickListener(this)
        binding.imageViewPrivacyArrow.setOnClickListener(this)
        binding.textViewTerm.setOnClickListener(this)
        binding.imageViewTermArrow.setOnClickListener(this)
    }

    /**
     * Nothing is read from the data, so every bind leaves the row as it is.
     */
    override fun bindWhenInflated(data: SettingsAdapterDto, binding: HolderSettingsLegalBinding) { }

    override fun onClick(v: View) {
        // Both IDs of a pair map to one branch, so the arrow and its label behave alike; any other
        // ID is ignored.
        when (v.id) {
            R.id.text_view_privacy, R.id.image_view_privacy_arrow -> { controller.navigateToPrivacy() }

            R.id.text_view_term, R.id.image_view_term_arrow ->  { controller.navigateToTerms() }
        }
    }
    
}
