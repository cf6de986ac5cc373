/*
 * Feeds the settings screen's RecyclerView. getAdapterList turns the stored user settings, premium
 * flag, permission state and user id into an ordered list of row DTOs, which a caller hands to
 * submitList. For each row, getItemViewType maps the DTO's type to a layout resource id.
 * onCreateViewHolder uses that id both to pick a holder class and as the layout to inflate
 * asynchronously. onBindViewHolder passes the DTO to the holder, which applies it once inflation
 * finishes. Every holder except the title holder receives the shared controller.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore
import com.cysalix.weather.rainbow.ai.databinding.HolderSettingsDebugBinding
import com.cysalix.weather.rainbow.ai.databinding.HolderSettingsFooterBinding
import com.cysalix.weather.rainbow.ai.databinding.HolderSettingsLegalBinding
import com.cysalix.weather.rainbow.ai.databinding.HolderSettingsMapOptionsBinding
import com.cysalix.weather.rainbow.ai.databinding.HolderSettingsMorningNotifBinding
import com.cysalix.weather.rainbow.ai.databinding.HolderSettingsPermissionsBinding
import com.cysalix.weather.rainbow.ai.databinding.HolderSettingsPromoBinding
import com.cysalix.weather.rainbow.ai.databinding.HolderSettingsStormNotifBinding
import com.cysalix.weather.rainbow.ai.databinding.HolderSettingsThemeBinding
import com.cysalix.weather.rainbow.ai.databinding.HolderSettingsTitleBinding
import com.cysalix.weather.rainbow.ai.databinding.HolderSettingsUnitsBinding
import com.cysalix.weather.rainbow.ai.presentation.base.AsyncFrameLayout
import com.cysalix.weather.rainbow.ai.presentation.base.AsyncViewHolder
import com.cysalix.weather.rainbow.ai.presentation.extension.isLocationPermissionGranted
import com.cysalix.weather.rainbow.ai.presentation.extension.isNotifPermissionGranted
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsAdapterController
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsAdapterDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsDebugDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsFooterDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsLegalDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsMapOptionsDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsMorningNotifDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsPermissionDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsPromoDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsStormNotifDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsThemeDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsTitleDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsUnitsDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.holder.SettingsDebugHolder
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.holder.SettingsFooterHolder
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.holder.SettingsLegalHolder
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.holder.SettingsMapOptionsHolder
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.holder.SettingsMorningNotifHolder
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.holder.SettingsPermissionHolder
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.holder.SettingsPromoHolder
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.holder.SettingsStormNotifHolder
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.holder.SettingsThemeHolder
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.holder.SettingsTitleHolder
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.holder.SettingsUnitsHolder

/**
 * SettingsAdapterDtoDiffUtil decides which rows changed between submitted lists. The rows
 * themselves live in ListAdapter's currentList, which every lookup below indexes by position.
 */
class SettingsAdapter(
    private val controller: SettingsAdapterController
) : ListAdapter<SettingsAdapterDto, AsyncViewHolder<SettingsAdapterDto, *>>(
    SettingsAdapterDtoDiffUtil()
) {

    /**
     * Builds rows in a fixed order: an optional promo, then seven sections that each have a title
     * row followed by one content row, then the footer. A non-premium user gets 16 rows, with the
     * promo at position 0 and the feed title at 1. A premium user gets 15, so every position
     * shifts down by one. The method only builds the list, and nothing changes on screen until the
     * list is passed to submitList.
     */
    @Suppress("LongParameterList")
    fun getAdapterList(
        context: Context,
        isPremium: Boolean,
        settings: UserSettingsDataStore,
        userId: String,
        isAnimateLocationSection: Boolean
    ): List<SettingsAdapterDto> = mutableListOf<SettingsAdapterDto>().apply {
        // The promo is the only conditional row, so isPremium alone decides whether the list
        // starts with it.
        if (!isPremium) {
            add(SettingsPromoDto)
        }
        add(SettingsTitleDto(R.string.settings_feed_section_title))
        // Unit preferences are read from settings at build time, so a later change to the stored
        // settings appears only after the list is rebuilt and submitted.
        add(
            SettingsUnitsDto(
                time24 = settings.use24H,
                distanceMiles = settings.useMiles,
                windSpeedUnits = settings.wind,
                pressureUnits = settings.pressure,
                temperatureUnits = settings.temp,
                accUnits = settings.precipUnit,
            )
        )
        add(SettingsTitleDto(R.string.settings_appearance_settings_section_title))
        add(SettingsThemeDto(theme = settings.theme))

        add(SettingsTitleDto(R.string.settings_notification_settings_section_title))
        add(SettingsMorningNotifDto(isEnabled = settings.isMorningPushesEnabled))

        add(SettingsTitleDto(R.string.settings_severe_weather_alerts_section_name))
        add(
            SettingsStormNotifDto(
                isEnabled = settings.isHurricaneTrackerEnabled,
                isRegionAuEnabled = settings.isRegionAuOn,
                isRegionUsEnabled = settings.isRegionUsOn,
                isRegionInEnabled = settings.isRegionInOn,
                isRegionAsEnabled = settings.isRegionAsOn,
                isRegionAfEnabled = settings.isRegionAfOn,
            )
        )

        add(SettingsTitleDto(R.string.settings_map_layers))
        add(
            SettingsMapOptionsDto(
                colorScheme = settings.colorScheme,
                isShowMapColorLegend = settings.showLegend
            )
        )

        add(SettingsTitleDto(R.string.settings_permissions_section_title))
        // Permission state is read through the context extensions each time the list is built
        // rather than taken from settings, so this row reflects a newly granted permission only
        // after a rebuild. isAnimateLocationSection is passed through unchanged.
        add(
            SettingsPermissionDto(
                isNeedToAnimate = isAnimateLocationSection,
                isLocationGranted = context.isLocationPermissionGranted(),
                isNotificationGranted = context.isNotifPermissionGranted()
            )
        )

        add(SettingsTitleDto(R.string.settings_info_section_title))
        add(SettingsLegalDto)

        add(SettingsFooterDto(userId))
    }

    /**
     * Returns the row's layout resource id as its item id, so rows of the same type share an id.
     * For example, all seven title rows get the id of holder_settings_title.
     */
    override fun getItemId(position: Int): Long {
        return getItemViewType(position).toLong()
    }

    /**
     * Uses the layout resource id as the view type, so onCreateViewHolder can inflate directly
     * from viewType. The when expression has no else branch, which the compiler accepts only
     * because it covers every subtype of SettingsAdapterDto. A new DTO type therefore fails to
     * compile until it is mapped here. Example: in a non-premium list, position 1 is the feed
     * title, which gives R.layout.holder_settings_title.
     */
    override fun getItemViewType(position: Int): Int = when (currentList[position]) {
        is SettingsPromoDto -> R.layout.holder_settings_promo
        is SettingsTitleDto -> R.layout.holder_settings_title
        is SettingsUnitsDto -> R.layout.holder_settings_units
        is SettingsThemeDto -> R.layout.holder_settings_theme
        is SettingsMorningNotifDto -> R.layout.holder_settings_morning_notif
        is SettingsStormNotifDto -> R.layout.holder_settings_storm_notif
        is SettingsMapOptionsDto -> R.layout.holder_settings_map_options
        is SettingsPermissionDto -> R.layout.holder_settings_permissions
        is SettingsLegalDto -> R.layout.holder_settings_legal
        is SettingsFooterDto -> R.layout.holder_settings_footer
        is SettingsDebugDto -> R.layout.holder_settings_debug
    }

    /**
     * The holder may still be inflating, in which case bind queues the DTO. If the row is rebound
     * before inflation ends, only the latest DTO is applied.
     */
    override fun onBindViewHolder(holder: AsyncViewHolder<SettingsAdapterDto, *>, position: Int) {
        holder.bind(currentList[position])
    }

    /**
     * Every branch follows the same steps: create an empty AsyncFrameLayout in the parent's
     * context, start inflating the layout named by viewType with the matching binding's bind
     * function, and return the holder at once. The returned item view has no content yet. The
     * inflated view arrives in a later callback, after which the queued init and bind work runs. A
     * view type not listed here throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AsyncViewHolder<SettingsAdapterDto, *> =
        when (viewType) {
            R.layout.holder_settings_promo -> {
                val layout = AsyncFrameLayout<HolderSettingsPromoBinding>(parent.context)
                layout.inflateAsync(viewType, HolderSettingsPromoBinding::bind)
                SettingsPromoHolder(layout, controller)
            }

            R.layout.holder_settings_title -> {
                val layout = AsyncFrameLayout<HolderSettingsTitleBinding>(parent.context)
                layout.inflateAsync(viewType, HolderSettingsTitleBinding::bind)
                SettingsTitleHolder(layout)
            }

            R.layout.holder_settings_units -> {
                val layout = AsyncFrameLayout<HolderSettingsUnitsBinding>(parent.context)
                layout.inflateAsync(viewType, HolderSettingsUnitsBinding::bind)
                SettingsUnitsHolder(layout, controller)
            }

            R.layout.holder_settings_theme -> {
                val layout = AsyncFrameLayout<HolderSettingsThemeBinding>(parent.context)
                layout.inflateAsync(viewType, HolderSettingsThemeBinding::bind)
                SettingsThemeHolder(layout, controller)
            }

            R.layout.holder_settings_morning_notif -> {
                val layout = AsyncFrameLayout<HolderSettingsMorningNotifBinding>(parent.context)
                layout.inflateAsync(viewType, HolderSettingsMorningNotifBinding::bind)
                SettingsMorningNotifHolder(layout, controller)
            }

            R.layout.holder_settings_storm_notif -> {
                val layout = AsyncFrameLayout<HolderSettingsStormNotifBinding>(parent.context)
                layout.inflateAsync(viewType, HolderSettingsStormNotifBinding::bind)
                SettingsStormNotifHolder(layout, controller)
            }

            R.layout.holder_settings_map_options -> {
                val layout = AsyncFrameLayout<HolderSettingsMapOptionsBinding>(parent.context)
                layout.inflateAsync(viewType, HolderSettingsMapOptionsBinding::bind)
                SettingsMapOptionsHolder(layout, controller)
            }

            R.layout.holder_settings_permissions -> {
                val layout = AsyncFrameLayout<HolderSettingsPermissionsBinding>(parent.context)
                layout.inflateAsync(viewType, HolderSettingsPermissionsBinding::bind)
                SettingsPermissionHolder(layout, controller)
            }

            R.layout.holder_settings_legal -> {
                val layout = AsyncFrameLayout<HolderSettingsLegalBinding>(parent.context)
                layout.inflateAsync(viewType, HolderSettingsLegalBinding::bind)
                SettingsLegalHolder(layout, controller)
            }

            R.layout.holder_settings_footer -> {
                val layout = AsyncFrameLayout<HolderSettingsFooterBinding>(parent.context)
                layout.inflateAsync(viewType, HolderSettingsFooterBinding::bind)
                SettingsFooterHolder(layout, controller)
            }

            // Reached only when a submitted list contains a SettingsDebugDto, which getAdapterList
            // never adds.
            R.layout.holder_settings_debug -> {
                val layout = AsyncFrameLayout<HolderSettingsDebugBinding>(parent.context)
                layout.inflateAsync(viewType, HolderSettingsDebugBinding::bind)
                SettingsDebugHolder(layout, controller)
            }

            else -> throw IllegalArgumentException("unknown viewType = $viewType")
        }
}
