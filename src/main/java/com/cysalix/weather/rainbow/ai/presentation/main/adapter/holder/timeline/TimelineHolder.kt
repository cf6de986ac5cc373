/*
 * Shows a row with two horizontal pickers of timeline types and a TimelineView below them. Both
 * pickers show the same chooser items, and their scroll positions are mirrored through one
 * SyncedScrollListener. On bind, each type becomes a chooser item marked as selected and, for
 * non-premium users, tied to a rewarded spot and locked when the reward state does not grant that
 * spot's feature. The same DTO is then handed to the timeline view, whose setter redraws or
 * animates it.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.databinding.HolderTimelineBinding
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot.*
import com.cysalix.weather.rainbow.ai.presentation.base.ViewHolder
import com.cysalix.weather.rainbow.ai.presentation.extension.dpToPx
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.ForecastAdapterDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineType
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline.chooser.HorizontalSpaceItemDecoration
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline.chooser.TimelineChooserAdapter
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline.chooser.TimelineChooserDto

class TimelineHolder(
    binding: HolderTimelineBinding,
    chooseTimelineType: (
        type: TimelineType,
        rewardedSpot: RewardedSpot?,
        isAutoMode: Boolean,
        isPrevSpot: Boolean,
    ) -> Unit,
    onPickerScrolled: (picker: Boolean) -> Unit,
) : ViewHolder<ForecastAdapterDto, HolderTimelineBinding>(binding) {

    // Separate adapters for the top and bottom pickers.
    private val topChooserAdapter: TimelineChooserAdapter by lazy { TimelineChooserAdapter(true, chooseTimelineType) }
    /**
     * The two adapters differ only in their first argument: true for the top picker and false for
     * the bottom one. Both report choices through the same callback.
     */
    private val bottomChooserAdapter: TimelineChooserAdapter by lazy { TimelineChooserAdapter(false, chooseTimelineType) }

    /**
     * The padding is passed to the item decoration, so the first and last chips line up with the
     * holder's content padding.
     */
    private val horizontalPadding = ctx.resources.getDimension(R.dimen.feed_holder_padding).toInt()

    init {
        val spacing = 8.dpToPx
        // One decoration instance is added to both lists, so the pickers keep identical spacing
        // and their offsets stay aligned while they scroll together.
        val spaceItemDecoration = HorizontalSpaceItemDecoration(
            horizontalPadding = horizontalPadding,
            verticalSpacing = spacing,
        )

        binding.recyclerViewTop.adapter = topChooserAdapter
        binding.recyclerViewBottom.adapter = bottomChooserAdapter

        binding.recyclerViewTop.addItemDecoration(spaceItemDecoration)
        binding.recyclerViewBottom.addItemDecoration(spaceItemDecoration)

        // A single listener is added to both lists; it mirrors each list's scroll onto the other
        // and forwards which picker settled.
        val scrollListener = SyncedScrollListener(
            recyclerViewTop = binding.recyclerViewTop,
            recyclerViewBottom = binding.recyclerViewBottom,
            onPickerScrolled = onPickerScrolled,
        )

        binding.recyclerViewTop.addOnScrollListener(scrollListener)
        binding.recyclerViewBottom.addOnScrollListener(scrollListener)
    }

    override fun bind(data: ForecastAdapterDto) {
        if (data !is TimelineDto) return

        // Each timeline type becomes one chooser item, in the order that data.types gives.
        val timelineTypes = data.types.map { type ->
            val rewardedSpot = if (!data.isPremium) {
                when (type) {
                    TimelineType.TEMPERATURE_DEW_POINT -> {
                        if (data.isAutoLocation) HOURLY_FORECAST_DEW_POINT
                        else TEMP_HOURLY_FORECAST_DEW_POINT
                    }

                    TimelineType.HUMIDITY -> {
                        if (data.isAutoLocation) HOURLY_FORECAST_HUMIDITY
                        else TEMP_HOURLY_FORECAST_HUMIDITY
                    }

                    TimelineType.WIND -> {
                        if (data.isAutoLocation) HOURLY_FORECAST_WIND
                        else TEMP_HOURLY_FORECAST_WIND
                    }

                    TimelineType.VISIBILITY -> {
                        if (data.isAutoLocation) HOURLY_FORECAST_VISIBILITY
                        else TEMP_HOURLY_FORECAST_VISIBILITY
                    }

                    TimelineType.PRESSURE -> {
                        if (data.isAutoLocation) HOURLY_FORECAST_PRESSURE
                        else TEMP_HOURLY_FORECAST_PRESSURE
                    }

                    TimelineType.AQI -> {
                        if (data.isAutoLocation) HOURLY_FORECAST_AQI
                        else TEMP_HOURLY_FORECAST_AQI
                    }

                    TimelineType.UVI -> {
                        if (data.isAutoLocation) HOURLY_FORECAST_UVI
                        else TEMP_HOURLY_FORECAST_UVI
                    }

                    else -> null
                }
            } else {
                null
            }

            TimelineChooserDto(
                type = type,
                isSelected = type == data.selectedType,
                isLocked = rewardedSpot?.rewardedFeature?.let { !data.rewards.isFeatureAvailable(it) } ?: false,
                rewardedSpot = rewardedSpot,
            )
        }

        // Both adapters receive the same list, so the two pickers always show the same items and
        // the same selection.
        topChooserAdapter.submitList(timelineTypes)
        bottomChooserAdapter.submitList(timelineTypes)

        // The TimelineView setter compares the DTOs. It relayouts when the row count or the
        // 24-hour flag changes, and animates from the previous DTO if one existed.
        binding.timeline.timelineDto = data
    }
}
