/*
 * Tells RecyclerView's DiffUtil how to match and compare forecast list items of type
 * ForecastAdapterDto. areItemsTheSame runs first and matches items by type alone, except that
 * native ads must also share the same adSpot. Only for matched pairs does DiffUtil call
 * areContentsTheSame. That method treats banners and ads as never changing and compares the data
 * cards with equals. A mismatched type pair is false in both methods, so it becomes a removal plus
 * an insertion.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.BgLocationBannerDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.CelestialDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.DropcastDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.ForecastAdapterDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.NativeManualMediumAdDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.NativeManualSmallAdDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.NotificationBannerDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.ReportDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.WeekForecastDto

class ForecastAdapterDtoDiffUtil : DiffUtil.ItemCallback<ForecastAdapterDto>() {

    /**
     * The suppression covers the == comparisons below, which run only after both items are
     * smart-cast to the same concrete type.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(
        oldItem: ForecastAdapterDto,
        newItem: ForecastAdapterDto
    ): Boolean {
        return when {
            // Returning true means a banner already on screen is never rebound by a list update,
            // whatever its current state.
            oldItem is NotificationBannerDto && newItem is NotificationBannerDto -> true

            oldItem is BgLocationBannerDto && newItem is BgLocationBannerDto -> true

            oldItem is NativeManualMediumAdDto && newItem is NativeManualMediumAdDto -> true

            oldItem is NativeManualSmallAdDto && newItem is NativeManualSmallAdDto -> true

            // For data classes such as CelestialDto, == compares every constructor property, so a
            // change in any one of them, including settings, rebinds the card.
            oldItem is ReportDto && newItem is ReportDto -> oldItem == newItem

            oldItem is DropcastDto && newItem is DropcastDto -> oldItem == newItem

            oldItem is WeekForecastDto && newItem is WeekForecastDto -> oldItem == newItem

            oldItem is TimelineDto && newItem is TimelineDto -> oldItem == newItem

            oldItem is CelestialDto && newItem is CelestialDto -> oldItem == newItem

            else -> false
        }
    }

    /**
     * Each non-ad type is treated as a single slot, so a new list with a different WeekForecastDto
     * still counts as the same item, and only its contents are compared.
     */
    override fun areItemsTheSame(oldItem: ForecastAdapterDto, newItem: ForecastAdapterDto): Boolean {
        return when {
            oldItem is NotificationBannerDto && newItem is NotificationBannerDto -> true

            oldItem is ReportDto && newItem is ReportDto -> true

            oldItem is BgLocationBannerDto && newItem is BgLocationBannerDto -> true

            oldItem is DropcastDto && newItem is DropcastDto -> true

            oldItem is WeekForecastDto && newItem is WeekForecastDto -> true

            // Two medium ads with different adSpot values count as different items, so the old one
            // is removed and the new one inserted rather than updated in place.
            oldItem is NativeManualMediumAdDto && newItem is NativeManualMediumAdDto -> {
                oldItem.adSpot == newItem.adSpot
            }

            oldItem is NativeManualSmallAdDto && newItem is NativeManualSmallAdDto -> {
                oldItem.adSpot == newItem.adSpot
            }

            oldItem is TimelineDto && newItem is TimelineDto -> true

            oldItem is CelestialDto && newItem is CelestialDto -> true

            else -> false
        }
    }

    /**
     * A non-null payload makes a changed item a partial update, so with the default item animator
     * the existing holder is rebound in place instead of cross-fading to a new one.
     */
    override fun getChangePayload(oldItem: ForecastAdapterDto, newItem: ForecastAdapterDto) = Unit

}
