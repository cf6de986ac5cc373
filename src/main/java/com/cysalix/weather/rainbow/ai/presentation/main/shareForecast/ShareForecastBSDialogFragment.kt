/*
 * Shows a bottom sheet that previews the forecast as an image and shares it with other apps as a
 * PNG. After the view is created, a coroutine loads settings, the forecast and the place name,
 * sets `isLoaded`, and then renders the selected tab. To render, it inflates a detached layout,
 * measures and lays it out by hand, and draws it onto a bitmap. Each tab keeps its own bitmap,
 * which is reused when the user switches back. Tapping share shows a rewarded ad, whose reward
 * writes the current tab's bitmap to the cache and opens the system chooser.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.shareForecast

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.doOnLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.CurLocationDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore
import com.cysalix.weather.rainbow.ai.databinding.ContentShareForecastNowBinding
import com.cysalix.weather.rainbow.ai.databinding.ContentShareForecastWeekBinding
import com.cysalix.weather.rainbow.ai.databinding.DialogBSShareForecastBinding
import com.cysalix.weather.rainbow.ai.databinding.ItemWeekForecastBinding
import com.cysalix.weather.rainbow.ai.domain.Device
import com.cysalix.weather.rainbow.ai.presentation.SharedViewModel
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.RewardedAdWrapper
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticNameNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreenNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticSourceNew
import com.cysalix.weather.rainbow.ai.presentation.extension.dpToPx
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.WeekForecastDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.weekForecast.adapter.DayForecastHolder
import com.cysalix.weather.rainbow.ai.presentation.main.bindNow
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ShareForecastBSDialogFragment : Hilt_ShareForecastBSDialogFragment(), View.OnClickListener {

    /**
     * Each value has its own cached bitmap and its own layout and aspect-ratio rules in
     * `updateShareImage`.
     */
    private enum class ShareType { CURRENT_WEATHER, DAILY_WEATHER }

    /**
     * Stays null for a temporary pin with no point, since `loadSettings` returns early; rendering
     * then goes ahead with nulls.
     */
    private var locationName: String? = null
    private var forecastDataStore: ForecastDataStore? = null
    private var binding: DialogBSShareForecastBinding? = null
    private val sharedViewModel by activityViewModels<SharedViewModel>()
    /**
     * Off-screen layouts get exactly this width; the current-weather image also gets it as its
     * height, so at 3x density it is 870 by 870 px.
     */
    private val imageWidth by lazy { 290.dpToPx }
    private var shareType: ShareType = ShareType.CURRENT_WEATHER
    /**
     * Lets tab taps render only after `loadSettings` has set the lateinit `settings`; an earlier
     * render would throw.
     */
    private var isLoaded = false
    /**
     * Filled once per tab and never cleared in this class, so a tab is drawn at most once per
     * fragment instance.
     */
    private var currentWeatherBitmap: Bitmap? = null
    private var dailyWeatherBitmap: Bitmap? = null
    private val navArgs by navArgs<ShareForecastBSDialogFragmentArgs>()
    @Inject lateinit var analyticsManager: AnalyticsManager
    @Inject lateinit var rewardedAdWrapper: RewardedAdWrapper

    private lateinit var settings: UserSettingsDataStore

    /**
     * Chosen once from the navigation argument and used for both `screenShown` and `screenClosed`,
     * so the pair always matches.
     */
    private val analyticsState by lazy {
        if (navArgs.isAutoLocation) AnalyticScreenNew.SHARE_FORECAST else AnalyticScreenNew.SHARE_TEMP_FORECAST
    }
    private val analyticsContext by lazy {
        if (navArgs.isAutoLocation) AnalyticSourceNew.SHARE_FORECAST else AnalyticSourceNew.SHARE_TEMP_FORECAST
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogBSShareForecastBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            buttonShare.setOnClickListener(this@ShareForecastBSDialogFragment)
            imageViewClose.setOnClickListener(this@ShareForecastBSDialogFragment)
            textViewNow.setOnClickListener(this@ShareForecastBSDialogFragment)
            textViewWeek.setOnClickListener(this@ShareForecastBSDialogFragment)
        }

        // Tied to the fragment lifecycle, so loading stops if the fragment is destroyed.
        lifecycleScope.launch {
            loadSettings()
            // Set before the first render so that later `setShareType` calls may render too.
            isLoaded = true
            updateShareImage()
        }
        // This is paired with `screenClosed` in `onDismiss`.
        analyticsManager.screenShown(analyticsState)
    }

    /**
     * The device location's stored forecast and place, or for the temporary pin a forecast and
     * place fetched for its point. This must finish before `updateShareImage`, which reads the
     * lateinit `settings`.
     */
    private suspend fun loadSettings() {
        val storage = sharedViewModel.internalStorage
        settings = storage.getUserSettings()
        if (navArgs.isAutoLocation) {
            forecastDataStore = storage.getForecast()
            locationName = storage.getCurLocation()?.getCurrentAddressString()
        } else {
            // With no pin point, the forecast and place stay null; `settings` is already set, so
            // the caller still renders.
            val point = sharedViewModel.getTempPinPoint().value ?: return
            val weatherRepository = sharedViewModel.weatherRepository.get()
            forecastDataStore = weatherRepository.getForecast(
                point.longitude(), point.latitude(), weatherRepository.getSnapshot().getOrElse { Device.millis }
            )
            // A throwaway location record is built only to reuse its address formatting for the
            // pinned point.
            locationName = CurLocationDataStore(
                longitude = point.longitude(),
                latitude = point.latitude(),
                info = sharedViewModel.locationRepository.get().getLocationInfo(point.longitude(), point.latitude()),
                isAddressReceived = true,
                timestamp = Device.millis,
                isUploaded = true,
            ).getCurrentAddressString()
        }
    }

    private fun updateShareImage() {
        // Hides the card behind the progress bar; only `showShareImage` for the same tab shows it
        // again.
        setLoading(isLoading = true)

        when (shareType) {
            ShareType.CURRENT_WEATHER -> {
                // Set before waiting for layout, so the card is relaid out as a square before the
                // bitmap is shown.
                setAspectRatio(aspectRatio = "1:1")
                val cornerRadius = 24.dpToPx.toFloat()
                binding?.mcvShare?.radius = cornerRadius

                // Waits for the card's relayout after the ratio or radius change, then either
                // reuses the cached bitmap or renders a new one.
                binding?.mcvShare?.doOnLayout {
                    if (currentWeatherBitmap != null) {
                        showShareImage(ShareType.CURRENT_WEATHER, currentWeatherBitmap!!)
                    } else {
                        val currentWeatherBinding = ContentShareForecastNowBinding.inflate(layoutInflater)
                        val currentWeatherOverlay = currentWeatherBinding.root

                        bindShareView(currentWeatherBinding)

                        // Both dimensions are EXACTLY `imageWidth`, so the bitmap is always square
                        // and matches the 1:1 card.
                        currentWeatherOverlay.measure(
                            View.MeasureSpec.makeMeasureSpec(imageWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(imageWidth, View.MeasureSpec.EXACTLY)
                        )

                        val width = currentWeatherOverlay.measuredWidth
                        val height = currentWeatherOverlay.measuredHeight

                        // The overlay is never attached to a window, so measure and layout must be
                        // called by hand before it can draw.
                        currentWeatherOverlay.layout(0, 0, width, height)

                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)

                        // Draws only once the overlay counts as laid out, which the manual
                        // `layout` call above provides.
                        currentWeatherOverlay.doOnLayout {
                            currentWeatherOverlay.draw(canvas)
                            currentWeatherBitmap = bitmap
                            // The bitmap is cached even when the user has since switched tabs;
                            // `showShareImage` then leaves the preview alone.
                            showShareImage(ShareType.CURRENT_WEATHER, currentWeatherBitmap!!)
                        }
                    }
                }
            }
            // The card's ratio follows the measured height of the rows, so it is set in both
            // branches below.
            ShareType.DAILY_WEATHER -> {
                val cornerRadius = 10.dpToPx.toFloat()
                binding?.mcvShare?.radius = cornerRadius

                binding?.mcvShare?.doOnLayout {
                    if (dailyWeatherBitmap != null) {
                        // Restores the ratio from the cached bitmap, for example 870x1200 px gives
                        // "870:1200".
                        setAspectRatio(
                            aspectRatio = "${dailyWeatherBitmap!!.width}:${dailyWeatherBitmap!!.height}"
                        )
                        showShareImage(ShareType.DAILY_WEATHER, dailyWeatherBitmap!!)
                    } else {
                        val dailyWeatherBinding = ContentShareForecastWeekBinding.inflate(layoutInflater)
                        val dailyWeatherOverlay = dailyWeatherBinding.root

                        addDailyForecastRows(dailyWeatherBinding)

                        // The height is UNSPECIFIED, so the number of day rows decides it; the
                        // width stays fixed.
                        dailyWeatherOverlay.measure(
                            View.MeasureSpec.makeMeasureSpec(imageWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )

                        val width = dailyWeatherOverlay.measuredWidth
                        val height = dailyWeatherOverlay.measuredHeight

                        // Applied before drawing so the preview card takes the same proportions as
                        // the bitmap it will show.
                        setAspectRatio(
                            aspectRatio = "$width:$height"
                        )

                        dailyWeatherOverlay.layout(0, 0, width, height)

                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)

                        dailyWeatherOverlay.doOnLayout {
                            dailyWeatherOverlay.draw(canvas)
                            dailyWeatherBitmap = bitmap
                            showShareImage(ShareType.DAILY_WEATHER, dailyWeatherBitmap!!)
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the current-weather layout through the shared `bindNow` helper, using the values
     * `loadSettings` loaded.
     */
    private fun bindShareView(overlay: ContentShareForecastNowBinding) {
        with(overlay) {
            bindNow(
                forecastDataStore, settings, locationName, textViewLocation, textViewDegrees,
                textViewDegreeSymbol, textViewCondition, textViewFeels, textViewHumidity, textViewAqi, textViewUvi,
            )
            // Shows the location icon only for the device location and a non-empty name; 0 means
            // no drawable.
            textViewLocation.setCompoundDrawablesWithIntrinsicBounds(
                if (locationName.isNullOrEmpty() || !navArgs.isAutoLocation) {
                    0
                } else {
                    R.drawable.ic_location_use_my
                },
                0, 0, 0
            )
        }
    }

    private fun addDailyForecastRows(overlay: ContentShareForecastWeekBinding) {
        // A null forecast or missing week gives an empty list, so the image then shows only the
        // title.
        val days = WeekForecastDto.getFromForecast(overlay.root.context, forecastDataStore, settings)
            ?.weekForecast.orEmpty()

        days.forEach { item ->
            val rowBinding = ItemWeekForecastBinding.inflate(layoutInflater, overlay.linearLayoutDays, false)
            // Reuses the list's row binder outside any RecyclerView, so the rows look the same as
            // on the main screen.
            DayForecastHolder(rowBinding, analyticsManager).bind(item)
            overlay.linearLayoutDays.addView(rowBinding.root)
        }
        overlay.textViewTitle.setText(R.string.weekly_forecast)
    }

    override fun onClick(v: View) {
        // Dispatches by view id for the four views registered in `onViewCreated`.
        when (v.id) {
            R.id.image_view_close -> {
                analyticsManager.buttonTapNew(AnalyticNameNew.CLOSE, analyticsContext, analyticsState)
                dismiss()
            }
            R.id.button_share -> {
                analyticsManager.buttonTapNew(AnalyticNameNew.SHARE, analyticsContext, analyticsState)
                // Sharing goes through the rewarded ad of its spot; the reward starts the share.
                rewardedAdWrapper.show(
                    if (navArgs.isAutoLocation) RewardedSpot.SHARE_FORECAST else RewardedSpot.SHARE_TEMP_FORECAST
                ) { shareFile() }
            }
            R.id.text_view_now -> {
                setShareType(ShareType.CURRENT_WEATHER)
            }
            R.id.text_view_week -> {
                setShareType(ShareType.DAILY_WEATHER)
            }
        }
    }

    /**
     * Tapping the already selected tab skips the check marks and rendering but is still logged
     * below.
     */
    private fun setShareType(type: ShareType) {
        if (type != shareType) {
            shareType = type

            binding?.textViewNow?.setCompoundDrawablesWithIntrinsicBounds( null, null,
                if (type == ShareType.CURRENT_WEATHER) {
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_mark)
                } else {
                    null
                },null
            )

            binding?.textViewWeek?.setCompoundDrawablesWithIntrinsicBounds( null, null,
                if (type == ShareType.DAILY_WEATHER) {
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_mark)
                } else {
                    null
                },null
            )

            // Before loading ends, only the state changes; the startup coroutine then renders
            // whichever tab is selected.
            if (isLoaded) updateShareImage()
        }

        analyticsManager.buttonTapNew(
            when (type) {
                ShareType.CURRENT_WEATHER -> AnalyticNameNew.CURRENT_WEATHER
                ShareType.DAILY_WEATHER -> AnalyticNameNew.DAILY_WEATHER
            },
            analyticsContext,
            analyticsState
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Pending `doOnLayout` callbacks read `binding` through safe calls, so after this they
        // only cache bitmaps.
        binding = null

        // Closes the screen logged by `screenShown` in `onViewCreated`, with the same state value.
        analyticsManager.screenClosed(analyticsState)
    }

    /**
     * Writes the image of the selected tab to cache/share and offers it to other apps. The cache
     * subdirectory and the authority must match the FileProvider declaration.
     */
    private fun shareFile() {
        // The ad reward may arrive after the fragment is detached; sharing is then skipped.
        val context = context ?: return
        val bitmap = when (shareType) {
            ShareType.CURRENT_WEATHER -> currentWeatherBitmap
            ShareType.DAILY_WEATHER -> dailyWeatherBitmap
        } ?: return
        // The file name is fixed, so each share overwrites the last one instead of filling the
        // cache.
        val file = File(File(context.cacheDir, "share").apply { mkdirs() }, SHARE_FILE_NAME)
        // PNG is lossless, so Android ignores the quality argument of 100 for this format.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileProvider", file)
        val shareSheetIntent = Intent().apply {
            action = Intent.ACTION_SEND
            // Lets the chosen app read the FileProvider URI without any storage permission.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message))
        }
        // The chooser gets an empty title.
        startActivity(Intent.createChooser(shareSheetIntent, ""))
    }

    /**
     * Ignores a render that finishes after the user has picked the other tab, so a stale image
     * never replaces the preview.
     */
    private fun showShareImage(type: ShareType, bitmap: Bitmap) {
        if (shareType == type) {
            binding?.imageViewContent?.setImageBitmap(bitmap)
            setLoading(isLoading = false)
        }
    }

    private fun setLoading(isLoading: Boolean) {
        binding?.apply {
            progressBar.isVisible = isLoading
            // INVISIBLE, unlike GONE, keeps the card in layout, so the `doOnLayout` waits in
            // `updateShareImage` still fire.
            mcvShare.isInvisible = isLoading
        }
    }

    /**
     * Takes a ConstraintLayout "width:height" ratio; assigning `layoutParams` back requests a new
     * layout.
     */
    private fun setAspectRatio(aspectRatio: String) {
        binding?.mcvShare?.apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = aspectRatio
            layoutParams = params
        }
    }

    companion object {
        /**
         * Must stay under the cache "share" folder that the FileProvider exposes.
         */
        private const val SHARE_FILE_NAME = "forecast.png"
    }
}
