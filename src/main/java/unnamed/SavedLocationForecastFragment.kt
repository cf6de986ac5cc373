/*
 * Shows the current weather and the forecast for one saved location as a page inside MainFragment.
 * onCreate gives the lazily created forecast index to the view model and starts loadWeather.
 * createBinding inflates the layout and resolves each required child view, and onViewBound wires
 * the recycler adapter, the scroll listener, the bottom inset sizing and the click listeners.
 * Scroll offsets go to the parent's page color and into scrollState, and taps are logged to
 * analytics. forecastBound makes sure a screen close is logged only after a view has been bound.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.main.LockableNestedScrollView
import com.cysalix.weather.rainbow.ai.presentation.main.MainFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SavedLocationForecastFragment : BaseBindingFragment<SavedLocationForecastBinding>(), View.OnClickListener, ScrollListener {

    /**
     * The injected fields are set by Hilt; reading one before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject @IoDispatcher lateinit var ioDispatcher: CoroutineDispatcher
    @Inject lateinit var tracker: AppConfig
    @Inject lateinit var settings: AppSettings
    /**
     * Set to true in onViewBound and never reset, so every view destruction after the first
     * binding logs a screen close.
     */
    private var forecastBound = false

    private val viewModel by viewModels<LocationViewModel>()
    /**
     * Built once, with this fragment as its listener, and reused across view recreations, which is
     * why onDestroyView detaches it from the old RecyclerView.
     */
    private val adapter by lazy { createForecastAdapter(/* forecastListener = */ this) }
    /**
     * Created on first use; onCreate hands it to the view model, and onScrollChange reports inc()
     * of it as this page's position.
     */
    private val forecastIndex by lazy { createForecastIndex() }
    /**
     * Holds the latest vertical scroll offset from onScrollChange, starting at 0.
     */
    private val scrollState = MutableStateFlow(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.forecastIndex = forecastIndex
        // Runs in the fragment's lifecycle scope rather than the view's, so loading survives view
        // recreation and stops only when the fragment is destroyed.
        lifecycleScope.launch { loadWeather() }
    }

    override fun onDestroyView() {
        // Clearing the adapter lets the long-lived adapter drop its link to the destroyed
        // RecyclerView.
        binding?.recyclerView?.adapter = null
        if (forecastBound) {
            (analyticsManager as AnalyticsTracker).trackScreenClosed(screen = AnalyticsScreen.FORECAST)
        }

        // The base class is told about the destroyed view only after the cleanup above has read
        // binding.
        super.onDestroyView()
    }

    override fun createBinding(): SavedLocationForecastBinding {
        // The layout is inflated with no parent and is not attached; its root is later cast to
        // FrameLayout.
        val view = layoutInflater.inflate(R.layout.fragment_saved_location_forecast, null, false)
        // Required children are looked up in turn; id keeps the first one that is missing
        var id = R.id.barrier_condition
        // The do-while(false) runs once and serves only as a block that break can leave; a
        // complete lookup returns from inside it, so reaching the throw means a view was not
        // found.
        lookup@ do {
            // The barrier and the constraint layout are checked for presence only; the binding
            // does not keep them.
            ViewBindings.findChildViewById<Barrier>(view, id) ?: break@lookup
            id = R.id.constraint_layout_content
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@lookup
            id = R.id.image_view_map
            val imageViewMap = ViewBindings.findChildViewById<ImageView>(view, id) ?: break@lookup
            id = R.id.image_view_now_bg
            val imageViewNowBg = ViewBindings.findChildViewById<ImageView>(view, id) ?: break@lookup
            id = R.id.lnsv
            val lnsv = ViewBindings.findChildViewById<LockableNestedScrollView>(view, id) ?: break@lookup
            id = R.id.mcv_map
            val mcvMap = ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: break@lookup
            id = R.id.progress_bar_map_temperature
            val progressBarMapTemperature = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: break@lookup
            id = R.id.progress_bar_now
            val progressBarNow = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: break@lookup
            id = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: break@lookup
            id = R.id.text_view_aqi
            val textViewAqi = ViewBindings.findChildViewById<TextView>(view, id) ?: break@lookup
            id = R.id.text_view_condition
            val textViewCondition = ViewBindings.findChildViewById<TextView>(view, id) ?: break@lookup
            id = R.id.text_view_coverage
            val textViewCoverage = ViewBindings.findChildViewById<TextView>(view, id) ?: break@lookup
            id = R.id.text_view_degree_symbol
            val textViewDegreeSymbol = ViewBindings.findChildViewById<TextView>(view, id) ?: break@lookup
            id = R.id.text_view_degrees
            val textViewDegrees = ViewBindings.findChildViewById<TextView>(view, id) ?: break@lookup
            id = R.id.text_view_feels
            val textViewFeels = ViewBindings.findChildViewById<TextView>(view, id) ?: break@lookup
            id = R.id.text_view_humidity
            val textViewHumidity = ViewBindings.findChildViewById<TextView>(view, id) ?: break@lookup
            id = R.id.text_view_map_loading
            val textViewMapLoading = ViewBindings.findChildViewById<TextView>(view, id) ?: break@lookup
            id = R.id.text_view_map_temperature
            val textViewMapTemperature = ViewBindings.findChildViewById<TextView>(view, id) ?: break@lookup
            id = R.id.text_view_uvi
            val textViewUvi = ViewBindings.findChildViewById<TextView>(view, id) ?: break@lookup
            id = R.id.view_bottom_inset
            val viewBottomInset = ViewBindings.findChildViewById<View>(view, id) ?: break@lookup
            // Arguments must follow the binding constructor's order; a layout whose root is not a
            // FrameLayout throws ClassCastException here.
            return SavedLocationForecastBinding(
                view as FrameLayout, imageViewMap, imageViewNowBg,
                lnsv, mcvMap, progressBarMapTemperature, progressBarNow, recyclerView, textViewAqi,
                textViewCondition, textViewCoverage, textViewDegreeSymbol, textViewDegrees, textViewFeels,
                textViewHumidity, textViewMapLoading, textViewMapTemperature, textViewUvi, viewBottomInset
            )
        } while (false)
        // Example: if image_view_map is absent, id still holds that id, and the message gives its
        // resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewBound(binding: SavedLocationForecastBinding) {
        forecastBound = true

        val recyclerView = binding.recyclerView
        adapter.setupViewPool(recyclerView.recycledViewPool)
        // The adapter is attached only after its view-pool setup on this RecyclerView's own pool.
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = true
        // This fragment is the scroll listener, so each scroll of the lockable scroll view reaches
        // onScrollChange below.
        binding.lnsv.setOnScrollChangeListener(this)


        // The bottom spacer takes the bottom inset of the system bars and display cutout combined,
        // the larger of the two; a 48 px navigation bar, for example, makes it 48 px tall.
        ViewCompat.setOnApplyWindowInsetsListener(binding.viewBottomInset) { view, insets ->
            view.updateLayoutParams {
                height = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
                ).bottom
            }
            // The insets are returned unconsumed, so other views still receive them.
            insets
        }

        //# Click listeners
        binding.viewBottomInset.setOnClickListener(this)
        // Every listener below is this fragment, and onClick tells the taps apart by view id.
        binding.mcvMap.setOnClickListener(this)

        //# Test listeners
        binding.textViewUvi.setOnClickListener(this)
        binding.textViewAqi.setOnClickListener(this)
        binding.textViewHumidity.setOnClickListener(this)
        binding.textViewDegrees.setOnClickListener(this)
        binding.textViewDegreeSymbol.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Both temperature views map to one event; the bottom spacer also has this listener but
        // falls into the no-op branch.
        when (v.id) {
            R.id.text_view_degrees, R.id.text_view_degree_symbol -> {
                (analyticsManager as AnalyticsTracker).trackEvent("test_current_weather_temperature_tap")
            }
            R.id.text_view_uvi -> {
                (analyticsManager as AnalyticsTracker).trackEvent("test_current_weather_uvi_tap")
            }
            R.id.text_view_aqi -> {
                (analyticsManager as AnalyticsTracker).trackEvent("test_current_weather_aqi_tap")
            }
            R.id.text_view_humidity -> {
                (analyticsManager as AnalyticsTracker).trackEvent("test_current_weather_humidity_tap")
            }
            // The map tap is logged before the parent is asked to observe the location id. With a
            // null parent the call is skipped, but a parent of another type throws
            // ClassCastException.
            R.id.mcv_map -> {
                trackMapTapAction(
                    tracker = analyticsManager,
                    event = AnalyticsEvent.MINI_MAP,
                    screen = AnalyticsScreen.FORECAST,
                    action = AnalyticsAction.SHOW_FULL_MAP
                )
                (parentFragment as MainFragment?)?.observeLocationId()
            }
            else -> {
                //Do nothing
            }
        }
    }

    /**
     * Each scroll passes this page's position and the new offset to the parent's page color, then
     * publishes the offset through scrollState.
     */
    override fun onScrollChange(scrollView: NestedScrollView, scrollY: Int) {
        (parentFragment as MainFragment?)?.putPageColor(
            position = forecastIndex.inc(),
            scrollY = scrollY
        )
        scrollState.value = scrollY
    }

    /**
     * Returns null, so this fragment reports no screen type of its own.
     */
    override fun getScreenType(): AnalyticsScreen? = null
}
