/*
 * Runs a bottom-sheet dialog that shows saved locations, a current-location row and search
 * suggestions, and hands a picked location back in one of two ways: by navigating to the forecast
 * or by posting a fragment result. createBinding inflates the layout and checks that every
 * required view exists. onBindingCreated then wires the search watcher, both list adapters, the
 * touch helper, the click handlers and a lifecycle coroutine. updateSearchResults and
 * updateMyLocationUi are suspend functions that do their heavy work on ioDispatcher and touch
 * views only while a binding exists. saveSavedLocation and returnSelectedLocation both read
 * navigatesToForecastLazy to choose the route.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.locationList

import android.content.DialogInterface
import android.view.GestureDetector
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.SavedLocationDataStore
import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import unnamed.ActionType
import unnamed.AnalyticsEvent
import unnamed.AnalyticsScreen
import unnamed.AnalyticsTracker
import unnamed.BaseBottomSheetDialogFragment
import unnamed.CurLocationDataStore
import unnamed.DelayProvider
import unnamed.EmptyProviderState
import unnamed.FragmentResults
import unnamed.FragmentValueProvider
import unnamed.ItemSpacing
import unnamed.ItemTouchCallback
import unnamed.ItemTouchHelper
import unnamed.ItemTouchHelperGestureListener
import unnamed.LocationHelper
import unnamed.LocationListBSDialogFragmentArgs
import unnamed.LocationListCallback
import unnamed.LocationListToTempForecastAction
import unnamed.LocationListToTempForecastDirections
import unnamed.LocationListViewModel
import unnamed.LocationRequestLambda
import unnamed.ModeToggleCoroutine
import unnamed.MultiActionFunction
import unnamed.MyLocationClickListener
import unnamed.ObjectFactory
import unnamed.ObserveCoroutine
import unnamed.ProfileBinding
import unnamed.ProviderState
import unnamed.ResultContract
import unnamed.SaveLocationCoroutine
import unnamed.SavedLocationAdapter
import unnamed.SavedLocationClickCallback
import unnamed.SavedLocationsCurWeather
import unnamed.ScriptHelpers
import unnamed.SearchSuggestionAdapter
import unnamed.SearchTextWatcher
import unnamed.UnitFormatter
import unnamed.UnitsPrefs
import unnamed.UpdateSearchCoroutine
import unnamed.ViewClickHandler

/**
 * Handles its own view clicks through onClick, which switches on the clicked view's id.
 */
class LocationListBSDialogFragment :
    BaseBottomSheetDialogFragment<ProfileBinding>(),
    View.OnClickListener {

    /**
     * Runs three pieces of work: the mode toggle launched in onClick, the save step in
     * updateMyLocationUi and the list build in updateSearchResults.
     */
    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    @Inject
    lateinit var defaultDispatcher: CoroutineDispatcher

    @Inject
    lateinit var locationHelper: LocationHelper

    /**
     * These three are assigned only in onBindingCreated. onClick and updateSearchResults read
     * them, and doing so earlier throws UninitializedPropertyAccessException.
     */
    lateinit var searchSuggestionAdapter: SearchSuggestionAdapter
    lateinit var savedLocationAdapter: SavedLocationAdapter
    lateinit var itemTouchHelper: ItemTouchHelper

    /**
     * Scoped to this fragment and created on first access through getViewModel, so it survives
     * configuration changes but not dismissal.
     */
    val viewModelLazy: Lazy<LocationListViewModel> = viewModels()

    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance.
     */
    val delayProviderLazy: Lazy<DelayProvider> = activityViewModels()

    /**
     * Supplies requestKey, the key under which returnSelectedLocation posts its result.
     */
    val argsLazy = navArgs<LocationListBSDialogFragmentArgs>()

    // Decides whether a picked location opens the forecast or is returned as a fragment result
    val navigatesToForecastLazy = lazy(FragmentValueProvider(this, 12))

    val objectFactoryLazy = lazy(ObjectFactory(0))

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment reaches CREATED. Registering later, such as in a click handler, throws
     * IllegalStateException.
     */
    val resultLauncher = registerForActivityResult(ResultContract(0), LocationListCallback(this))

    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.LOCATIONS

    /**
     * Inflates with no parent and attachToRoot false, then looks up each required child by id. The
     * first missing one aborts with a NullPointerException naming its resource entry, so removing
     * or renaming any of these ids in the layout fails here at creation. The root is cast to
     * ConstraintLayout, so the layout's top element must be one.
     */
    override fun createBinding(): ProfileBinding {
        val rootView = layoutInflater
            .inflate(R.layout.dialog_b_s_location_list, null, false)
        val i = R.id.acet_search
        val acetSearch = ViewBindings.findChildViewById<View>(rootView, i) as AppCompatEditText?
        if (acetSearch == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(i))
        }
        val i2 = R.id.constraint_layout_my_location
        val constraintLayoutMyLocation = ViewBindings.findChildViewById<View>(rootView, i2) as ConstraintLayout?
        if (constraintLayoutMyLocation == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(i2))
        }
        val i3 = R.id.image_view_back
        val imageViewBack = ViewBindings.findChildViewById<View>(rootView, i3) as MaterialButton?
        if (imageViewBack == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(i3))
        }
        val i4 = R.id.image_view_my_location_condition
        val myLocationCondition = ViewBindings.findChildViewById<View>(rootView, i4) as ImageView?
        if (myLocationCondition == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(i4))
        }
        val i5 = R.id.image_view_use_my_location
        val imView = ViewBindings.findChildViewById<View>(rootView, i5) as ImageView?
        if (imView == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(i5))
        }
        val i6 = R.id.recycler_view_saved_locations
        val recyclerViewSavedLocations = ViewBindings.findChildViewById<View>(rootView, i6) as RecyclerView?
        if (recyclerViewSavedLocations == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(i6))
        }
        val i7 = R.id.recycler_view_search_results
        val recyclerViewSearchResults = ViewBindings.findChildViewById<View>(rootView, i7) as RecyclerView?
        if (recyclerViewSearchResults == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(i7))
        }
        val i8 = R.id.text_view_current_location
        val tvCurrentLocation = ViewBindings.findChildViewById<View>(rootView, i8) as TextView?
        if (tvCurrentLocation == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(i8))
        }
        val i9 = R.id.text_view_mode
        val tvMode = ViewBindings.findChildViewById<View>(rootView, i9) as TextView?
        if (tvMode == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(i9))
        }
        val i10 = R.id.text_view_my_location_condition
        val tvMyLocationCondition = ViewBindings.findChildViewById<View>(rootView, i10) as TextView?
        if (tvMyLocationCondition == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(i10))
        }
        val i11 = R.id.text_view_my_location_name
        val tvMyLocationName = ViewBindings.findChildViewById<View>(rootView, i11) as TextView?
        if (tvMyLocationName == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(i11))
        }
        val i12 = R.id.text_view_my_location_temperature
        val tvMyLocationTemperature = ViewBindings.findChildViewById<View>(rootView, i12) as TextView?
        if (tvMyLocationTemperature == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(i12))
        }
        val i13 = R.id.text_view_no_saved_locations
        val tvNoSavedLocations = ViewBindings.findChildViewById<View>(rootView, i13) as TextView?
        if (tvNoSavedLocations == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(i13))
        }
        val i14 = R.id.text_view_saved_location
        val tvSavedLocation = ViewBindings.findChildViewById<View>(rootView, i14) as TextView?
        if (tvSavedLocation == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(i14))
        }
        val i15 = R.id.text_view_title
        val tvTitle = ViewBindings.findChildViewById<View>(rootView, i15) as TextView?
        if (tvTitle == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(i15))
        }
        val i16 = R.id.text_view_use_my_location
        val tvUseMyLocation = ViewBindings.findChildViewById<View>(rootView, i16) as TextView?
        if (tvUseMyLocation == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(i16))
        }
        // Kept as a plain View because only its click is used.
        val i18 = R.id.view_clear_search
        val vClearSearch = ViewBindings.findChildViewById<View>(rootView, i18)
        if (vClearSearch == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(i18))
        } else {
            return ProfileBinding(
                rootView as ConstraintLayout,
                acetSearch,
                constraintLayoutMyLocation,
                imageViewBack,
                myLocationCondition,
                imView,
                recyclerViewSavedLocations,
                recyclerViewSearchResults,
                tvCurrentLocation,
                tvMode,
                tvMyLocationCondition,
                tvMyLocationName,
                tvMyLocationTemperature,
                tvNoSavedLocations,
                tvSavedLocation,
                tvTitle,
                tvUseMyLocation,
                vClearSearch,
            )
        }
    }

    /**
     * Order matters: both adapters and the touch helper are stored in their lateinit fields before
     * the click listeners are set and before the coroutine is launched at the end.
     */
    override fun onBindingCreated(viewBinding: ProfileBinding) {
        val hu: ProfileBinding = viewBinding
        hu.acetSearch.addTextChangedListener(
            SearchTextWatcher(this)
        )
        val geocodeTapListener = MultiActionFunction(this, 19)
        val searchSuggestionAdapter = SearchSuggestionAdapter(geocodeTapListener)
        this.searchSuggestionAdapter = searchSuggestionAdapter
        hu.recyclerViewSearchResults.adapter = searchSuggestionAdapter

        // Sets the listener on the activity's decor view rather than on the sheet; onDismiss
        // removes it again.
        val decorView = requireActivity().window.decorView
        val d = LocationListCallback(this)
        ViewCompat.setOnApplyWindowInsetsListener(
            decorView,
            d
        )

        // The same adapter instance is handed to the touch callback, so touch gestures act on the
        // rows this adapter shows.
        val gq =
            SavedLocationAdapter(
                this,
                getAnalyticsManager(),
                SavedLocationClickCallback(this, 2)
            )
        this.savedLocationAdapter = gq
        this.itemTouchHelper = ItemTouchHelper(
            ItemTouchCallback(
                gq
            )
        )
        val y = hu.recyclerViewSavedLocations
        val z = this.itemTouchHelper
        // The identity check below skips reattaching to the same list, so repeating the call with
        // the same RecyclerView leaves its listeners as they are instead of adding duplicates.
        val q = z.mRecyclerView
        // Attaches the touch helper to the saved locations list, detaching it from a previous one first
        if (q !== y) {
            // The helper's item-touch listener is removed from the old list here and added to the
            // new one below, so it listens on one list at a time.
            val y1 = z.mOnItemTouchListener
            if (q != null) {
                q.removeItemDecoration(z)
                val q1 = z.mRecyclerView
                q1.mOnItemTouchListeners.remove(y1)
                // Clears the old list's intercepting listener so that list stops routing an
                // ongoing gesture to the detached helper.
                if (q1.mInterceptingOnItemTouchListener === y1) {
                    q1.mInterceptingOnItemTouchListener = null
                }
                val list = z.mRecyclerView.mOnChildAttachStateListeners
                list?.remove(z)
                // Pending recover animations are cancelled, their views are passed to clearView on
                // the old list, and the list of animations is then emptied.
                val p = z.mRecoverAnimations
                for (i in p.size - 1 downTo 0) {
                    val wp = p.get(0)
                    wp.mValueAnimator.cancel()
                    val q2 = z.mRecyclerView
                    val e = wp.mViewHolder
                    z.mCallback.clearView(
                        q2,
                        e
                    )
                }
                p.clear()
                z.mOverdrawChild = null
                // The velocity tracker is recycled and nulled, and a new one is not created during
                // attach.
                val s = z.mVelocityTracker
                if (s != null) {
                    s.recycle()
                    z.mVelocityTracker = null
                }
                val x = z.mItemTouchHelperGestureListener
                if (x != null) {
                    // Turns off long-press handling on the old gesture listener before dropping it
                    // and its detector.
                    x.mShouldReactToLongPress = false
                    z.mItemTouchHelperGestureListener = null
                }
                if (z.mGestureDetector != null) {
                    z.mGestureDetector = null
                }
            }
            z.mRecyclerView = y
            val resources = y.resources
            // Both swipe thresholds are read from dimension resources through the new list's
            // resources, so they are in pixels for the device's density.
            z.mSwipeEscapeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity)
            z.mMaxSwipeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity)
            ViewConfiguration.get(z.mRecyclerView.context).scaledTouchSlop
            z.mRecyclerView.addItemDecoration(z)
            z.mRecyclerView.mOnItemTouchListeners.add(y1)

            val q1 = z.mRecyclerView
            // RecyclerView creates its child-attach listener list lazily, so this creates it when
            // it is null before adding the helper.
            var list = q1.mOnChildAttachStateListeners
            if (list == null) {
                list = ArrayList()
                q1.mOnChildAttachStateListeners = list
            }
            list.add(z)

            // The gesture listener and detector are rebuilt against the new list's context.
            z.mItemTouchHelperGestureListener = ItemTouchHelperGestureListener(z)
            z.mGestureDetector = GestureDetector(z.mRecyclerView.context, z.mItemTouchHelperGestureListener)
        }

        y.adapter = this.savedLocationAdapter
        // addItemDecoration adds without replacing, so running this method twice on the same list
        // stacks the spacing.
        y.addItemDecoration(ItemSpacing(FragmentResults.dpToPx(10)))

        // All four views route to onClick. A click on a view id not matched there does nothing.
        hu.imageViewBack.setOnClickListener(this)
        hu.textViewTitle.setOnClickListener(this)
        hu.textViewMode.setOnClickListener(this)
        hu.viewClearSearch.setOnClickListener(this)

        lifecycleScope.launch(
            block = ObserveCoroutine(this, null, 3)
        )
    }

    /**
     * The binding is read as nullable, so a click arriving after the view is destroyed skips the
     * field clearing but still logs and navigates.
     */
    override fun onClick(view: View) {
        val id = view.id
        val hu = this.binding as ProfileBinding?
        when (id) {
            R.id.view_clear_search -> {
                // Setting the text to null empties the field, and the SearchTextWatcher added in
                // onBindingCreated sees this change like any other edit.
                hu?.acetSearch?.text = null
                (getAnalyticsManager() as AnalyticsTracker).logEvent(
                    "search_clear_tap",
                    mapOf(
                        Pair(
                            "screen",
                            AnalyticsScreen.LOCATIONS
                        )
                    )
                )
            }
            R.id.image_view_back,
            R.id.text_view_title -> {
                (getAnalyticsManager() as AnalyticsTracker).logAction(
                    ActionType.BACK,
                    AnalyticsEvent.LOCATIONS,
                    AnalyticsScreen.LOCATIONS
                )
                // Popping the back stack closes this dialog, so the back arrow and the title both
                // act as a close control.
                findNavController().popBackStack()
            }
            R.id.text_view_mode -> {
                // The flag, the current list and the edited items are captured on the main thread
                // at tap time and passed to the coroutine on ioDispatcher. Later list changes
                // therefore do not reach that run.
                lifecycleScope.launch(
                    ioDispatcher,
                    block = ModeToggleCoroutine(
                        getViewModel().providerState.value is EmptyProviderState,
                        this,
                        savedLocationAdapter.currentList,
                        savedLocationAdapter.editedItems,
                        null
                    )
                )
            }
        }
    }

    /**
     * The decor view belongs to the activity and outlives the dialog. Clearing the insets listener
     * before super.onDismiss stops it from holding onto this fragment.
     */
    override fun onDismiss(di: DialogInterface) {
        val decorView = requireActivity().window.decorView
        ViewCompat.setOnApplyWindowInsetsListener(decorView, null)
        super.onDismiss(di)
    }

    fun getViewModel(): LocationListViewModel = this.viewModelLazy.value

    /**
     * A null store makes this a no-op. Otherwise navigatesToForecastLazy picks one of two
     * direction types, and both carry the same store and flag.
     */
    fun saveSavedLocation(
        savedLocationDataStore: SavedLocationDataStore?,
        shouldReturnToTempForecastWithSameArgs: Boolean
    ) {
        if (savedLocationDataStore != null) {
            val navDirections = if (navigatesToForecastLazy.value as Boolean) {
                LocationListToTempForecastDirections(
                    savedLocationDataStore,
                    shouldReturnToTempForecastWithSameArgs
                )
            } else {
                LocationListToTempForecastAction(
                    savedLocationDataStore,
                    shouldReturnToTempForecastWithSameArgs
                )
            }
            ScriptHelpers.navigateSafe(findNavController(), navDirections)
        }
    }

    /**
     * When navigatesToForecastLazy is true, index 0 only dismisses, and any other index is turned
     * into a stored location and navigated with the flag false. Otherwise the index and
     * coordinates go back as a fragment result. For example, i = 2, d = 13.4, d1 = 52.5 gives
     * INDEX 2, LON 13.4f and LAT 52.5f. Note that d is stored under the LON key and d1 under the
     * LAT key, and null coordinates stay null in the bundle.
     */
    fun returnSelectedLocation(i: Int, d: Double?, d1: Double?) {
        if (navigatesToForecastLazy.value as Boolean) {
            if (i == 0) {
                dismiss()
                return
            }

            val lz = LocationRequestLambda(this, i, null, 2)
            // runBlocking blocks the calling thread until the lambda finishes. A null result skips
            // navigation and leaves the dialog open.
            val savedLocationDataStore =
                runBlocking(EmptyCoroutineContext, lz) as SavedLocationDataStore?
            if (savedLocationDataStore != null) {
                saveSavedLocation(savedLocationDataStore, false)
            }
            return
        }

        // The FragmentManager keeps the result and delivers it to the listener registered under
        // the same requestKey once that listener is at least STARTED, so dismissing right after is
        // fine.
        setFragmentResult(
            argsLazy.value.requestKey,
            bundleOf(
                Pair("LOCATION_LIST_BSD_FRAGMENT_ARG_KEY_LOCATION_INDEX", i),
                Pair("LOCATION_LIST_BSD_FRAGMENT_ARG_KEY_LOCATION_LON", d?.toFloat()),
                Pair("LOCATION_LIST_BSD_FRAGMENT_ARG_KEY_LOCATION_LAT", d1?.toFloat())
            )
        )

        dismiss()
    }

    /**
     * Returns at once when the binding is gone.
     */
    suspend fun updateMyLocationUi(
        hg: UnitFormatter,
        d: CurLocationDataStore?,
        store: ForecastDataStore,
    ) {
        val e = binding as ProfileBinding? ?: return
        // Without permission, tapping the row goes to the handler set just below. With permission,
        // it goes to MyLocationClickListener, and the visibility block at the end shows one group
        // of views or the other.
        val i1 = UnitsPrefs.hasLocationPermission(requireContext())
        if (!i1) {
            e.constraintLayoutMyLocation.setOnClickListener(
                ViewClickHandler(this, 6)
            )
        } else {
            if (d != null) {
                val s = d.key
                if (s != null) {
                    // Runs only when d and its key are both non-null. withContext suspends until
                    // the save finishes, so the click listener below is set afterwards.
                    withContext(ioDispatcher, SaveLocationCoroutine(store, this, hg, e, s, null))
                }
            }
            // The listener receives d even when it is null, because only the save step above is
            // guarded.
            e.constraintLayoutMyLocation.setOnClickListener(MyLocationClickListener(this, d, 0))
        }
        // 0 is View.VISIBLE and 8 is View.GONE. With permission, the four weather views show and
        // the use-my-location icon and text hide. Without permission, the reverse holds, so
        // exactly one group is visible.
        e.imageViewMyLocationCondition.visibility = if (i1) 0 else 8
        e.textViewMyLocationName.visibility = if (i1) 0 else 8
        e.textViewMyLocationCondition.visibility = if (i1) 0 else 8
        e.textViewMyLocationTemperature.visibility = if (i1) 0 else 8
        e.imageViewUseMyLocation.visibility = if (!i1) 0 else 8
        e.textViewUseMyLocation.visibility = if (i1) 8 else 0
    }

    /**
     * Does nothing unless b equals EmptyProviderState. The comparison is on the parameter, not on
     * the view model's current value.
     */
    suspend fun updateSearchResults(
        b: ProviderState,
        hg: UnitFormatter,
        list: List<Any>,
        curWeather: SavedLocationsCurWeather
    ) {
        if (b != EmptyProviderState) {
            return
        }
        // Builds the list for the saved-locations adapter on ioDispatcher and resumes here with
        // the result.
        val list1 =
            withContext(
                ioDispatcher,
                UpdateSearchCoroutine(list, b, curWeather, this, hg, null, 2)
            )
        // The three visibilities depend on two checks. If the new list and the suggestions are
        // both empty, only the no-saved-locations text shows. If the list has 3 rows and there are
        // no suggestions, the list and the mode toggle show. If any suggestions exist, all three
        // are hidden.
        val empty = list1.isEmpty()
        val f = searchSuggestionAdapter.currentList
        val empty1 = f.isEmpty()
        val hu = binding as ProfileBinding?
        hu?.textViewNoSavedLocations?.visibility = if (empty && empty1) 0 else 8
        val hu2 = binding as ProfileBinding?
        hu2?.recyclerViewSavedLocations?.visibility = if (!empty && empty1) 0 else 8
        val hu3 = binding as ProfileBinding?
        hu3?.textViewMode?.visibility = if (!empty && empty1) 0 else 8
        // An empty result writes EmptyProviderState into the view model's mutable state.
        if (empty) {
            val c1 = getViewModel()
            c1.mutableProviderState.value = EmptyProviderState
        }
        // Called even with an empty list, so rows from an earlier submission are cleared.
        savedLocationAdapter.submitList(list1)
    }
}
