package com.cysalix.weather.rainbow.ai.presentation.main.tempLocation

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.main.LockableNestedScrollView
import unnamed.AdapterCallbacks
import unnamed.AnalyticsExtensions
import unnamed.AnalyticsTrackerImpl
import unnamed.ArgsLazy
import unnamed.ArgumentProducers
import unnamed.BaseBindingDialogFragment
import unnamed.ChildViews
import unnamed.ClickId
import unnamed.CommonUtils
import unnamed.ComposeStates
import unnamed.DialogBSTempForecastBinding
import unnamed.FactoryProducers
import unnamed.Failures
import unnamed.FlowOps
import unnamed.ForecastItemAdapter
import unnamed.FragmentExtensions
import unnamed.FragmentResults
import unnamed.ItemCallbacks
import unnamed.LifecycleScopes
import unnamed.Logging
import unnamed.MutableIntValue
import unnamed.NavigationTarget
import unnamed.OwnerProducers
import unnamed.ResultCallbacks
import unnamed.SaveLimitDialogFragment
import unnamed.Screen
import unnamed.StoreProducers
import unnamed.SuspendBlocks
import unnamed.TempForecastBSDialogFragmentArgs
import unnamed.TempForecastCollectors
import unnamed.TempForecastInsetsListeners
import unnamed.TempForecastScrollListener
import unnamed.TempForecastViewModel
import unnamed.TimelineHelper
import unnamed.TimelinePicker
import unnamed.TimelineScrollCallback
import unnamed.TimelineTypeCallback
import unnamed.UiElement
import unnamed.ViewInsets
import unnamed.ViewModelScopes

class TempForecastBSDialogFragment : BaseBindingDialogFragment<DialogBSTempForecastBinding>(), View.OnClickListener {

    lateinit var adapter: ForecastItemAdapter

    var timelineHelper: TimelineHelper? = null
    var timelinePicker: TimelinePicker? = null

    private val screen = Screen.TEMP_FORECAST

    /**
     * The owner lazy uses LazyThreadSafetyMode.NONE, so it must be first read on one thread. It is
     * resolved once and shared by both store producers and the factory, so all three see the same
     * owner.
     */
    val viewModel: TempForecastViewModel by run {
        val ownerProducer = OwnerProducers(this, 18)
        val owner = lazy(LazyThreadSafetyMode.NONE, OwnerProducers(ownerProducer, 19))
        FragmentExtensions.viewModelLazy(
            this,
            TempForecastViewModel::class,
            StoreProducers(owner, 14),
            StoreProducers(owner, 15),
            FactoryProducers(this, owner, 21),
        )
    }

    val args: TempForecastBSDialogFragmentArgs by ArgsLazy(
        TempForecastBSDialogFragmentArgs::class,
        ArgumentProducers(this, 7),
    )

    val selectedPosition: MutableIntValue = ComposeStates.mutableInt(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate under the same key that showTempLocationIfNeeded passes to
        // SaveLimitDialogFragment, so that dialog's result comes back here.
        FragmentResults.setResultListener(this, "REQUEST_KEY_TEMP_LOCATION", ResultCallbacks(22))
    }

    override fun createBinding(): DialogBSTempForecastBinding? {
        val view = layoutInflater.inflate(R.layout.dialog_b_s_temp_forecast, null, false)
        var id = R.id.barrier_condition
        // Every required child must be present; otherwise the first missing id is reported.
        run {
            // The barrier, the content constraint layout and the map card are only checked for
            // presence; the binding does not receive them.
            if (ChildViews.findById<Barrier>(view, id) == null) return@run
            id = R.id.close_button
            val closeButton = ChildViews.findById<MaterialButton>(view, id) ?: return@run
            id = R.id.constraint_layout_content
            if (ChildViews.findById<ConstraintLayout>(view, id) == null) return@run
            id = R.id.frame_layout_top_bar
            val frameLayoutTopBar = ChildViews.findById<FrameLayout>(view, id) ?: return@run
            id = R.id.image_view_map
            val imageViewMap = ChildViews.findById<ImageView>(view, id) ?: return@run
            id = R.id.image_view_now_bg
            val imageViewNowBg = ChildViews.findById<ImageView>(view, id) ?: return@run
            id = R.id.lnsv
            val lnsv = ChildViews.findById<LockableNestedScrollView>(view, id) ?: return@run
            id = R.id.mcv_map
            if (ChildViews.findById<MaterialCardView>(view, id) == null) return@run
            id = R.id.progress_bar_map_temperature
            val progressBarMapTemperature = ChildViews.findById<ProgressBar>(view, id) ?: return@run
            id = R.id.progress_bar_now
            val progressBarNow = ChildViews.findById<ProgressBar>(view, id) ?: return@run
            id = R.id.recycler_view
            val recyclerView = ChildViews.findById<RecyclerView>(view, id) ?: return@run
            id = R.id.save_button
            val saveButton = ChildViews.findById<MaterialButton>(view, id) ?: return@run
            id = R.id.text_view_aqi
            val textViewAqi = ChildViews.findById<TextView>(view, id) ?: return@run
            id = R.id.text_view_condition
            val textViewCondition = ChildViews.findById<TextView>(view, id) ?: return@run
            id = R.id.text_view_coverage
            val textViewCoverage = ChildViews.findById<TextView>(view, id) ?: return@run
            id = R.id.text_view_degree_symbol
            val textViewDegreeSymbol = ChildViews.findById<TextView>(view, id) ?: return@run
            id = R.id.text_view_degrees
            val textViewDegrees = ChildViews.findById<TextView>(view, id) ?: return@run
            id = R.id.text_view_feels
            val textViewFeels = ChildViews.findById<TextView>(view, id) ?: return@run
            id = R.id.text_view_humidity
            val textViewHumidity = ChildViews.findById<TextView>(view, id) ?: return@run
            id = R.id.text_view_location
            val textViewLocation = ChildViews.findById<TextView>(view, id) ?: return@run
            id = R.id.text_view_map_loading
            val textViewMapLoading = ChildViews.findById<TextView>(view, id) ?: return@run
            id = R.id.text_view_map_temperature
            val textViewMapTemperature = ChildViews.findById<TextView>(view, id) ?: return@run
            id = R.id.text_view_uvi
            val textViewUvi = ChildViews.findById<TextView>(view, id) ?: return@run
            // The root is cast to FrameLayout, so a layout whose root is any other view type
            // throws ClassCastException here.
            return DialogBSTempForecastBinding(
                view as FrameLayout,
                closeButton,
                frameLayoutTopBar,
                imageViewMap,
                imageViewNowBg,
                lnsv,
                progressBarMapTemperature,
                progressBarNow,
                recyclerView,
                saveButton,
                textViewAqi,
                textViewCondition,
                textViewCoverage,
                textViewDegreeSymbol,
                textViewDegrees,
                textViewFeels,
                textViewHumidity,
                textViewLocation,
                textViewMapLoading,
                textViewMapTemperature,
                textViewUvi,
            )
        }
        Failures.throwNullPointer("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    override fun getScreenType(): Screen = screen

    override fun bindContent(binding: DialogBSTempForecastBinding) {
        val recyclerView = binding.recyclerView
        ViewInsets.setListener(recyclerView, TempForecastInsetsListeners(this, 0))
        binding.lnsv.setOnScrollChangeListener(TempForecastScrollListener(this))
        val saveButton = binding.saveButton
        // When showSaveButton is false the button is GONE; its click listener is still set below
        // but cannot fire.
        saveButton.visibility = if (args.showSaveButton) View.VISIBLE else View.GONE

        adapter = ForecastItemAdapter(
            analytics,
            AdapterCallbacks(1),
            ResultCallbacks(21),
            ItemCallbacks(11),
            AdapterCallbacks(2),
            ItemCallbacks(12),
            ItemCallbacks(13),
            TimelineTypeCallback(
                3,
                this,
                TempForecastBSDialogFragment::class.java,
                "chooseTimelineType",
                "chooseTimelineType(Lcom/cysalix/weather/rainbow/ai/presentation/main/locationForecast/adapter/dto/TimelineType;ZZ)V",
                0,
                3,
            ),
            TimelineScrollCallback(
                1,
                this,
                TempForecastBSDialogFragment::class.java,
                "onTimelinePickerScroll",
                "onTimelinePickerScroll(Z)V",
                0,
                0,
            ),
        )
        // The adapter is configured, refreshed and has its view types registered in the shared
        // pool before it is attached to the RecyclerView.
        adapter.setPrecipReportVisible(false)
        adapter.refresh()
        adapter.registerViewTypes(recyclerView.recycledViewPool)
        recyclerView.adapter = adapter
        // Lets the list pass its scroll to the enclosing lnsv instead of consuming it.
        recyclerView.isNestedScrollingEnabled = true

        CommonUtils.launch(LifecycleScopes.of(this), null, null, TempForecastCollectors(this, null, 1), 3)

        val tempLocation = args.tempLocation
        // An empty name means args carry no usable label, so two extra collectors run; otherwise
        // the name from args is written directly.
        if (tempLocation.name.isEmpty()) {
            CommonUtils.launch(LifecycleScopes.of(this), null, null, TempForecastCollectors(this, null, 2), 3)
            CommonUtils.launch(LifecycleScopes.of(this), null, null, TempForecastCollectors(this, null, 4), 3)
        } else {
            // Writes through currentBinding; if that is null the location label stays unset.
            val locationBinding = currentBinding
            if (locationBinding != null) {
                locationBinding.textViewLocation.text = args.tempLocation.name
            }
        }

        CommonUtils.launch(LifecycleScopes.of(this), null, null, TempForecastCollectors(this, null, 5), 3)
        CommonUtils.launch(LifecycleScopes.of(this), null, null, TempForecastCollectors(this, null, 6), 3)
        binding.closeButton.setOnClickListener(this)
        saveButton.setOnClickListener(this)
        // The map image gets a listener only when opened with this request key, so the
        // image_view_map branch of onClick is unreachable for other callers.
        if(args.requestKey == "MAP_FRAGMENT_REQUEST_KEY"){
            binding.imageViewMap.setOnClickListener(this)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.close_button -> {
                // Cast to AnalyticsTrackerImpl; any other implementation throws
                // ClassCastException.
                val tracker = analytics as AnalyticsTrackerImpl
                tracker.logClick(ClickId.CLOSE, UiElement.NAVIGATION_BAR, screen)
                dismiss()
            }
            R.id.save_button -> {
                // Runs in the view lifecycle scope, so the save work is cancelled when the view is
                // destroyed.
                CommonUtils.launch(LifecycleScopes.of(viewLifecycleOwner), null, null, SuspendBlocks(this, null, 13), 3)
            }
            R.id.image_view_map -> {
                AnalyticsExtensions.logNavigation(analytics, UiElement.MINI_MAP, screen, NavigationTarget.SHOW_FULL_MAP)
                // Dismissing here also triggers onDismiss, which posts the result to the caller.
                dismiss()
            }
            else -> Unit
        }
    }

    /**
     * Every dismissal, by close, map tap or any other way, posts to args.requestKey and echoes
     * back the isAnimationRunning flag the caller passed in.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val requestKey = args.requestKey
        val isAnimationRunning = args.isAnimationRunning
        FragmentResults.setResult(
            this,
            requestKey,
            FragmentExtensions.bundleFrom("ARG_KEY_IS_ANIMATION_RUNNING" to isAnimationRunning)
        )
    }

    // Returns true while fewer than five locations are saved; otherwise shows the limit dialog.
    suspend fun showTempLocationIfNeeded(): Boolean {
        val currentViewModel = viewModel
        val savedLocations = FlowOps.toStateFlow(
            currentViewModel.locationsRepository.savedLocations(),
            ViewModelScopes.of(currentViewModel),
        )
        // At most five saved locations: with 4 saved this is true, with 5 it is false and the
        // limit dialog is shown.
        val canAdd = savedLocations.value.size < 5
        if (!canAdd) {
            val dialog = SaveLimitDialogFragment()
            // This key matches the listener registered in onCreate.
            dialog.arguments = FragmentExtensions.bundleFrom("ARG_KEY_REQUEST_KEY" to "REQUEST_KEY_TEMP_LOCATION")
            // Showing a dialog after state is saved throws IllegalStateException; the check avoids
            // the usual case, and the catch logs the rest without rethrowing. The return value
            // does not depend on whether the dialog appeared.
            if (!isStateSaved && isAdded) {
                try {
                    dialog.show(parentFragmentManager, "tag")
                } catch (e: IllegalStateException) {
                    Logging.tree.error(e, "(!isStateSaved && isAdded) doesn't help")
                }
            }
        }
        return canAdd
    }
}
