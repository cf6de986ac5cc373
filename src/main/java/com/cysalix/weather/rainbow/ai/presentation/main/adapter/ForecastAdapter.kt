/*
 * Shows the main forecast screen as one RecyclerView list of blocks such as dropcast, timeline,
 * sun and moon, week forecast, native ads, report and permission banners. submitData builds the
 * ordered list of DTOs and hands it to ListAdapter, which diffs it against the shown list with
 * ForecastAdapterDtoDiffUtil. getItemViewType maps each DTO class to a layout resource id, and
 * that id is used as the view type, the item id and the RecycledViewPool key. onCreateViewHolder
 * maps the id back to a holder and passes it the callbacks from the constructor. The showReport
 * and precipitationReportType properties and the banner flag are shared between the report setter
 * and submitData, so the report block can be toggled without rebuilding the list.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig
import com.cysalix.weather.rainbow.ai.databinding.HolderBgLocationBannerBinding
import com.cysalix.weather.rainbow.ai.databinding.HolderCelestialBinding
import com.cysalix.weather.rainbow.ai.databinding.HolderDropcastBinding
import com.cysalix.weather.rainbow.ai.databinding.HolderNativeManualMediumAdBinding
import com.cysalix.weather.rainbow.ai.databinding.HolderNativeManualSmallAdBinding
import com.cysalix.weather.rainbow.ai.databinding.HolderNotificationBannerBinding
import com.cysalix.weather.rainbow.ai.databinding.HolderReportBinding
import com.cysalix.weather.rainbow.ai.databinding.HolderTimelineBinding
import com.cysalix.weather.rainbow.ai.databinding.HolderWeekForecastBinding
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.NativeAdSpot
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.NativeAdWrapper
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.base.ViewHolder
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.BgLocationBannerDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.CelestialDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.DropcastDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.ForecastAdapterDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.NativeManualMediumAdDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.NativeManualSmallAdDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.NotificationBannerDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.ReportDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineType
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.WeekForecastDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.BgLocationBannerHolder
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.NativeManualMediumAdHolder
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.NativeSmallAdHolder
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.NotificationBannerHolder
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.ReportHolder
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.celestial.CelestialHolder
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.dropcast.DropcastHolder
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline.TimelineHolder
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.weekForecast.WeekForecastHolder
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot
import dagger.Lazy

/**
 * Holders get the constructor callbacks as they are, and nativeAdWrapper is a dagger Lazy, so the
 * wrapper is only created when the first native ad holder is made and then reused.
 */
@Suppress("LongParameterList", "LambdaParameterEventTrailing")
class ForecastAdapter(
    private val screenHeight: Int,
    private val analyticsManager: AnalyticsManager,
    private val requestNotificationPermission: () -> Unit,
    private val report: (PrecipType, Boolean) -> Unit,
    private val requestBgLocation: () -> Unit,
    private val closeNotificationBanner: () -> Unit,
    private val showSubscriptionScreen: (SubscriptionSpot) -> Unit,
    private val requestDropcast: () -> Unit,
    private val chooseTimelineType: (TimelineType, RewardedSpot?, isTop: Boolean, isLocked: Boolean) -> Unit,
    private val nativeAdWrapper: Lazy<NativeAdWrapper>,
    private val onTimelinePickerScroll: (Boolean) -> Unit,
    private val onScrollListenerReceiver: (NestedScrollView.OnScrollChangeListener) -> Unit,
) : ListAdapter<ForecastAdapterDto, ViewHolder<ForecastAdapterDto, *>>(
    ForecastAdapterDtoDiffUtil()
) {

    /**
     * Read only when a ReportDto is built, so changing it does not change a report already in the
     * list until showReport is set or submitData runs again.
     */
    var precipitationReportType: PrecipType = PrecipType.Rain

    /**
     * [showReport] - если true, блок будет показываться
     */
    var showReport: Boolean = true
        set(value) {
            // The field is stored before the list work, so the early return below still leaves the
            // new value for the next submitData.
            field = value
            // Edits a copy of the shown list rather than rebuilding it, so the other blocks stay
            // as they are.
            val newList = currentList.toMutableList()
            if (value) {
                // takeIf turns the -1 "not found" result into null, so the removal is skipped when
                // there is no report yet.
                val reportPosition = newList.indexOfFirst { it is ReportDto }.takeIf { it >= 0 }
                reportPosition?.let {
                    newList.removeAt(it)
                }
                // Setting true always moves the report to the end with the current type, for
                // example [Timeline, Report, NotificationBanner] becomes [Timeline,
                // NotificationBanner, Report], even if it was already shown.
                newList.add(ReportDto(precipType = precipitationReportType))
            } else {
                val reportPosition = newList.indexOfFirst { it is ReportDto }
                if (reportPosition < 0) {
                    // Nothing to remove, so no list is submitted.
                    return
                }
                newList.removeAt(reportPosition)
            }
            submitList(newList)
        }

    /**
     * Remembers addNotificationBanner from the last non-loading submitData, so the analytics call
     * below only happens on a change from false to true; removeNotificationBanner does not reset
     * it.
     */
    private var isNotificationBannerAdded = false

    /**
     * Keys are layout ids because getItemViewType returns layout ids; the celestial layout gets no
     * cap here, so it keeps the pool's default limit.
     */
    fun configureRecycledViewPool(pool: RecyclerView.RecycledViewPool) {
        pool.setMaxRecycledViews(R.layout.holder_native_manual_medium_ad, 3)
        pool.setMaxRecycledViews(R.layout.holder_native_manual_small_ad, 1)
        pool.setMaxRecycledViews(R.layout.holder_notification_banner, 1)
        pool.setMaxRecycledViews(R.layout.holder_report, 1)
        pool.setMaxRecycledViews(R.layout.holder_bg_location_banner, 1)
        pool.setMaxRecycledViews(R.layout.holder_dropcast, 1)
        pool.setMaxRecycledViews(R.layout.holder_week_forecast, 1)
        pool.setMaxRecycledViews(R.layout.holder_timeline, 1)
    }

    /**
     * Two items of the same type get the same id, for example all medium ad entries share one id.
     */
    override fun getItemId(position: Int): Long {
        return getItemViewType(position).toLong()
    }

    /**
     * Every DTO class has its own layout, and any other subtype throws instead of falling back to
     * a default holder.
     */
    override fun getItemViewType(position: Int): Int {
        val eventDto = currentList[position]

        return when (eventDto) {
            is DropcastDto -> R.layout.holder_dropcast
            is NativeManualMediumAdDto -> R.layout.holder_native_manual_medium_ad
            is NativeManualSmallAdDto -> R.layout.holder_native_manual_small_ad
            is NotificationBannerDto -> R.layout.holder_notification_banner
            is ReportDto -> R.layout.holder_report
            is BgLocationBannerDto -> R.layout.holder_bg_location_banner
            is WeekForecastDto -> R.layout.holder_week_forecast
            is TimelineDto -> R.layout.holder_timeline
            is CelestialDto -> R.layout.holder_celestial
            else -> throw IllegalArgumentException("unknown eventDto = $eventDto")
        }
    }

    /**
     * Only medium ad holders release their ad on recycle; small ad holders get no such call here.
     */
    override fun onViewRecycled(holder: ViewHolder<ForecastAdapterDto, *>) {
        super.onViewRecycled(holder)
        if (holder is NativeManualMediumAdHolder) {
            holder.destroyAd()
        }
    }

    /**
     * Removes every notification banner entry but leaves isNotificationBannerAdded as it is.
     */
    fun removeNotificationBanner() {
        val newList = currentList.filter { it !is NotificationBannerDto }
        submitList(newList)
    }

    @Suppress("LongParameterList")
    fun submitData(
        isDataLoading: Boolean,
        dropcastDto: DropcastDto?,
        timelineDto: TimelineDto?,
        celestialDto: CelestialDto?,
        weekForecastDto: WeekForecastDto?,
        addNotificationBanner: Boolean,
        addBgLocationBanner: Boolean,
        addNativeAdBanners: Boolean,
        remoteConfig: RemoteConfig
    ) {
        // Blocks are added in a fixed order: dropcast, timeline, celestial, week forecast,
        // trailing ad, report, notification banner, background location banner.
        val newList = mutableListOf<ForecastAdapterDto>()

        // While loading with ads on, the list is a single medium ad and nothing else, and the
        // banner flag and analytics are left alone.
        if (isDataLoading && addNativeAdBanners) {
            NativeManualMediumAdDto(
                adSpot = NativeAdSpot.ABOVE_HOURLY_FORECAST,
            ).let {
                newList.add(it)
            }
        } else {
            if (!isNotificationBannerAdded && addNotificationBanner) {
                // Fires only when the previous non-loading submission had no notification banner
                // and this one adds it.
                analyticsManager.testNoNotificationShown()
            }
            this.isNotificationBannerAdded = addNotificationBanner

            dropcastDto?.let { newList.add(it) }

            // The ad above the timeline is added only when a timeline block exists.
            timelineDto?.let {
                if (addNativeAdBanners) {
                    newList.addAll(
                        listOfNotNull(
                            when (remoteConfig.adConfig.nativeConfig.aboveHourlyForecastTemplate) {
                                "manual" -> {
                                    NativeManualMediumAdDto(
                                        adSpot = NativeAdSpot.ABOVE_HOURLY_FORECAST
                                    )
                                }

                                "small" -> {
                                    NativeManualSmallAdDto(
                                        adSpot = NativeAdSpot.ABOVE_HOURLY_FORECAST
                                    )
                                }

                                else -> null
                            },
                        )
                    )
                }
                newList.add(it)
            }

            celestialDto?.let {
                // As with the timeline, this ad only comes before a celestial block that is
                // present.
                if (addNativeAdBanners) {
                    newList.add(
                        NativeManualMediumAdDto(
                            adSpot = NativeAdSpot.ABOVE_SUN_MOON_FORECAST,
                        )
                    )
                }

                newList.add(it)
            }
            weekForecastDto?.let {
                // Added only when a week forecast block is present.
                if (addNativeAdBanners) {
                    newList.add(
                        NativeManualMediumAdDto(
                            adSpot = NativeAdSpot.ABOVE_WEEKLY_FORECAST,
                        )
                    )
                }

                newList.add(it)
            }

            // Added whenever ads are on, even with no content blocks. With every block, ads on,
            // the "manual" template, the report and both banners, the list has 11 entries:
            // Dropcast, MediumAd, Timeline, MediumAd, Celestial, MediumAd, WeekForecast, MediumAd,
            // Report, NotificationBanner, BgLocationBanner.
            if (addNativeAdBanners) {
                NativeManualMediumAdDto(
                    adSpot = NativeAdSpot.BELOW_WEEKLY_FORECAST,
                ).let {
                    newList.add(it)
                }
            }

            if (showReport) {
                // Uses the report type current at submit time.
                newList.add(ReportDto(precipitationReportType))
            }

            if (addNotificationBanner) {
                // NotificationBannerDto and BgLocationBannerDto are used as single objects, not
                // new instances, so the same value goes in each time.
                newList.add(NotificationBannerDto)
            }

            if (addBgLocationBanner) {
                newList.add(BgLocationBannerDto)
            }
        }

        // Replaces the whole list, so a report added or removed through showReport is rebuilt from
        // showReport here.
        submitList(newList)
    }

    override fun onBindViewHolder(holder: ViewHolder<ForecastAdapterDto, *>, position: Int) {
        // The item is read by position from the list the adapter currently shows.
        val item = currentList[position]
        holder.bind(item)
    }

    /**
     * viewType is a layout id from getItemViewType, and each binding is inflated with
     * attachToParent false so that RecyclerView can attach the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<ForecastAdapterDto, *> {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            R.layout.holder_dropcast -> {
                DropcastHolder(
                    binding = HolderDropcastBinding.inflate(inflater, parent, false),
                    requestDropcast = requestDropcast,
                )
            }

            R.layout.holder_notification_banner -> {
                NotificationBannerHolder(
                    binding = HolderNotificationBannerBinding.inflate(inflater, parent, false),
                    analyticsManager = analyticsManager,
                    onClick = requestNotificationPermission,
                    onClose = closeNotificationBanner,
                )
            }

            R.layout.holder_report -> {
                ReportHolder(
                    binding = HolderReportBinding.inflate(inflater, parent, false),
                    analyticsManager = analyticsManager,
                    report = report,
                )
            }

            // nativeAdWrapper.get() gives the same cached wrapper to every medium and small ad
            // holder.
            R.layout.holder_native_manual_medium_ad -> {
                NativeManualMediumAdHolder(
                    binding = HolderNativeManualMediumAdBinding.inflate(inflater, parent, false),
                    screenHeight = screenHeight,
                    nativeAdWrapper = nativeAdWrapper.get(),
                    showSubscriptionScreen = showSubscriptionScreen,
                    analyticsManager = analyticsManager,
                    onScrollListenerReceiver = onScrollListenerReceiver
                )
            }

            R.layout.holder_native_manual_small_ad -> {
                NativeSmallAdHolder(
                    binding = HolderNativeManualSmallAdBinding.inflate(inflater, parent, false),
                    screenHeight = screenHeight,
                    nativeAdWrapper = nativeAdWrapper.get(),
                    showSubscriptionScreen = showSubscriptionScreen,
                    analyticsManager = analyticsManager,
                    onScrollListenerReceiver = onScrollListenerReceiver
                )
            }

            R.layout.holder_bg_location_banner -> {
                BgLocationBannerHolder(
                    binding = HolderBgLocationBannerBinding.inflate(inflater, parent, false),
                    analyticsManager = analyticsManager,
                    onButtonClick = requestBgLocation,
                )
            }

            R.layout.holder_week_forecast -> {
                WeekForecastHolder(
                    binding = HolderWeekForecastBinding.inflate(inflater, parent, false),
                    analyticsManager = analyticsManager,
                )
            }

            R.layout.holder_timeline -> {
                TimelineHolder(
                    binding = HolderTimelineBinding.inflate(inflater, parent, false),
                    chooseTimelineType = chooseTimelineType,
                    onPickerScrolled = onTimelinePickerScroll,
                )
            }

            R.layout.holder_celestial -> {
                CelestialHolder(
                    binding = HolderCelestialBinding.inflate(inflater, parent, false),
                    analyticsManager = analyticsManager
                )
            }

            else -> {
                // Only reached for a view type that getItemViewType never returns.
                throw IllegalArgumentException("unknown viewType = $viewType")
            }
        }
    }
}
