/*
 * Drives the forecast page for the current location. It inflates and binds the layout, wires up
 * the list, insets and click handlers, reports permission state to analytics, and forwards scroll
 * offsets to the parent MainFragment. createBinding must return a ScrollBinding before bindContent
 * can wire views from it. Scroll changes reach the parent both directly from onScrollChange and
 * through scrollPositionFlow, whose collector is started once in onCreate. Permission requests go
 * through launchers registered at construction, and their results are handed to the shared
 * PermissionViewModel. The two pending flags are cleared in onResume, which sends an analytics
 * event only if the related access is then found enabled.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.main.LockableNestedScrollView
import com.cysalix.weather.rainbow.ai.presentation.main.MainFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Shows the forecast for the device's current location.
 */
class AutoLocationForecastFragment : BaseBindingFragment<ScrollBinding>(), View.OnClickListener, OnScrollChangeListener {

    private val forecastViewModel: ForecastViewModel by viewModels()
    private val permissionViewModel: PermissionViewModel by activityViewModels()
    private val skeletonTag: String = "skeleton"
    /**
     * Created on the first tap of the grant-access text and kept for the fragment's lifetime.
     */
    private val locationPermissionRequest: LocationPermissionRequest by lazy { LocationPermissionRequest() }
    /**
     * Outlives each view: the same adapter is reattached in every bindContent and detached in
     * onDestroyView.
     */
    private val forecastAdapter: ForecastItemAdapter by lazy { ForecastItemAdapter() }
    /**
     * Registered in property initializers so that registration happens before the fragment is
     * created, which the Activity Result API requires. The granted flag is handed to the
     * activity-scoped PermissionViewModel.
     */
    val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        permissionViewModel.onNotificationPermissionResult(isGranted)
    }
    /**
     * The result callback of this launcher does nothing.
     */
    val backgroundLocationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
    val locationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        permissionViewModel.onLocationPermissionResult(result)
    }
    /**
     * Holds the latest scroll offset, starting at 0. A StateFlow drops a value equal to its
     * current one, so a repeated identical offset reaches the collector only once.
     */
    private val scrollPositionFlow = MutableStateFlow(0)
    /**
     * Set while the user is granting notification access outside the app; checked on resume.
     */
    var notificationPermissionPending = false
    /**
     * Cleared and checked in onResume; if it was set and background location is granted by then,
     * an always-allow analytics event is sent.
     */
    var locationPermissionPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the delegated properties creates both view models now, during onCreate, instead
        // of on first use.
        permissionViewModel
        forecastViewModel

        // Runs for the fragment's whole lifecycle rather than the view's, and is cancelled with
        // the fragment. The cast expects the parent to be a MainFragment or absent; with no parent
        // the call is skipped.
        lifecycleScope.launch {
            scrollPositionFlow.collect { position ->
                (parentFragment as MainFragment?)?.putPageColor(0, position)
            }
        }
    }

    override fun onDestroyView() {
        // The adapter is a fragment property that outlives the view, so the RecyclerView's
        // reference to it is dropped before the view is torn down.
        binding?.apply {
            recyclerView.adapter = null
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Logs.d("onResume")

        // Each flag is reset before the check, so the check runs once per return to the fragment,
        // whatever the outcome.
        if (notificationPermissionPending) {
            notificationPermissionPending = false
            // Only the precipitation channel is checked here; the event is sent when that channel
            // is enabled after the user comes back.
            if (UnitsPrefs.areNotificationChannelsEnabled(requireContext(), "notification_channel_precipitation")) {
                AnalyticsTracker.trackEvent(analytics, "notifications", "system_settings", "no_notification", "allow")
            }
        }

        if (locationPermissionPending) {
            locationPermissionPending = false
            if (UnitsPrefs.hasBackgroundLocationPermission(requireContext())) {
                AnalyticsTracker.trackEvent(analytics, "location", "location_banner", "no_bg_location", "always_allow")
            }
        }
    }

    override fun createBinding(): ScrollBinding? {
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.fragment_auto_location_forecast, null, false)
        // Id of the view being looked up; reported if it is missing.
        var viewId = R.id.barrier_condition
        // Each lookup first stores its id in viewId, and the first missing view returns from run,
        // so control falls through to the error below naming exactly that id. For example, if
        // image_view_map is absent, viewId still holds R.id.image_view_map. The barrier, content
        // layout and subtitle must be present even though they are not stored in the binding.
        run {
            ViewBindings.findChildViewById<Barrier>(view, viewId) ?: return@run
            viewId = R.id.constraint_layout_content
            ViewBindings.findChildViewById<ConstraintLayout>(view, viewId) ?: return@run
            viewId = R.id.group_grant_access
            val idGroupGrantAccess = ViewBindings.findChildViewById<Group>(view, viewId) ?: return@run
            viewId = R.id.group_now_texts
            val idGroupNowTexts = ViewBindings.findChildViewById<Group>(view, viewId) ?: return@run
            viewId = R.id.image_view_map
            val idImageViewMap = ViewBindings.findChildViewById<ImageView>(view, viewId) ?: return@run
            viewId = R.id.image_view_now_bg
            val idImageViewNowBg = ViewBindings.findChildViewById<ImageView>(view, viewId) ?: return@run
            viewId = R.id.lnsv
            val idLnsv = ViewBindings.findChildViewById<LockableNestedScrollView>(view, viewId) ?: return@run
            viewId = R.id.mcv_map
            val idMcvMap = ViewBindings.findChildViewById<MaterialCardView>(view, viewId) ?: return@run
            viewId = R.id.progress_bar_now
            val idProgressBarNow = ViewBindings.findChildViewById<ProgressBar>(view, viewId) ?: return@run
            viewId = R.id.recycler_view
            val idRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, viewId) ?: return@run
            viewId = R.id.text_view_access_location_subtitle
            ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.text_view_access_location_title
            val idTextViewAccessLocationTitle = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.text_view_aqi
            val idTextViewAqi = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.text_view_condition
            val idTextViewCondition = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.text_view_coverage
            val idTextViewCoverage = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.text_view_degree_symbol
            val idTextViewDegreeSymbol = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.text_view_degrees
            val idTextViewDegrees = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.text_view_feels
            val idTextViewFeels = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.text_view_grant_access
            val idTextViewGrantAccess = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.text_view_humidity
            val idTextViewHumidity = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.text_view_map_loading
            val idTextViewMapLoading = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.text_view_uvi
            val idTextViewUvi = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.view_bottom_inset
            val idViewBottomInset = ViewBindings.findChildViewById<View>(view, viewId) ?: return@run
            // The inflated root must be a FrameLayout, otherwise this cast throws.
            return ScrollBinding(
                view as FrameLayout,
                idGroupGrantAccess,
                idGroupNowTexts,
                idImageViewMap,
                idImageViewNowBg,
                idLnsv,
                idMcvMap,
                idProgressBarNow,
                idRecyclerView,
                idTextViewAccessLocationTitle,
                idTextViewAqi,
                idTextViewCondition,
                idTextViewCoverage,
                idTextViewDegreeSymbol,
                idTextViewDegrees,
                idTextViewFeels,
                idTextViewGrantAccess,
                idTextViewHumidity,
                idTextViewMapLoading,
                idTextViewUvi,
                idViewBottomInset,
            )
        }
        // Reached only when a lookup failed; null is returned after the failure is reported.
        BindingErrors.fail("Missing required view with ID: " + view.resources.getResourceName(viewId))
        return null
    }

    override fun getScreenType(): AnalyticsScreen? {
        return null
    }

    /**
     * Receives offsets from the scroll view registered in bindContent. The parent is updated at
     * once, and the stored value lets the collector started in onCreate forward it too.
     */
    override fun onScrollChange(v: NestedScrollView, scrollY: Int) {
        (parentFragment as MainFragment?)?.putPageColor(0, scrollY)
        scrollPositionFlow.value = scrollY
    }

    override fun bindContent(binding: ScrollBinding) {
        val recyclerView = binding.recyclerView
        // Foreground plus background location gives always_allow, foreground only gives allow, and
        // no location access gives dont_allow. Background access is checked only once foreground
        // access is granted.
        val enabledLocationAccess = if (UnitsPrefs.hasLocationPermission(requireContext())) {
            if (UnitsPrefs.hasBackgroundLocationPermission(requireContext())) {
                "always_allow"
            } else {
                "allow"
            }
        } else {
            "dont_allow"
        }
        (analytics as Analytics).setUserProperty("location_perm", enabledLocationAccess)
        // This channel check takes no channel id, unlike the one in onResume.
        val enablePostNotificationsPermission =
            if (UnitsPrefs.areNotificationChannelsEnabled(requireContext())) {
                "allow"
            } else {
                "dont_allow"
            }
        (analytics as Analytics).setUserProperty("notification_perm", enablePostNotificationsPermission)
        val itemAdapter = forecastAdapter
        val degreesView = binding.textViewDegrees
        // The adapter is given the list's recycled view pool before it is attached.
        itemAdapter.registerViewTypes(recyclerView.recycledViewPool)
        with(recyclerView) {
            this.adapter = forecastAdapter
            isNestedScrollingEnabled = true
        }

        binding.scrollView.setOnScrollChangeListener(this)
        // The listener sits on the temperature view but resizes the bottom spacer to the system
        // bars' bottom inset, so a 48 px navigation bar gives a 48 px spacer. The insets are
        // returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(degreesView) { _, insets ->
            binding.viewBottomInset.updateLayoutParams {
                height = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            }
            insets
        }

        // All of these views route to onClick, which branches on view id; the map card's id is
        // mcv_map.
        degreesView.setOnClickListener(this)
        binding.textViewDegreeSymbol.setOnClickListener(this)
        binding.textViewUvi.setOnClickListener(this)
        binding.textViewAqi.setOnClickListener(this)
        binding.textViewHumidity.setOnClickListener(this)
        binding.textViewGrantAccess.setOnClickListener(this)
        binding.mapCard.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Ids with no matching branch do nothing.
        when (v.id) {
            R.id.text_view_location -> {
                (analytics as Analytics).track("test_current_weather_location_tap")
            }
            R.id.text_view_degrees,
            R.id.text_view_degree_symbol -> {
                (analytics as Analytics).track("test_current_weather_temperature_tap")
            }
            R.id.text_view_uvi -> {
                (analytics as Analytics).track("test_current_weather_uvi_tap")
            }
            R.id.text_view_humidity -> {
                (analytics as Analytics).track("test_current_weather_humidity_tap")
            }
            R.id.text_view_grant_access -> {
                (analytics as Analytics).trackButtonTap(
                    AnalyticsButton.USE_MY_LOCATION,
                    AnalyticsEvent.CURRENT_WEATHER,
                    AnalyticsScreen.FORECAST
                )
                Logs.d("requestLocationPermission")
                // Without foreground location, the multi-permission request is launched and its
                // result goes to PermissionViewModel; with foreground location, the flow moves on
                // to background location.
                if (!UnitsPrefs.hasLocationPermission(requireContext())) {
                    locationPermissionRequest.launch(locationPermissionLauncher)
                } else {
                    requestBackgroundLocation(this)
                }
            }

            R.id.mcv_map -> {
                // The tap is logged first, then the parent is asked to show its bottom sheet; with
                // no parent, nothing is shown.
                AnalyticsTracker.trackMapTap(analytics, AnalyticsEvent.MINI_MAP, AnalyticsScreen.FORECAST, MapAction.SHOW_FULL_MAP)
                (parentFragment as MainFragment?)?.showBottomSheetIfNeeded()
            }
        }
    }

}
