/*
 * Shows a storm card over a Mapbox map snapshot in one of two shapes: a 9:16 card with four
 * property rows or a 1:1 card without them. On request it also renders the same card off screen
 * into a bitmap for sharing. Both paths go through applyScale, which resizes every margin, radius
 * and text size of the card by a factor, takes a snapshot of the map described by the MapShareData
 * argument, and then hands control to a finish action. For the preview the factor is card width
 * over screen width; for sharing it is 1080 over screen width, because the off-screen card is laid
 * out at a fixed 1080 px width. Storm text, icon and map data all come from the arguments Bundle
 * built by newInstance, and shareFile sends the file at cacheDir/share/storm.png through a
 * FileProvider URI.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.shareStorm

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import com.google.android.material.card.MaterialCardView
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapSnapshotOptions
import com.mapbox.maps.Size
import com.mapbox.maps.SnapshotOverlayOptions
import com.mapbox.maps.Snapshotter
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.databinding.FragmentShareStormBinding
import com.cysalix.weather.rainbow.ai.databinding.FragmentStormBinding
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticNameNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreenNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticSourceNew
import com.cysalix.weather.rainbow.ai.presentation.extension.getColorFromAttr
import com.cysalix.weather.rainbow.ai.presentation.main.MainController
import com.cysalix.weather.rainbow.ai.presentation.main.map.MapShareData
import com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox.LayerController
import com.cysalix.weather.rainbow.ai.presentation.main.mapboxHelper.StormLayerController
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject

/**
 * Hilt-injected fragment that is its own click listener; the close button, both mode toggles and
 * the share button all route through onClick.
 */
@AndroidEntryPoint
class ShareStormFragment :
    Hilt_ShareStormFragment(),
    View.OnClickListener {
    override val analyticScreen: AnalyticScreenNew = AnalyticScreenNew.HURRICANE_SHARING

    /**
     * Current preview mode, false until init calls changePreview(true). share() reads it, so the
     * shared image takes the shape last chosen in the preview.
     */
    private var isFullScreen = false
    /**
     * The dimensions are lazy because Fragment.resources needs an attached context. Each is read
     * once in pixels and is only ever used multiplied by the current scale.
     */
    private val cardOrigCornerRadius: Float by lazy {
        resources.getDimension(R.dimen.card_orig_radius)
    }
    private val bottomSheetRadius: Float by lazy {
        resources.getDimension(R.dimen.bottom_sheet_radius)
    }
    private val cardPaddingHorizontal: Float by lazy {
        resources.getDimension(R.dimen.card_orig_padding_horizontal)
    }
    private val cardOrigPaddingBottom: Float by lazy {
        resources.getDimension(R.dimen.card_orig_padding_bottom)
    }

    // Title
    private val cardTitleMarginTop: Float by lazy {
        resources.getDimension(R.dimen.card_title_margin_top)
    }
    private val cardTitleMarginStart: Float by lazy {
        resources.getDimension(R.dimen.card_title_margin_start)
    }
    private val cardCloseSize: Float by lazy {
        resources.getDimension(R.dimen.card_close_size)
    }
    private val cardCloseMargin: Float by lazy {
        resources.getDimension(R.dimen.card_close_margin)
    }
    private val cardIconSize: Float by lazy {
        resources.getDimension(R.dimen.card_icon_size)
    }
    private val cardPropertyHeight: Float by lazy {
        resources.getDimension(R.dimen.card_property_height)
    }
    private val cardPropertyMaxSpeedMarginTop: Float by lazy {
        resources.getDimension(R.dimen.card_property_max_speed_margin_top)
    }
    private val cardPropertyDirectionMarginStart: Float by lazy {
        resources.getDimension(R.dimen.card_property_direction_margin_start)
    }
    private val cardPropertySpeedMarginTop: Float by lazy {
        resources.getDimension(R.dimen.card_property_speed_margin_top)
    }
    private val cardPropertyRadius: Float by lazy {
        resources.getDimension(R.dimen.card_property_radius)
    }
    private val cardPropertyMarginHorizontal: Float by lazy {
        resources.getDimension(R.dimen.card_property_margin_horizontal)
    }
    private val cardPropertyKeyValueMargin: Float by lazy {
        resources.getDimension(R.dimen.card_property_key_value_margin)
    }
    private val logoPaddingVertical: Float by lazy {
        resources.getDimension(R.dimen.logo_padding_vertical)
    }
    private val logoPaddingHorizontal: Float by lazy {
        resources.getDimension(R.dimen.logo_padding_horizontal)
    }
    private val logoMargin: Float by lazy {
        resources.getDimension(R.dimen.logo_margin)
    }
    private val logoRadius: Float by lazy {
        resources.getDimension(R.dimen.logo_radius)
    }
    private val buttonBottomMargin: Float by lazy {
        resources.getDimension(R.dimen.button_share_storm_margin_bottom)
    }
    /**
     * Text sizes are truncated to whole pixels before scaling and are later applied with
     * COMPLEX_UNIT_PX, since getDimension has already converted them to pixels.
     */
    private val textSizeSemiBold18Subtitle1: Int by lazy {
        resources.getDimension(R.dimen.text_size_semi_bold_18_subtitle_1).toInt()
    }
    private val textSizeMedium16Body1: Int by lazy {
        resources.getDimension(R.dimen.text_size_medium_16_body_1).toInt()
    }
    private val textSizeMediumBody2: Int by lazy {
        resources.getDimension(R.dimen.text_size_medium_body_2).toInt()
    }

    /**
     * Binding for the storm card in the on-screen preview. The share path binds its own copy from
     * a freshly inflated layout and leaves this one alone.
     */
    private var stormDataBinding: FragmentStormBinding? = null

    /**
     * ShareStormStyleListener reads both controllers through the fragment once a snapshot's style
     * has loaded.
     */
    @Inject
    lateinit var layerController: LayerController

    @Inject
    lateinit var stormLayerController: StormLayerController
    /**
     * Starts true, so share() is refused until the first onResume; onPause and onResume keep it in
     * step with the lifecycle.
     */
    private var isOnPause = true

    @SuppressLint("InflateParams")
    private fun share() {
        // Refuses a second share while one is still rendering, and refuses to start one while the
        // fragment is paused.
        if (isSharingInProgress || isOnPause) return

        isSharingInProgress = true

        // Copied to a local so the whole render, including the delayed layout callback, uses the
        // mode in force when Share was tapped, even if the toggle changes meanwhile.
        val isFullScreen = isFullScreen
        val widthPixels = SHARE_WIDTH
        // Full screen renders 1080×1920, matching the 9:16 preview ratio; square mode renders
        // 1080×1080, matching 1:1.
        val heightPixels = if (isFullScreen) SHARE_HEIGHT else widthPixels

        val bitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Inflated without a parent, hence the lint suppression, so the view never appears on
        // screen and is measured and laid out by hand below.
        val rootView =
            layoutInflater.inflate(R.layout.content_share_storm_preview, null)

        // EXACTLY specs force the detached root to the bitmap's size whatever the screen size is.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.EXACTLY)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightPixels, View.MeasureSpec.EXACTLY)

        // A separate binding over the off-screen copy. It is filled and given its row visibilities
        // before the first measure, so the first layout already has the right rows.
        val fragmentStormBinding =
            FragmentStormBinding.bind(
                rootView.findViewById(R.id.constraint_layout_root),
            )

        initStormData(fragmentStormBinding)
        changeStormDataVisibilities(isFullScreen, fragmentStormBinding)

        // The first pass gives every child a real size. applyScale needs this, because the
        // snapshot size is read from the map view's width and height.
        rootView.measure(widthMeasureSpec, heightMeasureSpec)
        rootView.layout(0, 0, rootView.measuredWidth, rootView.measuredHeight)

        // After the manual layout above, the root is normally laid out with no pending request, so
        // the direct branch runs; the listener branch covers a layout that is still requested.
        if (rootView.isLaidOut && !rootView.isLayoutRequested) {
            val screenWidth = resources.displayMetrics.widthPixels
            // The scale maps on-screen dimensions onto the 1080 px canvas. Example: on a 720 px
            // wide screen it is 1080 / 720 = 1.5, so a 16 px margin becomes 24 px.
            val scale = widthPixels.toFloat() / screenWidth

            applyScale(
                isFullScreen = isFullScreen,
                stormDataBinding = fragmentStormBinding,
                scale = scale,
                imageViewMapProvider = ImageViewProvider(rootView),
                textViewLogoProvider = TextViewProvider(rootView),
                onFinishAction = ShareFinishAction(rootView, canvas, this, rootView, bitmap),
            )

            // The second pass applies the sizes and margins set by applyScale; without it the card
            // keeps its unscaled layout. The map image arrives later, asynchronously.
            rootView.measure(widthMeasureSpec, heightMeasureSpec)
            rootView.layout(0, 0, rootView.measuredWidth, rootView.measuredHeight)
        } else {
            rootView.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // Removed first so the listener fires once; the measure and layout at its
                        // end would otherwise trigger it again.
                        v.removeOnLayoutChangeListener(this)

                        val screenWidth = resources.displayMetrics.widthPixels
                        val scale = widthPixels.toFloat() / screenWidth
                        // Same scaling as the direct branch, except that the finish action is
                        // given the view the layout event fired on.
                        applyScale(
                            isFullScreen = isFullScreen,
                            stormDataBinding = fragmentStormBinding,
                            scale = scale,
                            imageViewMapProvider = ImageViewProvider(rootView),
                            textViewLogoProvider = TextViewProvider(rootView),
                            onFinishAction = ShareFinishAction(rootView, canvas, this@ShareStormFragment, v, bitmap),
                        )

                        rootView.measure(widthMeasureSpec, heightMeasureSpec)
                        rootView.layout(0, 0, rootView.measuredWidth, rootView.measuredHeight)
                    }
                },
            )
        }
    }

    /**
     * Resizes the storm card for the given scale, then loads the map snapshot into the map view.
     * The three providers are functions called each time a view is needed, so they return whatever
     * view is current at that moment rather than one captured up front.
     */
    private fun applyScale(
        isFullScreen: Boolean,
        stormDataBinding: FragmentStormBinding?,
        scale: Float,
        imageViewMapProvider: () -> ImageView?,
        textViewLogoProvider: () -> TextView?,
        onFinishAction: () -> Unit,
    ) {
        // Nothing happens without a binding, for example when the preview binding was cleared in
        // onDestroyView before a queued layout callback fired.
        stormDataBinding ?: return

        with(stormDataBinding) {
            // Example: a 24 px sheet radius at scale 1.5 gives a 36 px corner radius for the
            // card's top corners.
            val radius = bottomSheetRadius * scale
            val paddingHorizontal = (cardPaddingHorizontal * scale).toInt()
            applyScaleToStormDataRoot(root, radius, scale)
            // The map's bottom margin is the negative of that radius, truncated: 36.0 gives -36,
            // so the map and the card overlap by the corner radius.
            val mapBottomMargin = -radius.toInt()
            imageViewMapProvider()?.apply {
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = mapBottomMargin
                }
            }

            // Every size below is the unscaled pixel size times the scale. The four value texts
            // share one size and the four key texts share another.
            val titleSize = textSizeSemiBold18Subtitle1 * scale

            val valueSizeMaxSpeed = textSizeMedium16Body1 * scale
            val valueSizeDirection = valueSizeMaxSpeed
            val valueSizeSpeed = valueSizeMaxSpeed
            val valueSizePressure = valueSizeMaxSpeed

            // key
            val keySizeMaxSpeed = textSizeMediumBody2 * scale
            val keySizeDirection = keySizeMaxSpeed
            val keySizeSpeed = keySizeMaxSpeed
            val keySizePressure = keySizeMaxSpeed

            // The logo uses the title's text size.
            applyScaleToLogo(textViewLogoProvider(), scale, titleSize)

            // Property rows are styled only in full-screen mode; in square mode they are GONE, so
            // their sizes are left untouched.
            if (isFullScreen) {
                val rd = cardPropertyRadius * scale
                // Eight radii, an x and y pair for each corner, so all four corners are rounded
                // equally.
                val roundRadii = floatArrayOf(rd, rd, rd, rd, rd, rd, rd, rd)
                val roundRectShape = RoundRectShape(roundRadii, null, null)
                // This one drawable instance is set as the background of all four property views.
                val backgroundDrawable =
                    ShapeDrawable(roundRectShape).apply {
                        paint.color = root.context.getColorFromAttr(R.attr.bg_secondary)
                    }
                // Sizes are truncated to whole pixels, so 10.8 becomes 10.
                val propertyHeight = (cardPropertyHeight * scale).toInt()
                val propertyMarginHorizontal = (cardPropertyMarginHorizontal * scale).toInt()
                val propertyKeyValueMargin = (cardPropertyKeyValueMargin * scale).toInt()

                // Max speed
                viewMaxSpeed.background = backgroundDrawable
                viewMaxSpeed.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    height = propertyHeight
                    // Max speed gets the card's side padding at its start and direction gets it at
                    // its end; speed and pressure get no horizontal margins here.
                    topMargin = (cardPropertyMaxSpeedMarginTop * scale).toInt()
                    marginStart = paddingHorizontal
                }

                textViewMaxSpeedKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, keySizeMaxSpeed)
                textViewMaxSpeedKey.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    marginStart = propertyMarginHorizontal
                    marginEnd = propertyMarginHorizontal
                    bottomMargin = propertyKeyValueMargin
                }

                textViewMaxSpeedValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSizeMaxSpeed)

                // Direction
                viewDirection.background = backgroundDrawable
                viewDirection.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    height = propertyHeight
                    marginStart = (cardPropertyDirectionMarginStart * scale).toInt()
                    marginEnd = paddingHorizontal
                }

                textViewDirectionKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, keySizeDirection)
                textViewDirectionKey.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    marginStart = propertyMarginHorizontal
                    marginEnd = propertyMarginHorizontal
                    bottomMargin = propertyKeyValueMargin
                }

                textViewDirectionValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSizeDirection)

                // Speed
                viewSpeed.background = backgroundDrawable
                viewSpeed.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    height = propertyHeight
                    topMargin = (cardPropertySpeedMarginTop * scale).toInt()
                }

                textViewSpeedKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, keySizeSpeed)
                textViewSpeedKey.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = propertyKeyValueMargin
                }

                textViewSpeedValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSizeSpeed)

                // Pressure
                viewPressure.background = backgroundDrawable
                viewPressure.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    height = propertyHeight
                }
                textViewPressureKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, keySizePressure)
                textViewPressureKey.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = propertyKeyValueMargin
                }
                textViewPressureValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSizePressure)
            }

            // Title
            textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
            // Title margins and size are scaled in both modes, unlike the property rows.
            textViewTitle.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = (cardTitleMarginTop * scale).toInt()
                marginStart = (cardTitleMarginStart * scale).toInt()
                marginEnd = (cardPaddingHorizontal * scale).toInt()
            }

            // Additional info
            // Subtitle
            textViewSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSizeSpeed)
            textViewSubTitle.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginEnd = (cardPaddingHorizontal * scale).toInt()
            }
            // Observed
            textViewObserved.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSizeSpeed)
            textViewObserved.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginEnd = (cardPaddingHorizontal * scale).toInt()
            }
            // Close
            imageViewClose.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The close button is kept square, and its end margin equals its top margin.
                width = (cardCloseSize * scale).toInt()
                height = width
                topMargin = (cardCloseMargin * scale).toInt()
                marginEnd = topMargin
            }
            // Icon
            imageViewStorm.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The storm icon is kept square and shares the card's horizontal padding.
                width = (cardIconSize * scale).toInt()
                height = width
                marginStart = paddingHorizontal
            }

            // Take map snapshot once the card is laid out
            imageViewStorm.doOnLayout { view ->
                @Suppress("DEPRECATION")
                val mapShareData =
                    requireArguments().getParcelable<MapShareData>(ARG_KEY_MAP_SHARE_DATA) ?: return@doOnLayout
                // Map size comes from the laid-out map view. Without a MapShareData argument or a
                // map view no snapshot is taken, and onFinishAction is not called.
                val mapWidth = imageViewMapProvider()?.width ?: return@doOnLayout
                val mapHeight = imageViewMapProvider()?.height ?: return@doOnLayout

                // The size is given in logical units, the on-screen map size divided back by the
                // scale, with pixelRatio set to the device density. Example: a 1080 px wide map at
                // scale 1.5 requests 720 units.
                val snapshotOptions =
                    MapSnapshotOptions
                        .Builder()
                        .pixelRatio(Resources.getSystem().displayMetrics.density)
                        .size(Size(mapWidth / scale, mapHeight / scale))
                        .build()
                // The two false flags turn off the Mapbox logo and attribution overlays on the
                // snapshot.
                val snapshotter = Snapshotter(view.context, snapshotOptions, SnapshotOverlayOptions(false, false))
                snapshotter.setStyleUri(mapShareData.styleURI)
                snapshotter.setCamera(
                    CameraOptions
                        .Builder()
                        .center(Point.fromLngLat(mapShareData.centerLon, mapShareData.centerLat))
                        .zoom(mapShareData.zoom)
                        .build(),
                )
                // The listener adds the precipitation, storm and user-pin layers when the style
                // finishes loading, before the image is rendered.
                snapshotter.setStyleListener(ShareStormStyleListener(this@ShareStormFragment, mapShareData, view))
                // The error string is ignored. Without a snapshot nothing is shared and the share
                // state is reset, while the preview is shown with the map it had. Otherwise
                // onFinishAction runs only after the bitmap is placed in the map view. Each
                // snapshotter takes one snapshot and is released once it has answered.
                snapshotter.start(null) { snapshot, _ ->
                    snapshotter.destroy()
                    if (snapshot == null) {
                        if (onFinishAction is ShareFinishAction) isSharingInProgress = false else onFinishAction()
                        return@start
                    }
                    imageViewMapProvider()?.setImageBitmap(snapshot)
                    onFinishAction()
                }
            }
        }
    }

    /**
     * Switches the on-screen preview between full screen and square. It updates the toggle icons,
     * row visibility and card aspect ratio, hides the card behind the progress bar, and rescales
     * it once its new size is known.
     */
    private fun changePreview(fullScreen: Boolean) {
        // No-op when the mode is unchanged. isFullScreen starts false and is reset with the view,
        // so changePreview(true) from init does apply to each new view.
        if (isFullScreen == fullScreen) return

        isFullScreen = fullScreen

        showProgress(true)
        changeToggleIcons(fullScreen)

        changeStormDataVisibilities(fullScreen, stormDataBinding)

        viewBinding?.mcvShare?.apply {
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Changing dimensionRatio goes through setLayoutParams, which requests a new
                // layout, so the check below usually finds a layout pending and waits for it.
                dimensionRatio = if (fullScreen) DIMENSION_RATIO_FULL_SCREEN else DIMENSION_RATIO_MINI_SQUARE
            }
        }

        viewBinding?.mcvShare?.apply {
            if (isLaidOut && !isLayoutRequested) {
                // The preview scale is card width over screen width. Example: a 540 px card on a
                // 1080 px screen gives 0.5, halving the corner radius and every scaled dimension.
                val scale = width / this@ShareStormFragment.resources.displayMetrics.widthPixels.toFloat()
                radius = cardOrigCornerRadius * scale

                applyScale(
                    isFullScreen = fullScreen,
                    stormDataBinding = stormDataBinding,
                    scale = scale,
                    imageViewMapProvider = StormGeoJsonRequest(this@ShareStormFragment),
                    textViewLogoProvider = LogoViewProvider(this@ShareStormFragment),
                    onFinishAction = PreviewReadyAction(this@ShareStormFragment),
                )
            } else {
                addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            view.removeOnLayoutChangeListener(this)

                            // Recomputed from the view's new width, after the ratio change has
                            // taken effect.
                            val scale =
                                view.width / this@ShareStormFragment.resources.displayMetrics.widthPixels.toFloat()

                            // The listener is attached to mcvShare, so the cast holds.
                            val materialCardView = view as MaterialCardView
                            materialCardView.radius = cardOrigCornerRadius * scale

                            applyScale(
                                isFullScreen = fullScreen,
                                stormDataBinding = stormDataBinding,
                                scale = scale,
                                imageViewMapProvider = StormGeoJsonRequest(this@ShareStormFragment),
                                textViewLogoProvider = LogoViewProvider(this@ShareStormFragment),
                                onFinishAction = PreviewReadyAction(this@ShareStormFragment),
                            )
                        }
                    },
                )
            }
        }
    }

    /**
     * Shows the four property rows with their keys and values only for full screen; in square mode
     * they are GONE and take no space. A null binding is ignored.
     */
    private fun changeStormDataVisibilities(
        isFullScreen: Boolean,
        stormDataBinding: FragmentStormBinding?,
    ) {
        stormDataBinding?.run {
            val isApplyCard = isFullScreen
            viewMaxSpeed.visibility = if (isApplyCard) View.VISIBLE else View.GONE
            textViewMaxSpeedKey.visibility = if (isApplyCard) View.VISIBLE else View.GONE
            textViewMaxSpeedValue.visibility = if (isApplyCard) View.VISIBLE else View.GONE

            viewDirection.visibility = if (isApplyCard) View.VISIBLE else View.GONE
            textViewDirectionKey.visibility = if (isApplyCard) View.VISIBLE else View.GONE
            textViewDirectionValue.visibility = if (isApplyCard) View.VISIBLE else View.GONE

            viewSpeed.visibility = if (isApplyCard) View.VISIBLE else View.GONE
            textViewSpeedKey.visibility = if (isApplyCard) View.VISIBLE else View.GONE
            textViewSpeedValue.visibility = if (isApplyCard) View.VISIBLE else View.GONE

            viewPressure.visibility = if (isApplyCard) View.VISIBLE else View.GONE
            textViewPressureKey.visibility = if (isApplyCard) View.VISIBLE else View.GONE
            textViewPressureValue.visibility = if (isApplyCard) View.VISIBLE else View.GONE
        }
    }

    /**
     * Puts the check mark on the end of the selected option and clears it from the other option.
     */
    private fun changeToggleIcons(isFullScreen: Boolean) {
        viewBinding?.apply {
            val checkDrawable =
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_check_mark,
                )
            if (isFullScreen) {
                textViewFullScreen.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null)
                textViewMiniSquare.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            } else {
                textViewFullScreen.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                textViewMiniSquare.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null)
            }
        }
    }

    /**
     * Scales the logo's margins, padding and corner radius, and gives it a rounded background in
     * the text_primary colour. A null logo view is ignored.
     */
    private fun applyScaleToLogo(
        logo: TextView?,
        scale: Float,
        titleSize: Float,
    ) {
        logo?.apply {
            // Apply scale to logo
            val margin = (logoMargin * scale).toInt()
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                setMargins(margin, margin, margin, margin)
            }
            val radius = logoRadius * scale
            val radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            setBackground(
                ShapeDrawable(RoundRectShape(radii, null, null)).apply {
                    paint.color = context.getColorFromAttr(R.attr.text_primary)
                },
            )

            setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)

            val paddingV = (logoPaddingVertical * scale).toInt()
            val paddingH = (logoPaddingHorizontal * scale).toInt()
            setPadding(paddingH, paddingV, paddingH, paddingV)
        }
    }

    /**
     * Only the first four radii, the top-left and top-right corners, are rounded; the bottom
     * corners stay square. Padding is zero except at the bottom, which is the scaled
     * cardOrigPaddingBottom.
     */
    private fun applyScaleToStormDataRoot(
        root: View,
        radius: Float,
        scale: Float,
    ) {
        val radii =
            floatArrayOf(
                radius,
                radius,
                radius,
                radius,
                0f,
                0f,
                0f,
                0f,
            )
        root.background =
            ShapeDrawable(RoundRectShape(radii, null, null)).apply {
                paint.color = root.context.getColorFromAttr(R.attr.bg_primary)
            }

        val paddingTop = 0
        val paddingBottom = (cardOrigPaddingBottom * scale).toInt()
        root.setPadding(0, paddingTop, 0, paddingBottom)
    }

    fun showProgress(show: Boolean) {
        viewBinding?.apply {
            // INVISIBLE rather than GONE keeps the card in the layout, so it still gets a size and
            // can be measured for scaling while the progress bar shows.
            mcvShare.visibility = if (show) View.INVISIBLE else View.VISIBLE
            progressBar.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Selector and Share taps are logged to analytics before acting; a tap on the mode already
     * selected is logged, but changePreview ignores it.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.image_view_close -> {
                getMainController().closeShareStormSheet()
            }

            R.id.text_view_full_screen -> {
                analyticsManager.selectorTap(
                    AnalyticNameNew.FULL,
                    AnalyticSourceNew.HURRICANE_SHARING,
                    AnalyticScreenNew.HURRICANE_SHARING,
                )
                changePreview(true)
            }

            R.id.text_view_mini_square -> {
                analyticsManager.selectorTap(
                    AnalyticNameNew.SQUARE,
                    AnalyticSourceNew.HURRICANE_SHARING,
                    AnalyticScreenNew.HURRICANE_SHARING,
                )
                changePreview(false)
            }

            R.id.button_share_storm -> {
                analyticsManager.buttonTapNew(
                    AnalyticNameNew.SHARE,
                    AnalyticSourceNew.HURRICANE_SHARING,
                    AnalyticScreenNew.HURRICANE_SHARING,
                )
                share()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps applyScale away from the views of the destroyed hierarchy.
        stormDataBinding = null
        isFullScreen = false
    }

    override fun onPause() {
        super.onPause()
        isOnPause = true
    }

    override fun onResume() {
        super.onResume()
        isOnPause = false
    }

    /**
     * requireParentFragment throws when there is no parent, and the cast throws if the parent does
     * not implement MainController.
     */
    private fun getMainController() = requireParentFragment() as MainController

    // GeoJSON with a single point at the user's location, or null if the location is unknown
    fun getUserFeatureCollection(
        userLon: Double?,
        userLat: Double?,
    ): FeatureCollection? =
        if (userLon != null && userLat != null) {
            // Coordinates follow GeoJSON's longitude, latitude order. Example: lon 30.5 and lat
            // 50.4 give [30.5,50.4].
            FeatureCollection.fromJson(
                "{\"features\":[{\"geometry\":{\"coordinates\":[$userLon,$userLat]," +
                    "\"type\":\"Point\"},\"properties\":{},\"type\":\"Feature\"}],\"type\":\"FeatureCollection\"}",
            )
        } else {
            null
        }

    override fun constructViewBinding() = FragmentShareStormBinding.inflate(layoutInflater)

    /**
     * stormDataBinding is bound and filled before changePreview(true), because the visibility and
     * scaling work in changePreview acts on it.
     */
    override fun init(binding: FragmentShareStormBinding) {
        initInsets(binding)
        // Binds to the storm card inside the share layout, found by its root id.
        stormDataBinding =
            FragmentStormBinding.bind(
                binding.root.findViewById(R.id.constraint_layout_root),
            )

        stormDataBinding?.apply {
            initStormData(this)
        }

        initClickListeners(binding)
        changePreview(true)
    }

    private fun initInsets(binding: FragmentShareStormBinding) {
        // The button's bottom margin is the system-bar inset plus the fixed margin; an inset of 48
        // px and a 16 px margin give 64. The insets are returned unconsumed, so other views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.buttonShareStorm) { v, insets ->
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                val navBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                bottomMargin = navBarInsets.bottom + buttonBottomMargin.toInt()
            }
            insets
        }
    }

    private fun initClickListeners(binding: FragmentShareStormBinding) {
        binding.run {
            imageViewClose.setOnClickListener(this@ShareStormFragment)
            textViewFullScreen.setOnClickListener(this@ShareStormFragment)
            textViewMiniSquare.setOnClickListener(this@ShareStormFragment)
            buttonShareStorm.setOnClickListener(this@ShareStormFragment)
        }
    }

    /**
     * Fills a storm card from the arguments, for either the on-screen preview or the off-screen
     * share copy.
     */
    private fun initStormData(stormDataBinding: FragmentStormBinding) {
        stormDataBinding.run {
            root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            // With no layout transition, visibility changes take effect at once instead of
            // animating, so measurement and capture see the final layout.
            root.layoutTransition = null

            // The card is shown here without its own share and close buttons.
            buttonShare.visibility = View.GONE
        }

        val arg = requireArguments()

        stormDataBinding.run {
            imageViewClose.visibility = View.GONE

            // A missing icon key reads as 0, and a missing string key gives null, which leaves the
            // text empty.
            imageViewStorm.setImageResource(arg.getInt(ARG_KEY_ICON_RES))

            textViewTitle.text = arg.getString(ARG_KEY_TITLE)

            textViewSubTitle.text = arg.getString(ARG_KEY_SUB_TITLE)
            textViewObserved.text = arg.getString(ARG_KEY_OBSERVED)

            textViewMaxSpeedValue.text = arg.getString(ARG_KEY_MAX_SPEED_VALUE)
            textViewDirectionValue.text = arg.getString(ARG_KEY_DIRECTION_VALUE)
            textViewSpeedValue.text = arg.getString(ARG_KEY_MOVEMENT_SPEED_VALUE)
            textViewPressureValue.text = arg.getString(ARG_KEY_CENTRAL_PRESSURE_VALUE)
        }
    }

    // Share
    var isSharingInProgress: Boolean = false

    /**
     * Shares the file at cacheDir/share/storm.png. The leading slash in SHARE_FILE_NAME still
     * resolves inside that directory, because File(parent, child) joins the child onto the parent.
     * The authority must match a FileProvider declared for the app whose paths cover this
     * directory, or getUriForFile throws IllegalArgumentException.
     */
    fun shareFile() {
        val path = File(requireContext().cacheDir, "share")
        val newFile = File(path, SHARE_FILE_NAME)

        FileProvider
            .getUriForFile(
                requireContext(),
                "${requireContext().packageName}.fileProvider",
                newFile,
            ).also { exportUri ->
                exportUri?.let { uri ->
                    val shareSheetIntent =
                        Intent().apply {
                            action = Intent.ACTION_SEND
                            // Lets the receiving app read the content URI without any storage
                            // permission of its own.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            type = "image/png"
                            putExtra(Intent.EXTRA_STREAM, uri)
                            // The share message travels as text alongside the image.
                            putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message))
                        }
                    startActivity(Intent.createChooser(shareSheetIntent, ""))
                }
            }
    }

    companion object {
        const val TAG = "ShareStormFragment"
        private const val ARG_KEY_ICON_RES = "ICON_RES"
        private const val ARG_KEY_TITLE = "TITLE"
        private const val ARG_KEY_SUB_TITLE = "SUB_TITLE"
        private const val ARG_KEY_OBSERVED = "OBSERVED"
        private const val ARG_KEY_MAX_SPEED_VALUE = "MAX_SPEED_VALUE"
        private const val ARG_KEY_DIRECTION_VALUE = "DIRECTION_VALUE"
        private const val ARG_KEY_MOVEMENT_SPEED_VALUE = "MOVEMENT_SPEED_VALUE"
        private const val ARG_KEY_CENTRAL_PRESSURE_VALUE = "CENTRAL_PRESSURE_VALUE"
        private const val ARG_KEY_MAP_SHARE_DATA = "MAP_SHARE_DATA"

        /**
         * The preview ratios match the share bitmap sizes, 1080×1080 and 1080×1920.
         */
        private const val DIMENSION_RATIO_MINI_SQUARE = "1:1"
        private const val DIMENSION_RATIO_FULL_SCREEN = "9:16"

        // Share
        private const val SHARE_WIDTH = 1080
        private const val SHARE_HEIGHT = 1920

        private const val USER_SOURCE_ID = "user_source_id"
        private const val USER_LAYER_ID = "user_layer_id"
        private const val USER_IMAGE_ID = "user_image_id"

        private const val SHARE_FILE_NAME = "/storm.png"

        /**
         * Packs everything the card needs into the arguments Bundle, which the fragment manager
         * restores when the fragment is recreated.
         */
        fun newInstance(
            iconRes: Int,
            title: String,
            subTitle: String,
            observed: String,
            maxSpeedValue: String,
            directionValue: String,
            movementSpeedValue: String,
            centralPressureValue: String,
            mapShareData: MapShareData,
        ) = ShareStormFragment().apply {
            val args =
                Bundle().apply {
                    putInt(ARG_KEY_ICON_RES, iconRes)
                    putString(ARG_KEY_TITLE, title)
                    putString(ARG_KEY_SUB_TITLE, subTitle)
                    putString(ARG_KEY_OBSERVED, observed)
                    putString(ARG_KEY_MAX_SPEED_VALUE, maxSpeedValue)
                    putString(ARG_KEY_DIRECTION_VALUE, directionValue)
                    putString(ARG_KEY_MOVEMENT_SPEED_VALUE, movementSpeedValue)
                    putString(ARG_KEY_CENTRAL_PRESSURE_VALUE, centralPressureValue)
                    putParcelable(ARG_KEY_MAP_SHARE_DATA, mapShareData)
                }
            arguments = args
        }
    }
}
