/*
 * Builds a storm sharing screen with an in-app preview card that switches between a 9:16 story
 * layout and a 1:1 square layout, and shares the result as a PNG. Every preview dimension is
 * scaled by the ratio of the target width to the screen width, so the on-screen card and a
 * 1080-pixel-wide off-screen render share one styling method. The styling method starts a map
 * snapshot once the icon view is laid out, and the snapshot's completion callback ends the
 * capture. Shared state is the current format, a capturing flag and a paused flag. The on-screen
 * flow begins in onBindingCreated; a tap on the share button runs the off-screen flow.
 */
package unnamed

import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.createBitmap
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapSnapshotOptions
import com.mapbox.maps.Size
import com.mapbox.maps.SnapshotOverlayOptions
import com.mapbox.maps.SnapshotStyleListener
import com.mapbox.maps.Snapshotter
import com.mapbox.maps.Style
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.map.MapFragment
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject

/**
 * Fragment that owns both the visible preview and the share render, and handles every click on the
 * sheet.
 */
class ShareStormFragment : BaseBindingFragment<FragmentShareStormBinding>(), View.OnClickListener {

    @Inject
    lateinit var router: ClickSelectionState

    @Inject
    lateinit var analytics: ShareStormAnalytics

    override val shareSource: ScreenType = ScreenType.HURRICANE_SHARING

    /**
     * Pixel dimensions are read lazily on first use, when the fragment is attached and its
     * resources are available. applyStyleToViews multiplies each one by the current scale factor.
     */
    val cornerRadiusScale by lazy { resources.getDimension(R.dimen.sharing_sheet_corner_radius_scale) }
    val baseScale by lazy { resources.getDimension(R.dimen.view_margin_half) }
    val horizontalPadding by lazy { resources.getDimension(R.dimen.view_margin_double) }
    val bottomPadding by lazy { resources.getDimension(R.dimen.view_margin_quadruple) }
    val subtitleTopMargin by lazy { resources.getDimension(R.dimen.view_margin_one_half) }
    val subtitleStartMargin by lazy { resources.getDimension(R.dimen.share_storm_overlay_margin) }
    val iconSize by lazy { resources.getDimension(R.dimen.share_storm_icon_size) }
    val iconTopMargin by lazy { resources.getDimension(R.dimen.share_storm_icon_top_margin) }
    val iconStartMargin by lazy { resources.getDimension(R.dimen.share_storm_icon_start_margin) }
    val buttonHeight by lazy { resources.getDimension(R.dimen.share_storm_speed_layout_height) }
    val buttonTopMargin by lazy { resources.getDimension(R.dimen.share_storm_speed_card_top_margin) }
    val textStartMargin by lazy { resources.getDimension(R.dimen.share_storm_speed_text_start_margin) }
    val closeTopMargin by lazy { resources.getDimension(R.dimen.share_storm_close_top_margin) }
    val cardCornerRadius by lazy { resources.getDimension(R.dimen.share_storm_speed_card_corner_radius) }
    val labelStartMargin by lazy { resources.getDimension(R.dimen.share_storm_speed_margins) }
    val labelEndMargin by lazy { resources.getDimension(R.dimen.share_storm_speed_linear_bottom_margin) }
    val textVerticalPadding by lazy { resources.getDimension(R.dimen.share_storm_filled_text_vertical_padding) }
    val textHorizontalPadding by lazy { resources.getDimension(R.dimen.share_storm_filled_text_horizontal_padding) }
    val strokeMargin by lazy { resources.getDimension(R.dimen.view_margin_none) }
    val textCornerRadius by lazy { resources.getDimension(R.dimen.view_margin) }
    val footerScale by lazy { resources.getDimension(R.dimen.view_margin_one_and_half) }

    // Text sizes in pixels at full screen width
    val titleTextScale by lazy {
        // Converted with the system display metrics, not the fragment's. For example, 15sp at a
        // scaled density of 2.0 gives 30, and toInt drops any fraction.
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, Resources.getSystem().displayMetrics).toInt()
    }
    /**
     * The value is 20sp; callers use it for the caption2-sized texts.
     */
    val smallTextScale by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, Resources.getSystem().displayMetrics).toInt()
    }
    /**
     * The value is 17sp; callers use it for the card title texts.
     */
    val bodyTextScale by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17f, Resources.getSystem().displayMetrics).toInt()
    }

    /**
     * Binding of the on-screen preview inside the fragment layout. It is set in onBindingCreated
     * and cleared in onDestroyView.
     */
    var previewBinding: ShareStormPreviewBinding? = null

    /**
     * Starts false so that the setStoryFormat(true) call in onBindingCreated passes the change
     * check and styles the card.
     */
    var isStoryFormat: Boolean = false
    /**
     * Set while an off-screen render is in progress, so repeated share taps cannot start a second
     * render.
     */
    var isCapturing: Boolean = false

    /**
     * Starts true, so share taps are ignored until onResume has run.
     */
    var isPaused: Boolean = true

    /**
     * Looks up each required child by id and builds the binding, reporting the first id that is
     * missing.
     */
    override fun createBinding(): FragmentShareStormBinding {
        val view = layoutInflater.inflate(R.layout.fragment_share_storm, null, false)
        // id is reassigned before each lookup, so the exception below names the view that failed.
        var id = R.id.button_share_storm
        val buttonShareStorm = ViewBindings.findChildViewById<Button>(view, id)
        if (buttonShareStorm != null) {
            id = R.id.image_view_close
            val imageViewClose = ViewBindings.findChildViewById<ImageView>(view, id)
            if (imageViewClose != null) {
                id = R.id.linear_layout_choice
                // This view and the title view below are only checked for presence and are not
                // passed to the binding.
                if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                    id = R.id.mcv_share
                    val mcvShare = ViewBindings.findChildViewById<MaterialCardView>(view, id)
                    if (mcvShare != null) {
                        id = R.id.progress_bar
                        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id)
                        if (progressBar != null) {
                            id = R.id.text_view_full_screen
                            val textViewFullScreen = ViewBindings.findChildViewById<TextView>(view, id)
                            if (textViewFullScreen != null) {
                                id = R.id.text_view_mini_square
                                val textViewMiniSquare = ViewBindings.findChildViewById<TextView>(view, id)
                                if (textViewMiniSquare != null) {
                                    id = R.id.text_view_title
                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                        id = R.id.view_anchor
                                        val viewAnchor = ViewBindings.findChildViewById<View>(view, id)
                                        if (viewAnchor != null) {
                                            id = R.id.view_separator
                                            val viewSeparator = ViewBindings.findChildViewById<View>(view, id)
                                            if (viewSeparator != null) {
                                                return FragmentShareStormBinding(
                                                    view as ConstraintLayout,
                                                    buttonShareStorm,
                                                    imageViewClose,
                                                    mcvShare,
                                                    progressBar,
                                                    textViewFullScreen,
                                                    textViewMiniSquare,
                                                    viewAnchor,
                                                    viewSeparator
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the full resource name
        // of that id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Wires insets, binds the preview data and click handlers, then selects the story format,
     * which triggers the first styling pass.
     */
    override fun onBindingCreated(binding: FragmentShareStormBinding) {
        // Lifts the share button above the navigation bar by setting its bottom margin to the
        // system bars' bottom inset each time insets are dispatched.
        ViewCompat.setOnApplyWindowInsetsListener(binding.buttonShareStorm) { view, windowInsets ->
            val bottomInset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = bottomInset
            }
            // Returns the insets unconsumed, so other views still receive them.
            windowInsets
        }

        // The preview is part of the fragment's own layout and is found through its root id.
        val previewBinding =
            ShareStormPreviewBinding.bind(binding.rootView.findViewById(R.id.constraint_layout_root))
        this.previewBinding = previewBinding
        previewBinding.bindPreviewData()

        binding.imageViewClose.setOnClickListener(this)
        binding.textViewFullScreen.setOnClickListener(this)
        binding.textViewMiniSquare.setOnClickListener(this)
        binding.buttonShareStorm.setOnClickListener(this)

        // Must run after previewBinding is assigned, because setStoryFormat passes that binding to
        // the styling step.
        setStoryFormat(true)
    }

    /**
     * Returns the horizontalPadding dimension. It is used as the base for the side margins in
     * applyStyleToViews.
     */
    fun getDensityScale(): Float {
        return horizontalPadding
    }

    /**
     * true hides the card but keeps its layout space and shows the progress bar; false reverses
     * this. INVISIBLE rather than GONE keeps the card's width measurable for the scale
     * calculation.
     */
    fun setCaptureVisibility(visible: Boolean) {
        binding?.apply {
            mcvShare.isInvisible = visible
            progressBar.isGone = !visible
        }
    }

    /**
     * Switches the preview between story (true) and square (false). It moves the check mark,
     * toggles the stat overlay, changes the card's aspect ratio and restyles once the card has
     * been laid out again.
     */
    fun setStoryFormat(format: Boolean) {
        // A repeated tap on the current format does nothing, which also avoids starting a second
        // snapshot.
        if (isStoryFormat != format) {
            isStoryFormat = format

            // The progress bar stays up until the map snapshot for the new format reports back
            // through the onCaptured lambda.
            setCaptureVisibility(true)
            binding?.apply {
                val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_mark)
                if (format) {
                    textViewFullScreen.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                    textViewMiniSquare.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                } else {
                    textViewFullScreen.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    textViewMiniSquare.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                }
            }

            setOverlayVisible(format, previewBinding)

            // Changing the ratio requests a new layout, so the doOnLayout below waits for the
            // resized card instead of running on the old size.
            binding?.mcvShare?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                dimensionRatio = if (format) {
                    "9:16"
                } else {
                    "1:1"
                }
            }
            binding?.mcvShare?.doOnLayout { view ->
                val card = view as MaterialCardView
                // The scale is the card width over the screen width. A 540 px card on a 1080 px
                // screen gives 0.5, so every dimension is drawn at half of its full-width value.
                val displayScale =
                    card.width.toFloat() / resources.displayMetrics.widthPixels
                card.radius = cornerRadiusScale * displayScale
                applyStyleToViews(
                    format,
                    previewBinding,
                    displayScale,
                    { binding?.rootView?.findViewById<ImageView>(R.id.image_view_map) },
                    { binding?.rootView?.findViewById<TextView>(R.id.text_view_label) },
                    { setCaptureVisibility(false) }
                )
            }
        }
    }

    /**
     * Applies every size, margin, padding and background to the preview views, each multiplied by
     * variableScale, then starts a map snapshot into the image view. The view getters are lambdas,
     * so each view is looked up when needed. onCaptured runs when the snapshot callback fires.
     */
    fun applyStyleToViews(
        format: Boolean,
        previewBinding: ShareStormPreviewBinding?,
        variableScale: Float,
        imageView: () -> ImageView?,
        preferredTextView: () -> TextView?,
        onCaptured: () -> Unit
    ) {
        // With no binding there is nothing to style, and no snapshot is started, so onCaptured is
        // not called.
        previewBinding ?: return
        with(previewBinding) {
            // For example, with baseScale 16 and variableScale 0.5, the corner radius is 8.
            val localCornerRadius = baseScale * variableScale

            // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left. Only the top corners are rounded.
            val shape = RoundRectShape(
                floatArrayOf(
                    localCornerRadius,
                    localCornerRadius,
                    localCornerRadius,
                    localCornerRadius,
                    0f,
                    0f,
                    0f,
                    0f
                ),
                null,
                null
            )
            val drawable = ShapeDrawable(shape)
            drawable.paint.color = capturePreviewView.context.getColorFromAttr(
                R.attr.bg_primary,
                Color.BLACK
            )
            capturePreviewView.background = drawable
            capturePreviewView.setPadding(
                0,
                0,
                0,
                (bottomPadding * variableScale).toInt()
            )

            // Shared margin used by the first stat card's start, the second card's end and the
            // icon's start.
            val dp8 = (getDensityScale() * variableScale).toInt()

            imageView()
                ?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // A negative bottom margin equal to the corner radius makes the map image
                    // extend past its bottom edge by that amount.
                    bottomMargin = -localCornerRadius.toInt()
                }

            // All three are full-width pixel sizes from the lazies above, scaled the same way as
            // the margins.
            val titleTextSize = titleTextScale * variableScale
            val caption2TextSize = smallTextScale * variableScale
            val captionTextSize = bodyTextScale * variableScale

            preferredTextView()
                ?.also { view ->
                    view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        val margin = (strokeMargin * variableScale).toInt()
                        // strokeMargin is scaled like every other margin; this label gets the same
                        // margin on all four sides.
                        setMargins(margin, margin, margin, margin)

                        // The label background rounds all four corners, unlike the top-only shape
                        // above.
                        val localTextCornerRadius = textCornerRadius * variableScale
                        view.background = ShapeDrawable(
                            RoundRectShape(
                                floatArrayOf(
                                    localTextCornerRadius,
                                    localTextCornerRadius,
                                    localTextCornerRadius,
                                    localTextCornerRadius,
                                    localTextCornerRadius,
                                    localTextCornerRadius,
                                    localTextCornerRadius,
                                    localTextCornerRadius
                                ),
                                null,
                                null
                            )
                        ).apply {
                            paint.color = view.context.getColorFromAttr(
                                R.attr.text_primary,
                                Color.BLACK
                            )
                        }

                        // The size is given in pixels, because titleTextSize is already converted
                        // and scaled.
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)

                        val padding = (textVerticalPadding * variableScale).toInt()
                        val horizontalTextPadding =
                            (textHorizontalPadding * variableScale).toInt()
                        view.setPadding(horizontalTextPadding, padding, horizontalTextPadding, padding)
                    }
                }

            // The four stat cards are styled only in story format; in square format
            // setOverlayVisible has hidden them.
            if (format) {
                val localCardCornerRadius = cardCornerRadius * variableScale
                // One drawable instance is set as the background of all four cards.
                val cardDrawable = ShapeDrawable(
                    RoundRectShape(
                        floatArrayOf(
                            localCardCornerRadius,
                            localCardCornerRadius,
                            localCardCornerRadius,
                            localCardCornerRadius,
                            localCardCornerRadius,
                            localCardCornerRadius,
                            localCardCornerRadius,
                            localCardCornerRadius
                        ),
                        null,
                        null
                    )
                ).apply {
                    paint.color = capturePreviewView.context.getColorFromAttr(
                        R.attr.bg_secondary,
                        Color.BLACK
                    )
                }
                // The dp names are used as they stand; each value is the named dimension
                // multiplied by the scale.
                val dp15 = (buttonHeight * variableScale).toInt()
                val dp25 = (labelStartMargin * variableScale).toInt()
                val dp16 = (labelEndMargin * variableScale).toInt()

                // The cards sit in pairs: the first pair uses shared start and end margins, and
                // the second pair uses buttonTopMargin and closeTopMargin on one card each.
                maxSpeedLayout
                    .also { view ->
                        view.background = cardDrawable
                        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            height = dp15
                            topMargin = (buttonTopMargin * variableScale).toInt()
                            marginStart = dp8
                        }
                    }

                maxSpeedTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, captionTextSize)
                maxSpeedTitleTextView
                    .updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        marginStart = dp25
                        marginEnd = dp25
                        bottomMargin = dp16
                    }
                maxSpeedValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, caption2TextSize)

                directionLayout
                    .also { view ->
                        view.background = cardDrawable
                        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            height = dp15
                            marginStart = (textStartMargin * variableScale).toInt()
                            marginEnd = dp8
                        }
                    }

                directionTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, captionTextSize)
                directionTitleTextView
                    .updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        marginStart = dp25
                        marginEnd = dp25
                        bottomMargin = dp16
                    }
                directionValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, caption2TextSize)

                movementSpeedLayout
                    .also { view ->
                        view.background = cardDrawable
                        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            height = dp15
                            topMargin = (closeTopMargin * variableScale).toInt()
                        }
                    }

                movementSpeedTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, captionTextSize)
                movementSpeedTitleTextView
                    .updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        bottomMargin = dp16
                    }
                movementSpeedValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, caption2TextSize)

                centralPressureLayout
                    .also { view ->
                        view.background = cardDrawable
                        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            height = dp15
                        }
                    }

                centralPressureTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, captionTextSize)
                centralPressureTitleTextView
                    .updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        bottomMargin = dp16
                    }
                centralPressureValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, caption2TextSize)
            }

            // Title, subtitle and observed texts are styled in both formats and share the same
            // scaled end margin.
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
            titleTextView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = (subtitleTopMargin * variableScale).toInt()
                marginStart = (subtitleStartMargin * variableScale).toInt()
                marginEnd = (getDensityScale() * variableScale).toInt()
            }
            subTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, caption2TextSize)
            subTitleTextView
                .updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    marginEnd = (getDensityScale() * variableScale).toInt()
                }
            observedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, caption2TextSize)
            observedTextView
                .updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    marginEnd = (getDensityScale() * variableScale).toInt()
                }

            // The close icon gets a square size, and its end margin is copied from its scaled top
            // margin.
            closeImageView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                val value = (iconSize * variableScale).toInt()
                height = value
                width = value
                topMargin = (iconTopMargin * variableScale).toInt()
                // This reads the topMargin assigned on the line above, so both margins are equal.
                marginEnd = topMargin
            }

            // The icon's width and height both come from the iconStartMargin dimension.
            iconImageView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                val value = (iconStartMargin * variableScale).toInt()
                height = value
                width = value
                marginStart = dp8
            }
            // The snapshot starts only after the icon is laid out, because the style listener
            // below needs the icon's drawable as a bitmap.
            iconImageView.doOnLayout { mapView ->
                val data =
                    requireArguments()
                        .getParcelable<MapShareData>("MAP_SHARE_DATA")
                // Without MAP_SHARE_DATA, or when the image view is missing, no snapshot runs and
                // onCaptured is not called.
                if (data != null) {
                    val width = imageView()?.width ?: return@doOnLayout
                    val height = imageView()?.height ?: return@doOnLayout

                    // The image size is divided by the scale before it is passed as the snapshot
                    // size. For example, a 540 px view at scale 0.5 gives 1080, and pixelRatio is
                    // set to the system density.
                    val mapSnapshotOptions =
                        MapSnapshotOptions.Builder()
                            .pixelRatio(Resources.getSystem().displayMetrics.density)
                            .size(Size(width / variableScale, height / variableScale))
                            .build()

                    // The overlay options turn both snapshot overlays off.
                    val snapshotter =
                        Snapshotter(
                            mapView.context,
                            mapSnapshotOptions,
                            SnapshotOverlayOptions(false, false)
                        )
                    snapshotter.setStyleUri(data.styleURI)

                    val center =
                        Point.fromLngLat(data.centerLon, data.centerLat)
                    val cameraOptions =
                        CameraOptions.Builder()
                            .center(center)
                            .zoom(data.zoom)
                            .build()

                    snapshotter.setCamera(cameraOptions)
                    // Once the style has loaded, the icon's bitmap is registered under the name
                    // storm_icon, so the style can draw it by that name.
                    snapshotter.setStyleListener(
                        object : SnapshotStyleListener {
                            override fun onDidFinishLoadingStyle(style: Style) {
                                // If the icon has no drawable, the image is not added and the
                                // snapshot still proceeds.
                                val icon = (mapView as ImageView).drawable?.toBitmap() ?: return
                                style.addImage("storm_icon", icon)
                            }
                        }
                    )
                    // The lambda reports completion first, so the progress bar or the PNG write
                    // happens before cleanup.
                    snapshotter.start(null, MapSnapshotCallback({
                        onCaptured()
                        // Destroying through post lets the current snapshot callback return before
                        // the snapshotter is released.
                        mapView.post { snapshotter.destroy() }
                    }, imageView, false))
                }
            }
        }
    }

    /**
     * Fills a preview binding from the fragment arguments. It is used both for the on-screen
     * preview and for each off-screen render, so both show the same text and icon.
     */
    fun ShareStormPreviewBinding.bindPreviewData() {
        (capturePreviewView.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Pins the preview's bottom to the parent's bottom. Reassigning the same params object
            // makes the view apply the change.
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            capturePreviewView.layoutParams = this
        }
        // Removing the layout transition stops the resize and visibility changes from animating in
        // the preview.
        capturePreviewView.layoutTransition = null
        progressBar.visibility = View.GONE

        val args = requireArguments()

        closeImageView.visibility = View.GONE
        // Every value comes from a string key in the arguments; a missing string key leaves the
        // text empty.
        iconImageView.setImageResource(args.getInt("ICON_RES"))
        titleTextView.text = args.getString("TITLE")
        subTitleTextView.text = args.getString("SUB_TITLE")

        observedTextView.text = args.getString("OBSERVED")
        maxSpeedValueTextView.text = args.getString("MAX_SPEED_VALUE")
        directionValueTextView.text = args.getString("DIRECTION_VALUE")
        movementSpeedValueTextView.text = args.getString("MOVEMENT_SPEED_VALUE")
        centralPressureValueTextView.text = args.getString("CENTRAL_PRESSURE_VALUE")
    }

    /**
     * Shares the PNG that the share-button flow wrote to the cache directory through a
     * FileProvider URI and the system chooser.
     */
    fun shareImage() {
        val directory = File(requireContext().cacheDir, "share")
        // This resolves to the same share/storm.png path that the capture code writes.
        val file = File(directory, "/storm.png")
        // This authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws.
        val authority = requireContext().packageName + ".fileProvider"
        val uri: Uri? = FileProvider.getUriForFile(requireContext(), authority, file)
        if (uri != null) {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            // The read grant lets the app chosen in the chooser open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.type = "image/png"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message))
            startActivity(Intent.createChooser(intent, ""))
        }
    }

    /**
     * Dispatches clicks by view id. The format and share taps are tracked before they are acted
     * on.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // Closing hides the storm bottom sheet of the parent fragment, so this fragment must
            // be hosted in a MapFragment.
            R.id.image_view_close -> {
                (requireParentFragment() as MapFragment).stormBottomSheet?.state =
                    BottomSheetBehavior.STATE_HIDDEN
            }

            // Each format option records its tap and then calls setStoryFormat, which ignores a
            // tap on the current format.
            R.id.text_view_full_screen -> {
                screenHost.trackSelectorTap(
                    ActionType.FULL.value,
                    MapMode.HURRICANE_SHARING,
                    ScreenType.HURRICANE_SHARING
                )
                setStoryFormat(true)
            }

            R.id.text_view_mini_square -> {
                screenHost.trackSelectorTap(
                    ActionType.SQUARE.value,
                    MapMode.HURRICANE_SHARING,
                    ScreenType.HURRICANE_SHARING
                )
                setStoryFormat(false)
            }

            // The tap is tracked even when the guard below ignores it.
            R.id.button_share_storm -> {
                screenHost.trackFeatureButtonTap(
                    ActionType.SHARE,
                    MapMode.HURRICANE_SHARING,
                    ScreenType.HURRICANE_SHARING
                )
                // Ignores the tap while a render is already running or before the fragment has
                // resumed.
                if (isCapturing || isPaused) return
                isCapturing = true

                // The output is always 1080 wide: 1080 by 1920 for story format or 1080 by 1080
                // for square.
                val width = 1080
                val height = if (isStoryFormat) 1920 else 1080

                val bitmap = createBitmap(width, height)
                val canvas = Canvas(bitmap)

                // A fresh preview is inflated without a parent, so it is rendered off-screen and
                // does not disturb the visible card.
                val previewView = layoutInflater.inflate(R.layout.content_share_storm_preview, null)
                val glPreviewBinding =
                    ShareStormPreviewBinding.bind(previewView.findViewById(R.id.constraint_layout_root))
                glPreviewBinding.bindPreviewData()

                // The format is captured here, so a format change during the capture does not
                // affect this render.
                val isStoryFormat = this.isStoryFormat
                setOverlayVisible(isStoryFormat, glPreviewBinding)

                // EXACTLY specs force the preview to the bitmap size before the first layout.
                val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)

                previewView.measure(widthSpec, heightSpec)
                previewView.layout(
                    0,
                    0,
                    previewView.measuredWidth,
                    previewView.measuredHeight
                )

                // After the manual layout above, this callback can run at once. The styling inside
                // it changes layout params, so the view is measured and laid out again below.
                previewView.doOnLayout {
                    // The scale is the output width over the screen width. A 1440 px screen gives
                    // 1080 / 1440 = 0.75, so the render gets the same proportions as a full-width
                    // card.
                    applyStyleToViews(
                        isStoryFormat,
                        glPreviewBinding,
                        width.toFloat() / resources.displayMetrics.widthPixels,
                        { previewView.findViewById<ImageView>(R.id.image_view_map) },
                        { previewView.findViewById<TextView>(R.id.text_view_label) },
                        {
                            // Draws the fully styled and laid out preview, now including the map
                            // image, into the bitmap.
                            previewView.draw(canvas)
                            val directory = File(requireContext().cacheDir, "share")
                            // mkdirs creates the share directory on first use; each capture
                            // overwrites the same storm.png.
                            directory.mkdirs()
                            FileOutputStream(File(directory, "storm.png")).use {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                            }
                            shareImage()
                            // The flag is cleared only after the chooser is launched, so a new
                            // share tap is accepted again after that.
                            isCapturing = false
                        }
                    )
                    // The second measure and layout apply the scaled sizes set by
                    // applyStyleToViews before the snapshot callback draws.
                    previewView.measure(widthSpec, heightSpec)
                    previewView.layout(
                        0,
                        0,
                        previewView.measuredWidth,
                        previewView.measuredHeight
                    )
                }
            }
        }
    }

    /**
     * Drops the view-bound preview and resets the format, so the next view's setStoryFormat(true)
     * passes the change check again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        previewBinding = null
        isStoryFormat = false
    }

    override fun onPause() {
        super.onPause()
        // Blocks share taps while the fragment is not in the foreground.
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        // Share taps are accepted only from here on.
        isPaused = false
    }

    companion object {

        /**
         * Shows or hides the four stat cards with their title and value texts together. It is
         * static so it can act on both the visible preview binding and each off-screen render
         * binding; a null binding is ignored.
         */
        @JvmStatic
        fun setOverlayVisible(visible: Boolean, binding: ShareStormPreviewBinding?) {
            if (binding != null) {
                binding.maxSpeedLayout.isVisible = visible
                binding.maxSpeedTitleTextView.isVisible = visible
                binding.maxSpeedValueTextView.isVisible = visible
                binding.directionLayout.isVisible = visible
                binding.directionTitleTextView.isVisible = visible
                binding.directionValueTextView.isVisible = visible
                binding.movementSpeedLayout.isVisible = visible
                binding.movementSpeedTitleTextView.isVisible = visible
                binding.movementSpeedValueTextView.isVisible = visible
                binding.centralPressureLayout.isVisible = visible
                binding.centralPressureTitleTextView.isVisible = visible
                binding.centralPressureValueTextView.isVisible = visible
            }
        }
    }
}
