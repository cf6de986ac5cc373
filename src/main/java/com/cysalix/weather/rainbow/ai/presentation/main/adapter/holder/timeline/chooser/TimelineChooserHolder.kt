/*
 * Shows one timeline option as a text view with the type's label and icon, plus a reward marker
 * when the option is locked. bind stores the item, and the click listener set in init reads that
 * stored item, so a tap before the first bind does nothing. A tap passes the type, its rewarded
 * spot, the adapter's isTop flag and the locked flag to the callback.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline.chooser

import android.view.View
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.databinding.HolderTimelineChooserBinding
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot
import com.cysalix.weather.rainbow.ai.presentation.base.ViewHolder
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineType

class TimelineChooserHolder(
    binding: HolderTimelineChooserBinding,
    private val isTop: Boolean,
    private val chooseTimelineType: (TimelineType, RewardedSpot?, Boolean, Boolean) -> Unit,
) : ViewHolder<TimelineChooserDto, HolderTimelineChooserBinding>(binding), View.OnClickListener {

    private var data: TimelineChooserDto? = null

    init {
        binding.textView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        data?.let {
            chooseTimelineType(it.type, it.rewardedSpot, isTop, it.isLocked)
        }
    }

    override fun bind(data: TimelineChooserDto) {
        this.data = data
        with(binding.textView) {
            setText(data.type.stringRes)
            setCompoundDrawablesWithIntrinsicBounds(
                data.type.imageRes,
                0,
                0,
                0
            )
            isSelected = data.isSelected
        }
        // A resource id of 0 clears the background, so a recycled row that showed a locked item
        // loses the marker when it is rebound to an unlocked one.
        binding.viewReward.setBackgroundResource(
            if (data.isLocked) R.drawable.ic_watch_ad else 0
        )
    }

}
