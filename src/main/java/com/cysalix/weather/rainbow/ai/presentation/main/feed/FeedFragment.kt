/*
 * Drives the weather feed screen: a fixed header with location, current conditions and a
 * precipitation stub sits above a RecyclerView of feed items, and the screen also starts the
 * mobile ads SDK and a native ad. setupViews must run first, because it assigns the adapter that
 * updateFeed and loadNativeAd read; it also puts all four header sections into skeleton state.
 * updateFeed turns WeatherData and UserSettings into the header views and an ordered item list for
 * the adapter. applyNowTransition cross-fades the header and the list as scroll progress runs from
 * 0 to 1. onResume acts on the two pending flags and retries the native ad.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.feed

import a7.g_2
import adapters.FeedAdapter
import analytics.AnalyticsTracker
import android.os.RemoteException
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.c1_2
import androidx.recyclerview.widget.RecyclerView
import com.facebook.appevents.q_2
import com.google.android.gms.internal.ads.mr
import com.google.android.gms.internal.ads.qh_2
import com.google.android.gms.internal.ads.rk
import com.google.android.gms.internal.ads.tr
import com.google.android.gms.internal.ads.ye_2
import com.google.android.gms.internal.ads.zd_2
import com.google.android.material.datepicker.l_2
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.main.MainViewModel
import config.FeedConstants
import d.c_2
import data.FeedPreferences
import data.NowWeatherMapper
import databinding.FragmentFeedBinding
import domain.UserSettings
import domain.WeatherData
import extensions.precipInfo
import f.u0_2
import feed.BaseFragment
import feed.FeedActions
import feed.FeedAlphaAnimator
import feed.FeedCallbacks
import feed.FeedDataCollector
import feed.FeedEventsCollector
import feed.FeedStateCollector
import feed.FeedView
import feed.ReportReference
import feed.SkeletonController
import g7.b1
import g7.e0_2
import g7.g2_2
import g7.i2
import g7.j2_2
import g7.o2_2
import g7.p2_2
import g7.v2_2
import items.DropCastItem
import items.FeedItem
import items.LocationBannerItem
import items.NativeAdItem
import items.NotificationBannerItem
import items.PrecipChartDto
import items.ReportDtoFactory
import items.TempChartDto
import java.util.Date
import javax.inject.Inject
import model.PrecipType

/**
 * Reading adapter before setupViews has assigned it throws UninitializedPropertyAccessException,
 * so updateFeed, loadNativeAd and onResume all depend on setupViews having run.
 */
class FeedFragment :
    BaseFragment<FragmentFeedBinding>(), FeedView {

    val feedViewModel: FeedViewModel by viewModels()
    /**
     * Scoped to the parent fragment, so this instance is shared with anything else using that
     * parent as owner; requireParentFragment throws IllegalStateException when the fragment is not
     * nested in another fragment.
     */
    val mainViewModel: MainViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Must be injected before setupViews, which hands it to the adapter and uses it straight away
     * for the header skeletons.
     */
    @Inject
    lateinit var skeletonController: SkeletonController

    /**
     * Both flags are public and are only read in onResume, which clears each one before checking
     * it, so every set leads to at most one check.
     */
    var pendingNotificationSettings = false
    var pendingLocationSettings = false

    override val screenName: String = "feed_fragment"
    /**
     * Lazy because resources need an attached context; converts dp to pixels once. At density 2.0
     * this gives 96 px, and the range below gives 112 px.
     */
    private val nowTopMarginMin by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics)
    }
    private val nowTopMarginRange by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, resources.displayMetrics)
    }

    /**
     * Assigned in setupViews; each setupViews call replaces it with a new adapter.
     */
    lateinit var adapter: FeedAdapter

    /**
     * Registered from a field initializer so the registration happens while the fragment is being
     * constructed, which the Activity Result API requires; FeedCallbacks(this) receives the
     * result.
     */
    val permissionLauncher = registerForActivityResult(c_2(0), FeedCallbacks(this))

    override fun createBinding(): FragmentFeedBinding {
        // Inflated with no parent, so the root keeps only the layout params it declares itself.
        val view = layoutInflater.inflate(R.layout.fragment_feed, null, false)
        // Every child view is required; the id of the first missing one is reported.
        var id = R.id.constraint_layout_now
        // id is updated before each lookup, so when a lookup fails and the labeled block is left,
        // id still holds the view that was not found; the function returns from inside the block
        // only once all 22 views exist.
        run missingId@{
            val constraintLayoutNow = c1_2.A<ConstraintLayout>(view, id) ?: return@missingId
            id = R.id.constraint_layout_precip_stub
            val constraintLayoutPrecipStub = c1_2.A<ConstraintLayout>(view, id) ?: return@missingId
            id = R.id.constraint_layout_primary_location
            val constraintLayoutPrimaryLocation = c1_2.A<ConstraintLayout>(view, id) ?: return@missingId
            id = R.id.constraint_layout_secondary_location
            val constraintLayoutSecondaryLocation = c1_2.A<ConstraintLayout>(view, id) ?: return@missingId
            id = R.id.image_view_hourly_precip_chart_stub_arrow
            val imageViewHourlyPrecipChartStubArrow = c1_2.A<ImageView>(view, id) ?: return@missingId
            id = R.id.image_view_location
            val imageViewLocation = c1_2.A<ImageView>(view, id) ?: return@missingId
            id = R.id.image_view_now
            val imageViewNow = c1_2.A<ImageView>(view, id) ?: return@missingId
            id = R.id.recycler_view
            val recyclerView = c1_2.A<RecyclerView>(view, id) ?: return@missingId
            id = R.id.text_view_location_primary
            val textViewLocationPrimary = c1_2.A<TextView>(view, id) ?: return@missingId
            id = R.id.text_view_location_secondary
            val textViewLocationSecondary = c1_2.A<TextView>(view, id) ?: return@missingId
            id = R.id.text_view_now_degrees
            val textViewNowDegrees = c1_2.A<TextView>(view, id) ?: return@missingId
            id = R.id.text_view_now_sub_title
            val textViewNowSubTitle = c1_2.A<TextView>(view, id) ?: return@missingId
            id = R.id.text_view_now_title
            val textViewNowTitle = c1_2.A<TextView>(view, id) ?: return@missingId
            id = R.id.text_view_precip_title
            val textViewPrecipTitle = c1_2.A<TextView>(view, id) ?: return@missingId
            id = R.id.view_anchor
            val viewAnchor = c1_2.A<View>(view, id) ?: return@missingId
            id = R.id.view_hourly_precip_chart_stub
            val viewHourlyPrecipChartStub = c1_2.A<View>(view, id) ?: return@missingId
            id = R.id.view_location_primary_skeleton
            val viewLocationPrimarySkeleton = c1_2.A<View>(view, id) ?: return@missingId
            id = R.id.view_location_secondary_skeleton
            val viewLocationSecondarySkeleton = c1_2.A<View>(view, id) ?: return@missingId
            id = R.id.view_now_icon_skeleton
            val viewNowIconSkeleton = c1_2.A<View>(view, id) ?: return@missingId
            id = R.id.view_now_sub_title_skeleton
            val viewNowSubTitleSkeleton = c1_2.A<View>(view, id) ?: return@missingId
            id = R.id.view_now_title_skeleton
            val viewNowTitleSkeleton = c1_2.A<View>(view, id) ?: return@missingId
            id = R.id.view_text_skeleton
            val viewTextSkeleton = c1_2.A<View>(view, id) ?: return@missingId
            // The root is cast to ConstraintLayout, so a layout whose root is another type fails
            // here with ClassCastException.
            return FragmentFeedBinding(
                view as ConstraintLayout,
                constraintLayoutNow, constraintLayoutPrecipStub, constraintLayoutPrimaryLocation,
                constraintLayoutSecondaryLocation, imageViewHourlyPrecipChartStubArrow, imageViewLocation,
                imageViewNow, recyclerView, textViewLocationPrimary, textViewLocationSecondary,
                textViewNowDegrees, textViewNowSubTitle, textViewNowTitle, textViewPrecipTitle,
                viewAnchor, viewHourlyPrecipChartStub, viewLocationPrimarySkeleton,
                viewLocationSecondarySkeleton, viewNowIconSkeleton, viewNowSubTitleSkeleton,
                viewNowTitleSkeleton, viewTextSkeleton
            )
        }
        // Reached only after a failed lookup; the message carries the resource name rather than
        // the raw number.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews(binding: FragmentFeedBinding) {
        // Besides analytics and the skeleton controller, the adapter gets five callbacks bound to
        // this fragment: four FeedActions with indexes 0 to 3 and one ReportReference whose
        // signature string describes a report method taking a PrecipType and a boolean.
        val feedAdapter = FeedAdapter(
            analytics,
            skeletonController,
            FeedActions(0, this),
            ReportReference(
                2, this, FeedFragment::class.java, "report",
                "report(Lcom/cysalix/weather/rainbow/ai/domain/model/PrecipType;Z)V", 0
            ),
            FeedActions(1, this),
            FeedActions(2, this),
            FeedActions(3, this),
        )
        adapter = feedAdapter
        // Stable ids may only be switched on while no observers are registered.
        if (feedAdapter.a.a()) {
            throw IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.")
        }
        feedAdapter.b = true
        // Item changes are animated through FeedAlphaAnimator rather than the default animator.
        binding.recyclerView.itemAnimator = FeedAlphaAnimator()
        val recyclerView = binding.recyclerView
        val recycledViewPool = recyclerView.recycledViewPool
        // Each of the seven holder layouts the feed can show is passed to the pool before the
        // adapter is attached.
        recycledViewPool.b(R.layout.holder_now_weather)
        recycledViewPool.b(R.layout.holder_notification_banner)
        recycledViewPool.b(R.layout.holder_report)
        recycledViewPool.b(R.layout.holder_precip_chart)
        recycledViewPool.b(R.layout.holder_bg_location_banner)
        recycledViewPool.b(R.layout.holder_temp_chart)
        recycledViewPool.b(R.layout.holder_drop_cast)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = true
        // All four header sections begin as skeletons; updateFeed later switches only the now and
        // precipitation sections, so the location sections keep this state within this class.
        skeletonController.setPrimaryLocationSkeleton(binding.constraintLayoutPrimaryLocation, true)
        skeletonController.setSecondaryLocationSkeleton(binding.constraintLayoutSecondaryLocation, true)
        skeletonController.setNowSkeleton(binding.constraintLayoutNow, true)
        skeletonController.setPrecipStubSkeleton(binding.constraintLayoutPrecipStub, true)

        q_2.o(b8.a_2.e(this), null, 0, FeedDataCollector(this, null), 3)
        q_2.o(b8.a_2.e(this), null, 0, FeedStateCollector(this, null), 3)
        q_2.o(b8.a_2.e(this), null, 0, FeedEventsCollector(this, null), 3)

        binding.viewHourlyPrecipChartStub.setOnClickListener(l_2(8, this))

        // Mobile ads initialization
        val context = requireContext()
        val manager = j2_2.d()
        // The first lock admits a single pass: it returns when manager.b or manager.c is already
        // set and otherwise sets manager.b, so a later call on the same manager skips all the work
        // below.
        run initialize@{
            synchronized(manager.a) {
                if (manager.b) return@initialize
                if (manager.c) return@initialize
                manager.b = true
            }
            synchronized(manager.d) {
                try {
                    // manager.f is created only when it is still null; once created it is reused
                    // for the I0, O0 and C1 calls.
                    if (manager.f == null) {
                        val clientFactory = g7.o_2.f.b
                        manager.f = g7.k_2(clientFactory, context).d(context, false) as b1
                    }
                    (manager.f as b1).I0(i2(manager))
                    (manager.f as b1).O0(rk())
                    val configuration = manager.h as a7.q_2
                    // C1 runs only when either configuration field differs from -1; for example a
                    // = -1 and b = 0 calls it. Its RemoteException is logged and does not end the
                    // outer block.
                    if (configuration.a != -1 || configuration.b != -1) {
                        try {
                            (manager.f as b1).C1(v2_2(configuration))
                        } catch (e: RemoteException) {
                            tr.e("Unable to set request configuration parcel.", e)
                        }
                    }
                } catch (e: RemoteException) {
                    tr.h("MobileAdsSettingManager initialization failed", e)
                }
                zd_2.a(context)
                // Three paths: when ye_2.a and N8 are both true, g2_2 with mode 0 goes to mr.a;
                // otherwise when ye_2.b is true, N8 chooses between g2_2 with mode 1 on mr.b and
                // an inline manager.f call; in every other case manager.f runs inline. The inline
                // calls run while the manager.d lock is still held.
                if ((ye_2.a.m() as Boolean) && (g7.q_2.d.c.a(zd_2.N8) as Boolean)) {
                    tr.b("Initializing on bg thread")
                    mr.a.execute(g2_2(manager, context, 0))
                } else if (ye_2.b.m() as Boolean) {
                    if (g7.q_2.d.c.a(zd_2.N8) as Boolean) {
                        mr.b.execute(g2_2(manager, context, 1))
                    } else {
                        tr.b("Initializing on calling thread")
                        manager.f(context)
                    }
                } else {
                    tr.b("Initializing on calling thread")
                    manager.f(context)
                }
            }
        }
        // Safe to call here only because adapter was assigned above.
        loadNativeAd()

    }


    /**
     * progress 0 shows the full header over a transparent list, and 1 hides the header and makes
     * the list opaque. At 0.5 every alpha is 0.5 and the top margin is 48 + 28 = 76 dp. progress
     * is not clamped, so values outside 0 to 1 push the margin and alphas past those ends.
     */
    fun applyNowTransition(progress: Float) {
        // Returns silently once the view is destroyed.
        val binding = viewBinding ?: return
        with(binding) {
            //Hide on scroll
            constraintLayoutSecondaryLocation.alpha = 1f - progress
            (constraintLayoutNow.layoutParams as ViewGroup.MarginLayoutParams).run {
                topMargin = (nowTopMarginMin + (nowTopMarginRange * progress)).toInt()
                // Assigning the params back is what makes the view lay itself out again with the
                // new margin.
                constraintLayoutNow.layoutParams = this
            }
            constraintLayoutNow.alpha = 1f - progress
            constraintLayoutPrecipStub.alpha = 1f - progress

            //Show on scroll
            recyclerView.alpha = progress
        }
    }

    /**
     * requireContext is called several times, so calling this while the fragment is detached
     * throws IllegalStateException.
     */
    suspend fun updateFeed(weather: WeatherData?, userSettings: UserSettings) {
        val nowWeather = NowWeatherMapper.map(requireContext(), weather, userSettings)
        val report = ReportDtoFactory.create(weather, userSettings, mainViewModel.isPremium())
        // Null or still-loading weather gives a skeleton precipitation chart with no title or
        // text.
        val precipChart = if (weather != null && !weather.isLoading) {
            val context = requireContext()
            val precipInfo = precipInfo(report)
            val start = precipInfo?.start
            // Three outcomes. No start gives "no precipitation" with "more than hour". A start
            // equal to forecastStart means it is already falling: "until end", or "more than hour"
            // when there is no end. A later start gives "from start to end", or "from start" when
            // there is no end.
            val (titleRes, text) = if (start == null) {
                R.string.feed_no_precipitation to context.getString(R.string.more_than_hour)
            } else {
                val finishPrecip = precipInfo.end
                val format = userSettings.timeFormat(false)
                if (start == precipInfo.forecastStart) {
                    // Precipitation is already going on
                    val until = finishPrecip?.let {
                        context.getString(R.string.until, format.format(Date(it)))
                    } ?: context.getString(R.string.more_than_hour)
                    // Any type other than RAIN, not only snow, gets the snow strings.
                    val title = if (precipInfo.type == PrecipType.RAIN) R.string.radar_its_rain else R.string.radar_its_snow
                    title to until
                } else {
                    val startPrecipDateStr = format.format(Date(start))
                    val endPrecipDateStr = finishPrecip?.let { format.format(Date(it)) }
                    val period = if (endPrecipDateStr != null) {
                        context.getString(R.string.from_to, startPrecipDateStr, endPrecipDateStr)
                    } else {
                        context.getString(R.string.from, startPrecipDateStr)
                    }
                    val title = if (precipInfo.type == PrecipType.RAIN) R.string.rain_starts_soon else R.string.snow_starts_soon
                    title to period
                }
            }
            PrecipChartDto(titleRes, text, false)
        } else {
            PrecipChartDto(0, "", true)
        }

        val feedAdapter = adapter
        val charts = weather?.charts
        val today = charts?.primary
        val start = today?.start
        val step = today?.step
        val values = today?.values
        // A real temperature chart needs start, step and values all present; if any is missing, an
        // empty skeleton chart is used.
        val tempChart = if (start != null && step != null && values != null) {
            val comparison = charts?.comparison
            val comparisonStart = comparison?.start
            val comparisonStep = comparison?.step
            val comparisonValues = comparison?.values
            val points: List<Pair<Float, Float?>> =
                if (comparisonStart == start && step == comparisonStep && comparisonValues != null &&
                    values.size == comparisonValues.size
                ) {
                    values.zip(comparisonValues)
                } else {
                    values.map { Pair<Float, Float?>(it, null) }
                }
            // Keeps the expanded state of the chart already shown
            val current = feedAdapter.c.f.firstOrNull { it is TempChartDto } as TempChartDto?
            val isExpanded = current?.isExpanded ?: false
            TempChartDto(isExpanded, start, points, step, userSettings, false)
        } else {
            TempChartDto(false, 0L, emptyList(), 0L, userSettings, true)
        }

        // currentState changes only when analyticsState returns non-null; otherwise it keeps its
        // last value, starting from "skeleton".
        precipChart.analyticsState()?.let { currentState = it }

        viewBinding?.let { binding ->
            val isSkeleton = nowWeather.isSkeleton()
            // When the now item is not a skeleton, iconRes and titleRes must be set, or the !!
            // throws NullPointerException.
            if (!isSkeleton) {
                binding.imageViewNow.setImageResource(nowWeather.iconRes!!)
                binding.textViewNowTitle.setText(nowWeather.titleRes!!)
                binding.textViewNowDegrees.text = nowWeather.degrees
                binding.textViewNowSubTitle.text = nowWeather.subtitle
            }
            skeletonController.setNowSkeleton(binding.constraintLayoutNow, isSkeleton)
        }
        viewBinding?.let { binding ->
            val isSkeleton = precipChart.isSkeleton
            // The arrow is hidden while the precipitation stub is a skeleton; the title is set
            // only for a non-zero resource, and the chart text is not shown in the header.
            binding.imageViewHourlyPrecipChartStubArrow.visibility = if (isSkeleton) View.GONE else View.VISIBLE
            if (!isSkeleton) {
                precipChart.titleRes.takeIf { it != 0 }?.let { binding.textViewPrecipTitle.setText(it) }
            }
            skeletonController.setPrecipStubSkeleton(binding.constraintLayoutPrecipStub, isSkeleton)
        }

        // Assumes the view model's preferences are a FeedPreferences; any other type throws
        // ClassCastException.
        val isBannerHidden = (feedViewModel.preferences as FeedPreferences).isNotificationBannerHidden()

        val listAdapter = adapter
        val context = requireContext()
        // A feed made only of skeletons gets no banners, ads or drop cast
        val isAllSkeleton = nowWeather.isSkeleton() && precipChart.isSkeleton && tempChart.isSkeleton
        // The notification banner needs a_2.A to return false for the precipitation channel and a
        // feed that is not all skeleton. A banner the user hid still comes back when no
        // precipitation is expected.
        val showNotificationBanner =
            !androidx.databinding.a_2.A(context, arrayOf("notification_channel_precipitation")) &&
                (!isBannerHidden || precipChart.titleRes == R.string.feed_no_precipitation) &&
                !isAllSkeleton
        val showLocationBanner = !androidx.databinding.a_2.t(context) && !isAllSkeleton
        // The shown event is logged only when the banner goes from not shown to shown, because the
        // flag is stored right after.
        if (!listAdapter.notificationBannerShown && showNotificationBanner) {
            (listAdapter.analytics as AnalyticsTracker).logEvent("notification_banner_shown", null)
        }
        listAdapter.notificationBannerShown = showNotificationBanner

        // Item order is fixed: now, precipitation chart, report, notification banner, native ad,
        // temperature chart, drop cast, location banner. Only the first two and the temperature
        // chart are always present.
        val list = ArrayList<FeedItem>()
        list.add(nowWeather)
        list.add(precipChart)
        if (report != null) {
            list.add(report)
        }
        if (showNotificationBanner) {
            list.add(NotificationBannerItem)
        }
        val nativeAd = listAdapter.nativeAd
        if (nativeAd != null && !isAllSkeleton) {
            list.add(NativeAdItem(nativeAd))
        }
        // The final expanded state is true exactly when there is no report.
        tempChart.isExpanded = report == null
        list.add(tempChart)
        val dropCast = DropCastItem(listAdapter.dropCast)
        if (listAdapter.isDropCastEnabled && !isAllSkeleton) {
            list.add(dropCast)
        }
        if (showLocationBanner) {
            list.add(LocationBannerItem)
        }
        listAdapter.h(list)

        // Feed state is logged only for weather that is not cached and whose updatedAt is younger
        // than REPORT_FRESHNESS_MS. Cached data gives a null updatedAt and so nothing is logged. A
        // state and a location name are also required.
        if (weather != null) {
            val updatedAt = if (!weather.isCached) weather.updatedAt else null
            val isFresh = updatedAt?.let { System.currentTimeMillis() - it < FeedConstants.REPORT_FRESHNESS_MS }
            if (isFresh == true) {
                val state = precipChart.analyticsState()
                val locationName = weather.location?.name
                if (state != null && locationName != null) {
                    (analytics as AnalyticsTracker).logFeedState(state, locationName)
                }
            }
        }
    }

    override fun onDestroyView() {
        val recyclerView = viewBinding?.recyclerView
        // Detaches the adapter from the RecyclerView before the view goes away; the adapter field
        // itself stays assigned.
        recyclerView?.adapter = null
        super.onDestroyView()
    }

    override fun onStart() {
        // Logged every time the fragment becomes started, including each return from the
        // background.
        super.onStart()
        (analytics as AnalyticsTracker).logEvent("return_main_card_shown", null)
    }

    override fun onResume() {
        super.onResume()
        if (pendingNotificationSettings) {
            pendingNotificationSettings = false
            // The analytics event is sent only when the check passes on return; otherwise the
            // cleared flag is simply dropped.
            if (androidx.databinding.a_2.A(
                    requireContext(),
                    arrayOf("notification_channel_precipitation")
                )
            ) androidx.databinding.a_2.E(analytics, "notifications", "system_settings", "notification_banner", "allow")
        }
        if (pendingLocationSettings) {
            pendingLocationSettings = false
            if (androidx.databinding.a_2.t(requireContext())) {
                androidx.databinding.a_2.E(analytics, "location", "location_banner", "weather_card", "always_allow")
            }
        }
        // Every resume retries the ad; for non-premium users this does nothing while an ad is
        // already held.
        loadNativeAd()
    }
    /**
     * Holds the latest non-null precipitation analytics state from updateFeed.
     */
    var currentState: String = "skeleton"

    fun loadNativeAd() {
        // Premium users have any held native ad removed and no loader is built.
        if (mainViewModel.isPremium()) {
           adapter.setNativeAd(null)
        } else {
            if (adapter.nativeAd == null) {
                val context = requireContext()
                val clientFactory = g7.o_2.f.b
                val adapterFactory = rk()
                val adLoaderService = g7.j_2(
                    clientFactory, context, "ca-app-pub-0000000000000000/0000000000", adapterFactory
                ).d(context, false) as e0_2
                val listener = FeedCallbacks(this)
                try {
                    // A failed listener registration is only logged; the loader is still built and
                    // used.
                    adLoaderService.p1(qh_2(1, listener))
                } catch (e: RemoteException) {
                    tr.h("Failed to add google native ad listener", e)
                }
                // If a() throws, a fallback loader is built from o2_2(p2_2()) so adLoader.a below
                // still has something to call.
                val adLoader = try {
                    a7.f_2(context, adLoaderService.a())
                } catch (e: RemoteException) {
                    tr.e("Failed to build AdLoader.", e)
                    a7.f_2(context, o2_2(p2_2()))
                }

                adLoader.a(g_2(u0_2(23)))

            }
        }

    }

}
