/*
 * Runs one of six coroutine bodies for MainFragment; the body is chosen by variant. create copies
 * fragment and variant into a fresh instance and stores the incoming argument in value, and invoke
 * runs that copy's invokeSuspend. Variant 0 syncs the pager adapter's page count, the dot
 * indicator and the pending page with a LocationPagerState. Variant 1 starts a forecast load.
 * Variants 2 and 4 start several launch lambdas in the given td1 scope. Variant 3 sets the
 * location label and icon. Any other variant handles a SubscriptionEvent by navigating and then
 * passing null to the event flow.
 */
package unnamed

import android.database.DataSetObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.domain.model.SubscriptionSpot
import com.cysalix.weather.rainbow.ai.presentation.main.MainFragment

import kotlin.jvm.functions.Function2

/**
 * Suspend lambdas launched from [MainFragment]; [variant] selects which body runs.
 */
class MainFragmentSuspendLambda2(
    val fragment: MainFragment,
    completion: ic1?,
    val variant: Byte,
) : kq7(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Holds the argument given to create. Each branch casts it to its own type, so a value of the
     * wrong type throws ClassCastException.
     */
    var value: Any? = null

    /**
     * Each call builds a new instance, so stored values never leak between runs of the same
     * lambda.
     */
    override fun create(value: Any?, completion: ic1): ic1 =
        MainFragmentSuspendLambda2(fragment, completion, variant).apply { this.value = value }

    /**
     * p2 must be an ic1, or the cast throws before any body runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1, p2 as ic1) as MainFragmentSuspendLambda2).invokeSuspend(Unit)

    override fun invokeSuspend(`$result`: Any?): Any? {
        when (variant) {
            0.toByte() -> {
                val result = value as LocationPagerState?
                val coroutine_suspended = ud1.COROUTINE_SUSPENDED
                u76.m(`$result`)
                if (result != null) {
                    MainFragment.DEFAULT_INDEX
                    val adapter = fragment.pagerAdapter.value as LocationPagerAdapter
                    val count = result.count
                    // The notification happens only when the count really changes. It mirrors the
                    // PagerAdapter change notice: the ViewPager observer is read and notified
                    // under the adapter's lock, then every registered observer is told.
                    if (adapter.pageCount != count) {
                        adapter.pageCount = count
                        synchronized(adapter) {
                            val observer: DataSetObserver? = adapter.mViewPagerObserver
                            observer?.onChanged()
                        }
                        adapter.mObservable.notifyChanged()
                    }
                    val dotCount = result.count
                    val positionOffset = result.positionOffset
                    val binding = fragment.pagerHolder as FragmentMainBinding?
                    if (binding != null) {
                        val pageIndicator: LinearLayout = binding.pageIndicator
                        // Dots are reconciled with the page count from the end. For example, 5
                        // children and a count of 3 remove the views at 3 and 4; 3 children and a
                        // count of 5 inflate two more dots.
                        if (dotCount != pageIndicator.childCount) {
                            if (dotCount < pageIndicator.childCount) {
                                try {
                                    // removeViewsInLayout does not request a layout itself, which
                                    // is why requestLayout follows. A bad range is logged instead
                                    // of crashing.
                                    pageIndicator.removeViewsInLayout(dotCount, pageIndicator.childCount - dotCount)
                                } catch (e: IndexOutOfBoundsException) {
                                    AppLog.error(e, "inconsistent data")
                                }
                                pageIndicator.requestLayout()
                            } else if (dotCount > pageIndicator.childCount) {
                                repeat(dotCount - pageIndicator.childCount) {
                                    // Inflated with attachToRoot false, so addView is the only
                                    // place where the dot joins the indicator.
                                    pageIndicator.addView(
                                        fragment.layoutInflater.inflate(R.layout.item_location_dot, pageIndicator, false)
                                    )
                                }
                            }
                        }
                        // The current dot fades out as the next one fades in while the pager scrolls.
                        val currentIndex = positionOffset.toInt()
                        // currentWeight is 1 minus the fractional part of a non-negative offset,
                        // so it lies in (0, 1]. For example, an offset of 1.3 gives index 1,
                        // weight 0.7 and currentAlpha 0.7 × 0.4 + 0.25 = 0.53.
                        val currentWeight = 1.0f - positionOffset + currentIndex
                        val currentAlpha = currentWeight * 0.39999998f + 0.25f
                        val nextIndex = currentIndex + 1
                        // nextAlpha is computed from 1.0f and currentWeight by
                        // SharedOutlines.scaledDifference, with the same 0.4 and 0.25 factors.
                        val nextAlpha = SharedOutlines.scaledDifference(1.0f, currentWeight, 0.39999998f, 0.25f)
                        val childCount = pageIndicator.childCount
                        for (index in 0 until childCount) {
                            // Only the current and next dots get computed alphas; every other dot
                            // stays at the base 0.25f.
                            pageIndicator.getChildAt(index)
                                .setAlpha(if (index == currentIndex) currentAlpha else if (index == nextIndex) nextAlpha else 0.25f)
                        }
                        // 0 and 8 are View.VISIBLE and View.GONE, so a single page or no pages
                        // hides the indicator.
                        pageIndicator.setVisibility(if (dotCount > 1) 0 else 8)
                    }
                    val pendingPage = fragment.currentPage
                    val range = ea6.h(0, result.count)
                    var page: Int? = null
                    // A pending page is used only when it lies between range.d and range.e
                    // inclusive. A null page, or one out of range, leaves the pager where it is.
                    if (pendingPage != null) {
                        val pageValue: Int = pendingPage
                        if (range.d <= pageValue && pageValue <= range.e) {
                            page = pendingPage
                        }
                    }
                    if (page != null) {
                        val pageBinding = fragment.pagerHolder as FragmentMainBinding?
                        if (pageBinding != null) {
                            // The binding is read again here, so the pager moves only if
                            // pagerHolder is still a non-null binding.
                            val viewPager: ViewPager = pageBinding.viewPager
                            viewPager.N = false
                            viewPager.u(page, 0, false, false)
                        }
                    }
                }
            }
            1.toByte() -> {
                val result = value as LoadedData?
                val coroutine_suspended = ud1.COROUTINE_SUSPENDED
                u76.m(`$result`)
                if (result != null) {
                    // A null LoadedData does nothing. Otherwise the data store, state and request
                    // are passed to ForecastLoadLambda, which is started on the fragment's
                    // ioCoroutineScope.
                    val dataStore: ForecastDataStore = result.forecastDataStore
                    val state = result.state
                    val request = result.request
                    MainFragment.DEFAULT_INDEX
                    p29.H(
                        fragment.ioCoroutineScope,
                        null, null,
                        ForecastLoadLambda(request, dataStore, fragment, state, null),
                        3,
                    )
                }
            }
            2.toByte() -> {
                val result = value as td1
                val coroutine_suspended = ud1.COROUTINE_SUSPENDED
                u76.m(`$result`)
                // Three launch lambdas, variants 0, 1 and 2, are started in the given scope. The
                // last two get fragment.ioDispatcher. The body does not keep anything p29.H
                // returns.
                p29.H(
                    result,
                    null, null,
                    MainFragmentLaunchLambda(fragment, null, 0),
                    3,
                )
                p29.H(
                    result,
                    fragment.ioDispatcher,
                    null,
                    MainFragmentLaunchLambda(fragment, null, 1),
                    2,
                )
                p29.H(
                    result,
                    fragment.ioDispatcher,
                    null,
                    MainFragmentLaunchLambda(fragment, null, 2),
                    2,
                )
            }
            3.toByte() -> {
                val result = value as String?
                val coroutine_suspended = ud1.COROUTINE_SUSPENDED
                u76.m(`$result`)
                MainFragment.DEFAULT_INDEX
                // The icon is chosen only when enable reads 0: a non-empty name gives
                // ic_location_use_my, and a null or empty one gives ic_add_location_now. Any other
                // value gives 0, which clears the left drawable.
                val iconRes = if ((fragment.mainViewModel.hasSelectableLocations.enable.value as Number).toInt() == 0) {
                    if (!result.isNullOrEmpty()) R.drawable.ic_location_use_my else R.drawable.ic_add_location_now
                } else {
                    0
                }
                val binding = fragment.pagerHolder as FragmentMainBinding?
                if (binding != null) {
                    val locationTextView: TextView = binding.locationTextView
                    // With the add-location icon, the label shows the add_location string and gets
                    // listener variant 0. Otherwise the label shows the name as given and gets
                    // listener variant 1.
                    if (iconRes == R.drawable.ic_add_location_now) {
                        locationTextView.setText(fragment.getString(R.string.add_location))
                        locationTextView.setOnClickListener(MainFragmentClickListener(fragment, 0))
                    } else {
                        locationTextView.setText(result)
                        locationTextView.setOnClickListener(MainFragmentClickListener(fragment, 1))
                    }
                }
                val iconBinding = fragment.pagerHolder as FragmentMainBinding?
                if (iconBinding != null) {
                    iconBinding.locationTextView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
                }
            }
            4.toByte() -> {
                val result = value as td1
                val coroutine_suspended = ud1.COROUTINE_SUSPENDED
                u76.m(`$result`)
                // Starts launch variant 4 on ioDispatcher, launch variant 5, then
                // MainFragmentSuspendLambda variant 1, all in the given scope.
                p29.H(
                    result,
                    fragment.ioDispatcher,
                    null,
                    MainFragmentLaunchLambda(fragment, null, 4),
                    2,
                )
                p29.H(
                    result,
                    null, null,
                    MainFragmentLaunchLambda(fragment, null, 5),
                    3,
                )
                p29.H(
                    result,
                    null, null,
                    MainFragmentSuspendLambda(fragment, null, 1),
                    3,
                )
            }
            else -> {
                val result = value as SubscriptionEvent?
                val coroutine_suspended = ud1.COROUTINE_SUSPENDED
                u76.m(`$result`)
                if (result != null) {
                    MainFragment.DEFAULT_INDEX
                    // The pager is initialised first if it is not ready, then the app navigates to
                    // the spot's SpotHandler. Only after that is null passed to the
                    // subscriptionEvent flow.
                    if (!fragment.isPagerReady) {
                        fragment.initPager()
                    }
                    val spot: SubscriptionSpot = result.spot
                    val directions = SpotHandler(spot)
                    Preconditions.navigateByAction(u49.q(fragment), directions)
                    val manager = fragment.deepLinkManager
                    val eventFlow = manager.subscriptionEvent
                    val currentEvent = eventFlow.value as SubscriptionEvent?
                    eventFlow.i(null)
                }
            }
        }
        // No branch returns COROUTINE_SUSPENDED. Each body finishes in one call and yields Unit.
        return Unit
    }

}
