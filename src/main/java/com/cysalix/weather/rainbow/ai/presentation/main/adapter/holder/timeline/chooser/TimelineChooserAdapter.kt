/*
 * Shows a list of TimelineChooserDto items as RecyclerView rows, creating one
 * TimelineChooserHolder per row. Every holder gets the same isTop flag and chooseTimelineType
 * callback, so a tap in any row reports back through that single callback.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline.chooser

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.cysalix.weather.rainbow.ai.databinding.HolderTimelineChooserBinding
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineType

class TimelineChooserAdapter(
    private val isTop: Boolean,
    private val chooseTimelineType: (TimelineType, RewardedSpot?, Boolean, Boolean) -> Unit
) : ListAdapter<TimelineChooserDto, TimelineChooserHolder>(TimelineChooserDtoDiffUtil()) {

    /**
     * Reads from currentList, which is the list last submitted through ListAdapter and diffed by
     * TimelineChooserDtoDiffUtil.
     */
    override fun onBindViewHolder(holder: TimelineChooserHolder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineChooserHolder {
        return TimelineChooserHolder(
            binding = HolderTimelineChooserBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            isTop = isTop,
            chooseTimelineType = chooseTimelineType
        )
    }

}
