package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline.chooser

import androidx.recyclerview.widget.DiffUtil

/**
 * One chooser entry per timeline type; selection, lock or spot changes rebind it.
 */
class TimelineChooserDtoDiffUtil : DiffUtil.ItemCallback<TimelineChooserDto>() {

    override fun areItemsTheSame(oldItem: TimelineChooserDto, newItem: TimelineChooserDto): Boolean =
        oldItem.type == newItem.type

    override fun areContentsTheSame(oldItem: TimelineChooserDto, newItem: TimelineChooserDto): Boolean =
        oldItem == newItem
}
