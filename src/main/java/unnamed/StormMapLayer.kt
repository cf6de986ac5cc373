/*
 * Draws tropical storm tracks, forecast cones and current-position pins on a Mapbox style from
 * GeoJSON fetched through the repository, and turns the current storm points into StormData for
 * the list screen. loadStorms parses the data into stormCollection. showLayers and addStormLayers
 * then tag the track points with is_selected and allow_overlap, and build one GeoJSON source with
 * seven layers over it; removeLayers tears these down again. Icons come from the images that
 * addStormImages registers, chosen per feature by buildCaseExpression, and from per-storm pin
 * bitmaps made by addPinImage. Selection passes through requestedStormId, selectedStormId and
 * selectedStormIdx: selectStorm or addStormLayers finds the current point, onStormClick moves the
 * main map there and publishes it, and the fields are set only after that call.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.LayoutInflater
import android.widget.TextView
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.fillLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.map.MapFragment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Holds the map references and selection state that the listener callbacks act on; mapboxMap and
 * the fragment fields are assigned from outside, and the methods that need them return without
 * effect while they are null.
 */
class StormMapLayer(
    val stormRepository: StormRepository,
    val mapStyleSource: AppConfig,
    val ioDispatcher: CoroutineDispatcher

) : StormLayerListener {
    // Constants for layer IDs and source
    companion object {
        /**
         * Every layer reads this single source, and removeLayers relies on these same IDs to tear
         * down what addStormLayers built.
         */
        private const val SOURCE_STORMS = "storms"
        private const val LAYER_STORM_CONE_FILL = "storm-cone-fill"
        private const val LAYER_STORM_CONE_LINE = "storm-cone-line"
        private const val LAYER_STORM_TRACK_LINE = "storm-track-line"
        private const val LAYER_STORM_NOW = "storm-now"
        private const val LAYER_STORM_MAIN = "storm-main"
        private const val LAYER_STORM_SELECTED = "storm-selected"
        private const val LAYER_ALWAYS_ALLOW_OVERLAP = "storm-always-allow-overlap"

        // Decodes a drawable resource and registers it as a style image
        fun addBitmapImage(style: Style, context: Context, name: String, resId: Int) {
            // The style image is later looked up by name, so each name given here must match a
            // name that buildCaseExpression can produce.
            val bitmap = BitmapFactory.decodeResource(context.resources, resId)
            style.addImage(name, bitmap)
        }

        // Icon image chosen per storm feature. The first matching condition wins: now and
        // selected, now, selected, past (timedelta below 0), then type and category.
        fun buildCaseExpression(): Expression = Expression.switchCase {
            // switchCase takes condition and output pairs in order, then a fallback. Example: a
            // point with timedelta 0, is_selected true, type HU and category 3 passes this first
            // test, and the nested switch yields image_storm_3_now_selected.
            all {
                eq { get("timedelta"); literal(0L) }
                eq { get("is_selected"); literal(true) }
            }
            switchCase { stormImageCases("_now_selected") }
            eq {
                get("timedelta")
                literal(0L)
            }
            switchCase { stormImageCases("_now") }
            eq {
                get("is_selected")
                literal(true)
            }
            // Within the selected branch, every past point shares one image, and only points with
            // timedelta 0 or above get a type-specific selected icon.
            switchCase {
                lt { get("timedelta"); literal(0L) }
                literal("image_past_selected")
                stormImageCases("_selected")
            }
            lt { get("timedelta"); literal(0L) }
            literal("image_past")
            // These default cases are appended straight into the outer switch, so their conditions
            // and their tropical storm fallback become its last arms; a forecast HU point with no
            // category falls through to image_tropical_storm.
            stormImageCases("")
        }

        // Invest, depression, tropical storm and categories 1 to 5, each image name with the
        // suffix; the tropical storm image is the fallback.
        private fun Expression.ExpressionBuilder.stormImageCases(suffix: String) {
            // Invest is tested by object_type before type and category, so an invest feature gets
            // the invest icon whatever its other properties are.
            eq { get("object_type"); literal("invest_track") }
            literal("image_invest$suffix")
            eq { get("type"); literal("TD") }
            literal("image_tropical_depression$suffix")
            eq { get("type"); literal("TS") }
            literal("image_tropical_storm$suffix")
            // Only 1 to 5 get a numbered icon; any other category value, or none, reaches the
            // tropical storm fallback.
            for (category in 1L..5L) {
                eq { get("category"); literal(category) }
                literal("image_storm_$category$suffix")
            }
            literal("image_tropical_storm$suffix")
        }
    }

    // Map and data properties
    var mapboxMap: MapboxMap? = null
    var mainMapFragment: MapFragment? = null
    var listMapFragment: MapFragment? = null

    /**
     * Set by showLayers, possibly before any data exists, and cleared by removeLayers; loadStorms
     * reads it to decide whether to rebuild the layers with new data.
     */
    @Volatile
    var layerAdded = false

    /**
     * Written by loadStorms after parsing and read by showLayers and selectStorm; selectStorm and
     * addStormLayers add properties to its features in place.
     */
    @Volatile
    var stormCollection: FeatureCollection? = null
    /**
     * Id and idx of the selected track point; addStormLayers needs both to match before it marks a
     * feature is_selected when the layers are rebuilt.
     */
    var selectedStormId: String? = null
    var selectedStormIdx: Int? = null
    /**
     * A storm id waiting to be selected. selectStorm leaves it set when it can't find the storm
     * yet, and addStormLayers selects that storm once it meets a current point with this id.
     */
    var requestedStormId: String? = null

    // Override the listener methods
    override fun addStormImages(context: Context, style: Style) {
        // Registers one bitmap for each name that buildCaseExpression can produce: nine base, nine
        // selected, eight now and eight now-and-selected images. There is no past variant of now,
        // since a point can't have timedelta both below and equal to 0.
        addBitmapImage(
            style,
            context,
            "image_past",
            R.drawable.ic_storm_past_shadowed
        )
        addBitmapImage(
            style,
            context,
            "image_invest",
            R.drawable.ic_storm_invest_shadowed
        )
        addBitmapImage(
            style,
            context,
            "image_tropical_depression",
            R.drawable.ic_storm_tropical_depression_shadowed
        )
        addBitmapImage(
            style,
            context,
            "image_tropical_storm",
            R.drawable.ic_storm_tropical_storm_shadowed
        )
        addBitmapImage(
            style,
            context,
            "image_storm_1",
            R.drawable.ic_storm_1_shadowed
        )
        addBitmapImage(
            style,
            context,
            "image_storm_2",
            R.drawable.ic_storm_2_shadowed
        )
        addBitmapImage(
            style,
            context,
            "image_storm_3",
            R.drawable.ic_storm_3_shadowed
        )
        addBitmapImage(
            style,
            context,
            "image_storm_4",
            R.drawable.ic_storm_4_shadowed
        )
        addBitmapImage(
            style,
            context,
            "image_storm_5",
            R.drawable.ic_storm_5_shadowed
        )

        // Selected variants, used for is_selected points; image_past_selected covers any selected
        // point with timedelta below 0.
        addBitmapImage(
            style,
            context,
            "image_past_selected",
            R.drawable.ic_storm_past_shadowed_selected
        )
        addBitmapImage(
            style,
            context,
            "image_invest_selected",
            R.drawable.ic_storm_invest_shadowed_selected
        )
        addBitmapImage(
            style,
            context,
            "image_tropical_depression_selected",
            R.drawable.ic_storm_tropical_depression_shadowed_selected
        )
        addBitmapImage(
            style,
            context,
            "image_tropical_storm_selected",
            R.drawable.ic_storm_tropical_storm_shadowed_selected
        )
        addBitmapImage(
            style,
            context,
            "image_storm_1_selected",
            R.drawable.ic_storm_1_shadowed_selected
        )
        addBitmapImage(
            style,
            context,
            "image_storm_2_selected",
            R.drawable.ic_storm_2_shadowed_selected
        )
        addBitmapImage(
            style,
            context,
            "image_storm_3_selected",
            R.drawable.ic_storm_3_shadowed_selected
        )
        addBitmapImage(
            style,
            context,
            "image_storm_4_selected",
            R.drawable.ic_storm_4_shadowed_selected
        )
        addBitmapImage(
            style,
            context,
            "image_storm_5_selected",
            R.drawable.ic_storm_5_shadowed_selected
        )

        // Now variants exist for every type except past, because timedelta 0 rules out the past
        // case.
        addBitmapImage(
            style,
            context,
            "image_invest_now",
            R.drawable.ic_storm_invest_now_shadowed
        )
        addBitmapImage(
            style,
            context,
            "image_tropical_depression_now",
            R.drawable.ic_storm_tropical_depression_now_shadowed
        )
        addBitmapImage(
            style,
            context,
            "image_tropical_storm_now",
            R.drawable.ic_storm_tropical_storm_now_shadowed
        )
        addBitmapImage(
            style,
            context,
            "image_storm_1_now",
            R.drawable.ic_storm_1_now_shadowed
        )
        addBitmapImage(
            style,
            context,
            "image_storm_2_now",
            R.drawable.ic_storm_2_now_shadowed
        )
        addBitmapImage(
            style,
            context,
            "image_storm_3_now",
            R.drawable.ic_storm_3_now_shadowed
        )
        addBitmapImage(
            style,
            context,
            "image_storm_4_now",
            R.drawable.ic_storm_4_now_shadowed
        )
        addBitmapImage(
            style,
            context,
            "image_storm_5_now",
            R.drawable.ic_storm_5_now_shadowed
        )

        // Chosen first by buildCaseExpression, for a current point that is also selected.
        addBitmapImage(
            style,
            context,
            "image_invest_now_selected",
            R.drawable.ic_storm_invest_now_shadowed_selected
        )
        addBitmapImage(
            style,
            context,
            "image_tropical_depression_now_selected",
            R.drawable.ic_storm_tropical_depression_now_shadowed_selected
        )
        addBitmapImage(
            style,
            context,
            "image_tropical_storm_now_selected",
            R.drawable.ic_storm_tropical_storm_now_shadowed_selected
        )
        addBitmapImage(
            style,
            context,
            "image_storm_1_now_selected",
            R.drawable.ic_storm_1_now_shadowed_selected
        )
        addBitmapImage(
            style,
            context,
            "image_storm_2_now_selected",
            R.drawable.ic_storm_2_now_shadowed_selected
        )
        addBitmapImage(
            style,
            context,
            "image_storm_3_now_selected",
            R.drawable.ic_storm_3_now_shadowed_selected
        )
        addBitmapImage(
            style,
            context,
            "image_storm_4_now_selected",
            R.drawable.ic_storm_4_now_shadowed_selected
        )
        addBitmapImage(
            style,
            context,
            "image_storm_5_now_selected",
            R.drawable.ic_storm_5_now_shadowed_selected
        )
    }

    override fun showLayers() {
        // Adds the layers once per removeLayers cycle. The flag is set even when no collection or
        // style is available yet. A later loadStorms then sees layerAdded, calls removeLayers and
        // showLayers again, and the layers appear once data arrives.
        if (!layerAdded) {
            layerAdded = true
            // No context is passed, so no pins are drawn here; loadStorms adds pins for names not
            // yet in pinNames.
            stormCollection?.let { collection ->
                mapboxMap?.style?.let { style ->
                    addStormLayers(
                        style,
                        collection,
                        selectedStormId,
                        selectedStormIdx,
                        null
                    )
                }
            }
        }
    }

    // A helper to add a pin image
    fun addPinImage(context: Context, name: String, style: Style) {
        // The pin is a view inflated without a parent and rendered into a bitmap, so the storm
        // name becomes part of the icon image.
        val pinView = LayoutInflater.from(context).inflate(R.layout.item_storm_pin, null)
        pinView.findViewById<TextView>(R.id.text_view_name)?.text = name

        // Measure the layout at its natural size
        pinView.measure(-2, -2)
        // Layout must follow measure so that draw paints the views within their measured bounds,
        // which also set the bitmap size.
        pinView.layout(0, 0, pinView.measuredWidth, pinView.measuredHeight)

        // Create a bitmap with the view's dimensions
        val bitmap = Bitmap.createBitmap(pinView.measuredWidth, pinView.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        pinView.draw(canvas)

        // The image name is the storm name, which LAYER_STORM_NOW reads from each feature's name
        // property. An existing image with that name is kept, so two storms with one name share
        // the first pin drawn.
        if (!style.hasStyleImage(name)) {
            style.addImage(name, bitmap)
        }
        // The name is recorded even when the style already had the image, which lets loadStorms
        // skip names it has seen.
        pinNames.add(name)
    }

    // Adds the storm source and layers; when a context is given, pins are created for current storms.
    // Every track point gets "is_selected" and "allow_overlap" properties used by the layer filters.
    fun addStormLayers(
        style: Style,
        collection: FeatureCollection,
        selectedStormId: String?,
        selectedStormIdx: Int?,
        context: Context?
    ) {
        // Only active_track and invest_track features are changed here; track_line features and
        // any other object types keep their properties.
        collection.features()?.forEach { feature ->
            val objType = feature.getStringProperty("object_type")
            val isInvest = objType == "invest_track"
            if (objType == "active_track" || isInvest) {
                val id = feature.getStringProperty("id")
                val idx = feature.getIntProperty("idx")
                // Both id and idx must match, so only the one remembered track point is marked,
                // not every point of that storm. Example: a stored selection (X, 0) marks X's
                // point with idx 0 and leaves X's point with idx 1 unselected.
                val isSelected = selectedStormId != null &&
                        selectedStormIdx != null &&
                        id == selectedStormId &&
                        idx == selectedStormIdx
                // Mark this feature as selected.
                feature.addBooleanProperty("is_selected", isSelected)
                // timeDelta marks the current-position point; the pin, the requested selection and
                // allow_overlap below all depend on it.
                val timeDelta = feature.isPropertyEqualTo("timedelta", 0)
                if (context != null && timeDelta) {
                    // Create the pin for current storm name.
                    val pinName = feature.getStringProperty("name")
                    if (pinName != null) {
                        addPinImage(context, pinName, style)
                    }
                }
                // A requested storm is selected at its current point only, even when the stored id
                // and idx pointed at another point.
                if (timeDelta && id != null && id == requestedStormId) {
                    feature.addBooleanProperty("is_selected", true)
                    // onStormClick ends with selectStorm(null), which clears requestedStormId so a
                    // request is acted on once, and also resets the selection fields, so they are
                    // set after it.
                    onStormClick(feature, 4.0)
                    this.selectedStormId = id
                    this.selectedStormIdx = idx
                }
                // The last forecast point has idx == count - 1.
                val count = feature.getIntProperty("count")
                // Example: count 5 makes idx 4 the last point; a missing count never counts as
                // last.
                val isLast = count != null && idx == count - 1
                val nonCurrent = feature.isPropertyEqualTo("idx", 0)
                // Set allow_overlap as true if:
                // - feature is an invest track, OR
                // - it is the current position, OR
                // - it is the last forecast point, OR
                // - it is the first point.
                feature.addBooleanProperty("allow_overlap", isInvest || timeDelta || isLast || nonCurrent)
            }
        }
        // (Re)create the GeoJSON source that holds all features.
        style.addSource(
            geoJsonSource(SOURCE_STORMS) {
                featureCollection(collection)
            }
        )

        // Cone fill (polygons).
        val isPrimaryStyle = style.styleURI == (mapStyleSource as DefaultAppConfig).getPrimaryStyleUrl()
        // Layers are added bottom to top, so each later layer draws above the earlier ones: cones,
        // track lines, icons, then pins. No filter is needed here because a fill layer renders
        // only polygon geometries. The shade is #DDDDDD on the primary style URI and #444444 on
        // any other.
        style.addLayer(
            fillLayer(LAYER_STORM_CONE_FILL, SOURCE_STORMS) {
                fillColor(if (isPrimaryStyle) "#DDDDDD" else "#444444")
            }
        )

        // Cone border (line).
        style.addLayer(
            lineLayer(LAYER_STORM_CONE_LINE, SOURCE_STORMS) {
                // Unfiltered, so this grey line outlines every polygon and also runs under each
                // red track line.
                lineColor("#B1B1B1")
                lineWidth(2.0)
            }
        )

        // Render track lines below icons.
        style.addLayer(
            lineLayer(LAYER_STORM_TRACK_LINE, SOURCE_STORMS) {
                filter(
                    Expression.eq {
                        get("object_type")
                        literal("track_line")
                    }
                )
                lineColor("#F33131")
                lineWidth(4.0)
            }
        )

        // Main layer to render storm icons.
        style.addLayer(
            symbolLayer(LAYER_STORM_MAIN, SOURCE_STORMS) {
                // Without iconAllowOverlap, symbol collision hides colliding icons in this layer,
                // so crowded forecast points may drop out.
                iconImage(buildCaseExpression())
            }
        )

        // Render features flagged with allow_overlap with overlapping allowed.
        style.addLayer(
            symbolLayer(LAYER_ALWAYS_ALLOW_OVERLAP, SOURCE_STORMS) {
                // Draws the flagged points again with overlap allowed, so invest, current, first
                // and last points stay visible where the main layer hid them.
                filter(
                    Expression.eq {
                        get("allow_overlap")
                        literal(true)
                    }
                )
                iconImage(buildCaseExpression())
                iconAllowOverlap(true)
            }
        )

        // Render the selected storm.
        style.addLayer(
            symbolLayer(LAYER_STORM_SELECTED, SOURCE_STORMS) {
                // Added after the overlap layer, so the selected icon draws above the other icons.
                filter(
                    Expression.eq {
                        get("is_selected")
                        literal(true)
                    }
                )
                iconImage(buildCaseExpression())
                iconAllowOverlap(true)
            }
        )
        // Render NOW icons for both storms and investments.
        style.addLayer(
            symbolLayer(LAYER_STORM_NOW, SOURCE_STORMS) {
                // Matches the timedelta 0 points for which pins were made. The icon is the image
                // named by the feature's name property, so a pin appears only if addPinImage
                // registered that name.
                filter(
                    Expression.eq {
                        get("timedelta")
                        literal(0L)
                    }
                )
                iconImage(
                    Expression.get {
                        literal("name")
                    }
                )
                // A bottom anchor puts the pin's lower edge at the point, so the pin sits above
                // the storm icon.
                iconAnchor(IconAnchor.BOTTOM)
                iconAllowOverlap(true)
            }
        )

    }

    override suspend fun loadStorms(context: Context) {
        // Needs a map with a loaded style; without one it returns before fetching anything.
        val map = mapboxMap ?: return
        val style = map.style ?: return

        // Fetch storms data
        val stormGeoJson = stormRepository.fetchStorms()
        // A null or blank response leaves the stored collection and the layers as they are.
        if (stormGeoJson.isNullOrBlank()) return

        // Parse GeoJSON into FeatureCollection
        try {
            // Only parsing runs on ioDispatcher. Everything after withContext returns runs back on
            // the caller's dispatcher, where the style and view model are updated.
            val featureCollection = withContext(ioDispatcher) {
                FeatureCollection.fromJson(stormGeoJson)
            }

            if (featureCollection != null) {
                // Store the feature collection
                stormCollection = featureCollection

                // If layers are already added, remove and re-add them with new data
                if (layerAdded) {
                    // removeLayers clears layerAdded, which lets showLayers rebuild the source and
                    // layers from the new stormCollection.
                    removeLayers()
                    showLayers()
                }

                // Extract StormData for each storm
                val stormList = mutableListOf<StormData>()

                // Process each feature to extract StormData
                featureCollection.features()?.forEach { feature ->
                    // Only process the current position points of the storms
                    if (feature.geometry()?.type() == "Point" && feature.getIntProperty("timedelta") == 0) {
                        // Only Point features with timedelta 0 become list entries; features that
                        // parseStormFeature rejects are skipped.
                        parseStormFeature(feature)?.let { stormData ->
                            stormList.add(stormData)
                            stormData.name?.let { stormName ->
                                if (!pinNames.contains(stormName)) {
                                    // Pins are made here only for new names, so a name already in
                                    // pinNames gets no second bitmap.
                                    addPinImage(context, stormName, style)
                                }
                            }
                        }
                    }
                }

                // Update the ViewModel with extracted storm data
                listMapFragment?.let {
                    // The list fragment receives the list even when it is empty.
                    it.stormViewModel.stormList.value = stormList
                }
            }
        } catch (e: Exception) {
            // A parse failure leaves stormCollection unchanged. A failure during the rebuild or
            // pin drawing keeps the new collection, but the list update is skipped.
            AppLog.error("geoJson=$stormGeoJson", e)
        }
    }

    // Helper function to extract StormData from a feature
    fun parseStormFeature(feature: Feature): StormData? {
        // Returns null when the feature has no properties, no id, or, outside invest tracks, a
        // type other than TD, TS or HU. Each other field is read in its own try block, so one bad
        // value does not reject the storm.
        val props = feature.properties() ?: return null
        try {
            val id = props["id"]?.asString ?: return null
            val stormType: StormType
            val typeName: String?
            if (props["object_type"]?.asString == "invest_track") {
                stormType = StormType.INVEST
                typeName = "invest"
            } else {
                // HU sets typeName to null, so a hurricane's level comes only from its category.
                val type = props["type"]?.asString ?: return null
                typeName = when (type) {
                    "TD" -> {
                        stormType = StormType.TROPICAL_DEPRESSION
                        "depression"
                    }
                    "TS" -> {
                        stormType = StormType.TROPICAL_STORM
                        "storm"
                    }
                    "HU" -> {
                        stormType = StormType.HURRICANE
                        null
                    }
                    else -> return null
                }
            }

            val name = try {
                // For a missing key the lookup gives null and asString throws; the catch turns
                // that into a null name, as it does for the other optional fields.
                props["name"].asString
            } catch (_: Exception) {
                null
            }
            var category: StormCategory? = null
            // levelName starts as the type's name and is replaced by hurricane_N for categories 1
            // to 5. Example: TS with category 2 gives hurricane_2, TS with no category keeps
            // storm, and HU with no category stays null.
            var levelName: String? = typeName
            try {
                when (props["category"].asInt) {
                    1 -> {
                        category = StormCategory.CATEGORY_1
                        levelName = "hurricane_1"
                    }
                    2 -> {
                        category = StormCategory.CATEGORY_2
                        levelName = "hurricane_2"
                    }
                    3 -> {
                        category = StormCategory.CATEGORY_3
                        levelName = "hurricane_3"
                    }
                    4 -> {
                        category = StormCategory.CATEGORY_4
                        levelName = "hurricane_4"
                    }
                    5 -> {
                        category = StormCategory.CATEGORY_5
                        levelName = "hurricane_5"
                    }
                    else -> {
                        category = null
                    }
                }
            } catch (_: Exception) {
            }

            val time: Long? = try {
                // ts is read as seconds and stored in milliseconds: 90 becomes 90000.
                props["ts"].asLong.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
            } catch (_: Exception) {
                null
            }

            // When timedelta can't be read, a value is derived from time instead, and 1 is used
            // when time is also missing.
            val futureHours: Int = try {
                props["timedelta"].asInt
            } catch (_: Exception) {
                val now = System.currentTimeMillis()
                time?.let {
                    val diffMs: Long = it - now
                    diffMs.toInt()
                } ?: 1
            }

            val wind: Float? = try {
                props["vmax"].asFloat
            } catch (_: Exception) {
                null
            }

            val course = try {
                // Only the eight compass codes map to a direction; any other string gives null.
                when (props["motion_direction"].asString) {
                    "N" -> WindDirection.NORTH
                    "S" -> WindDirection.SOUTH
                    "E" -> WindDirection.EAST
                    "W" -> WindDirection.WEST
                    "NE" -> WindDirection.NORTH_EAST
                    "SE" -> WindDirection.SOUTH_EAST
                    "SW" -> WindDirection.SOUTH_WEST
                    "NW" -> WindDirection.NORTH_WEST
                    else -> null
                }
            } catch (_: Exception) {
                null
            }

            val speed: Float? = try {
                val value = props["motion_speed"].asFloat
                // A zero speed, like a zero pressure below, is treated as unknown and stored as
                // null.
                if (value != 0f) value else null
            } catch (_: Exception) {
                null
            }

            val pressure: Int? = try {
                val value = props["mslp"].asInt
                if (value != 0) value else null
            } catch (_: Exception) {
                null
            }

            // A geometry other than Point gives a null point.
            val point = feature.geometry() as? Point

            return StormData(
                id = id,
                name = name,
                category = category,
                type = stormType,
                time = time,
                futureHours = futureHours,
                wind = wind,
                course = course,
                speed = speed,
                pressure = pressure,
                level = levelName,
                point = point
            )
        } catch (e: ClassCastException) {
            // Mostly the id and type reads, which have no try of their own, reach these handlers;
            // each one logs, and the method returns null.
            AppLog.error("ClassCastException", e)
        } catch (e: IllegalStateException) {
            AppLog.error("IllegalStateException", e)
        } catch (e: Exception) {
            AppLog.error("Unexpected exception", e)
        }
        return null
    }

    // Moves the main map to the storm and publishes it as the selected storm
    fun onStormClick(feature: Feature, padding: Double?) {
        // Without the main map fragment, or for a feature that parseStormFeature rejects, nothing
        // happens, and the selection fields and requestedStormId stay as they were.
        val mainMapFragment = mainMapFragment ?: return
        parseStormFeature(feature)?.let { stormData ->
            AppLog.log("onStormClick stormData=$stormData")
            if (mainMapFragment.pendingAction == MapMode.STORM_LOCATION) {
                mainMapFragment.findMeSelected = false
                mainMapFragment.pendingAction = MapMode.STORM_LOCATION
            }
            // Both callers in this class pass a padding of 4.0.
            mainMapFragment.setCamera(stormData.point, padding)
            mainMapFragment.mapViewModel.selectedStorm.value = stormData
            // selectStorm(null) clears selectedStormId, selectedStormIdx and requestedStormId and
            // returns at once. Callers that want a selection to remain set the fields after this
            // returns.
            selectStorm(null)
        }
    }

    // Removes all storm layers and the storm source from the map style
    fun removeLayers() {
        // Returns at once when no layers were added, so a second call does nothing.
        if (!layerAdded) return
        mapboxMap?.style?.apply {
            removeStyleLayer(LAYER_STORM_CONE_FILL)
            removeStyleLayer(LAYER_STORM_CONE_LINE)
            removeStyleLayer(LAYER_STORM_TRACK_LINE)
            removeStyleLayer(LAYER_STORM_MAIN)
            removeStyleLayer(LAYER_STORM_SELECTED)
            removeStyleLayer(LAYER_ALWAYS_ALLOW_OVERLAP)
            removeStyleLayer(LAYER_STORM_NOW)
            // The source is removed after every layer that reads it, since a style source still in
            // use by a layer can't be removed.
            removeStyleSource(SOURCE_STORMS)
        }
        // The flag is cleared even when there was no style, so the next showLayers adds the layers
        // again.
        layerAdded = false
    }


    /**
     * Names of pins already drawn by addPinImage; it is kept across layer rebuilds and never
     * cleared here.
     */
    val pinNames = mutableSetOf<String>()

    override fun selectStorm(stormId: String?) {
        // Each call first drops the current selection; a null id stops there and also cancels any
        // pending request.
        selectedStormId = null
        selectedStormIdx = null
        requestedStormId = stormId
        if (stormId == null) return
        // If the map or the data isn't ready, the id stays in requestedStormId, and addStormLayers
        // selects it when it later meets that storm's current point.
        val map = mapboxMap ?: return
        val oldCollection = stormCollection ?: return
        // newCollection is the same object as stormCollection, so the is_selected changes below
        // are made in place on the stored features.
        val newCollection = oldCollection
        var found: Feature? = null
        var foundIdx: Int? = null
        newCollection.features()?.forEach { feature ->
            val objType = feature.getStringProperty("object_type")
            if (objType == "active_track" || objType == "invest_track") {
                // Only the storm's current point is marked; every other track point is set to
                // false, which clears any earlier selection.
                val isSelected = feature.isPropertyEqualTo("timedelta", 0) &&
                        feature.getStringProperty("id") == stormId
                feature.addBooleanProperty("is_selected", isSelected)
                if (isSelected) {
                    foundIdx = feature.getIntProperty("idx")
                    found = feature
                }
            }
        }
        val source = map.style?.getSource(SOURCE_STORMS) as? GeoJsonSource
        // Pushing the changed collection to the source lets the layer filters and the icon
        // expression see the new is_selected values.
        source?.featureCollection(newCollection, "")
        found?.let {
            // onStormClick ends by clearing the fields, so they are set again afterwards. When no
            // current point matched, the request stays pending.
            onStormClick(it, 4.0)
            selectedStormId = stormId
            selectedStormIdx = foundIdx
        }
    }

}
