/*
 * Draws storms from a GeoJSON FeatureCollection onto a Mapbox style as cones, track lines,
 * state-dependent icons and name pins, and reports picked storms as StormData. init stores the map
 * and listeners and registers icons; downloadFeatureCollection fetches the JSON, assigns
 * featureCollection and reports current storms; addStorm passes the collection to addStormToStyle,
 * which tags track points and adds one source and seven layers, and removeStorm takes them off.
 * The selection lives in selectedStormId and selectedStormIdx; stormIdToOpen, onMapClick and
 * deselectAll change it by mutating features in place and pushing them back into the source. Most
 * methods return early until init has supplied a map.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.mapboxHelper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.location.Location
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.fillLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.domain.Device
import com.cysalix.weather.rainbow.ai.domain.model.AppConfig
import com.cysalix.weather.rainbow.ai.domain.repository.StormRepository
import com.cysalix.weather.rainbow.ai.presentation.extension.equalsBooleanProperty
import com.cysalix.weather.rainbow.ai.presentation.extension.equalsIntProperty
import com.cysalix.weather.rainbow.ai.presentation.extension.getIntProperty
import com.cysalix.weather.rainbow.ai.presentation.extension.toLocation
import com.cysalix.weather.rainbow.ai.presentation.main.storm.StormCategory
import com.cysalix.weather.rainbow.ai.presentation.main.storm.StormData
import com.cysalix.weather.rainbow.ai.presentation.main.storm.StormDirection
import com.cysalix.weather.rainbow.ai.presentation.main.storm.StormType
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import timber.log.Timber

/**
 * Public zoom value of 4.0; inside the class, storms opened by id use the companion's private
 * STORM_ZOOM, which holds the same number.
 */
const val STORM_ZOOM_DEFAULT = 4.0

/**
 * Keys of the GeoJSON feature properties; ts is read as seconds, and a timedelta of 0 marks a
 * storm's current position while negative values mark past points.
 */
private const val TYPE_PROPERTY = "type"
private const val TYPE_PROPERTY_POINT = "Point"
private const val TIMESTAMP_PROPERTY = "ts"
private const val IS_SELECTED_PROPERTY = "is_selected"
private const val OBJECT_TYPE_PROPERTY = "object_type"
private const val STORM_DIRECTION_PROPERTY = "motion_direction"
private const val WIND_SPEED_PROPERTY = "vmax"
private const val PRESSURE_PROPERTY = "mslp"
private const val SPEED_PROPERTY = "motion_speed"
private const val ACTIVE_TRACK = "active_track"
private const val INVEST_TRACK = "invest_track"
private const val NAME_PROPERTY = "name"
private const val IDX_PROPERTY = "idx"
private const val ID_PROPERTY = "id"
private const val COUNT_PROPERTY = "count"
private const val CATEGORY_PROPERTY = "category"
private const val ALLOW_OVERLAP_PROPERTY = "allow_overlap"
private const val TIMEDELTA_PROPERTY = "timedelta"

/**
 * Id of the single GeoJsonSource from which every storm layer draws.
 */
private const val SOURCE_ID = "storms"

/**
 * Style layer ids; removeStorm and onMapClick refer to the layers by these same strings through
 * the companion object.
 */
private const val STORM_MAIN_LAYER_ID = "storm-main"
private const val STORM_SELECTED_LAYER_ID = "storm-selected"
private const val STORM_CONE_LINE_LAYER_ID = "storm-cone-line"
private const val STORM_CONE_FILL_LAYER_ID = "storm-cone-fill"
private const val STORM_TRACK_LINE_LAYER_ID = "storm-track-line"
private const val STORM_ALWAYS_ALLOW_OVERLAP_LAYER_ID = "storm-always-allow-overlap"
private const val STORM_NOW_LAYER_ID = "storm-now"

/**
 * Style image ids for the icons, in base, _selected, _now and _now_selected forms per storm kind,
 * plus past; getImageExpression assembles ids of exactly this form from a base and a suffix.
 */
private const val IMAGE_INVEST = "image_invest"
private const val IMAGE_TROPICAL_DEPRESSION = "image_tropical_depression"
private const val IMAGE_TROPICAL_STORM = "image_tropical_storm"
private const val IMAGE_STORM_1 = "image_storm_1"
private const val IMAGE_STORM_2 = "image_storm_2"
private const val IMAGE_STORM_3 = "image_storm_3"
private const val IMAGE_STORM_4 = "image_storm_4"
private const val IMAGE_STORM_5 = "image_storm_5"
private const val IMAGE_PAST = "image_past"
private const val IMAGE_INVEST_SELECTED = "image_invest_selected"
private const val IMAGE_TROPICAL_DEPRESSION_SELECTED = "image_tropical_depression_selected"
private const val IMAGE_TROPICAL_STORM_SELECTED = "image_tropical_storm_selected"
private const val IMAGE_STORM_1_SELECTED = "image_storm_1_selected"
private const val IMAGE_STORM_2_SELECTED = "image_storm_2_selected"
private const val IMAGE_STORM_3_SELECTED = "image_storm_3_selected"
private const val IMAGE_STORM_4_SELECTED = "image_storm_4_selected"
private const val IMAGE_STORM_5_SELECTED = "image_storm_5_selected"
private const val IMAGE_INVEST_NOW = "image_invest_now"
private const val IMAGE_TROPICAL_DEPRESSION_NOW = "image_tropical_depression_now"
private const val IMAGE_TROPICAL_STORM_NOW = "image_tropical_storm_now"
private const val IMAGE_STORM_1_NOW = "image_storm_1_now"
private const val IMAGE_STORM_2_NOW = "image_storm_2_now"
private const val IMAGE_STORM_3_NOW = "image_storm_3_now"
private const val IMAGE_STORM_4_NOW = "image_storm_4_now"
private const val IMAGE_STORM_5_NOW = "image_storm_5_now"

/**
 * Icons for a current position that is also selected; getImageExpression tests this combination
 * first.
 */
private const val IMAGE_INVEST_NOW_SELECTED = "image_invest_now_selected"
private const val IMAGE_TROPICAL_DEPRESSION_NOW_SELECTED = "image_tropical_depression_now_selected"
private const val IMAGE_TROPICAL_STORM_NOW_SELECTED = "image_tropical_storm_now_selected"
private const val IMAGE_STORM_1_NOW_SELECTED = "image_storm_1_now_selected"
private const val IMAGE_STORM_2_NOW_SELECTED = "image_storm_2_now_selected"
private const val IMAGE_STORM_3_NOW_SELECTED = "image_storm_3_now_selected"
private const val IMAGE_STORM_4_NOW_SELECTED = "image_storm_4_now_selected"
private const val IMAGE_STORM_5_NOW_SELECTED = "image_storm_5_now_selected"
private const val IMAGE_PAST_SELECTED = "image_past_selected"

/**
 * Gets the repository that supplies storm GeoJSON text and the app config whose dark style URI
 * picks the cone fill colour. One instance holds a single map, listener pair and feature
 * collection at a time; init replaces them and destroy drops the map and collection.
 */
class StormLayerControllerImpl @Inject constructor(
    private val stormRepository: StormRepository,
    private val appConfig: AppConfig
) : StormLayerController {

    /**
     * Set by init and cleared by destroy; while it is null most methods return without effect.
     */
    private var mapboxMap: MapboxMap? = null
    private var onStormClickListener: OnStormClickListener? = null
    private var stormCounterConsumer: StormCounterConsumer? = null

    /**
     * True from addStorm until removeStorm, so the source and layers are not added twice. addStorm
     * sets it before its null checks, so a call made before any collection exists still marks
     * storms as added, and the featureCollection setter draws them once a collection arrives.
     */
    override var isStormAdded: Boolean = false

    /**
     * Assigning a non-null collection while storms are shown rebuilds the source and layers
     * through removeStorm then addStorm, and addStormToStyle reapplies the stored selection.
     * Assigning null, as destroy does, leaves whatever is drawn untouched.
     */
    override var featureCollection: FeatureCollection? = null
        set(value) {
            field = value
            if (isStormAdded && value != null) {
                removeStorm()
                addStorm()
            }
        }

    /**
     * Setting clears the stored selection, keeps the id, then selectById marks and opens that
     * storm if the collection is loaded. If it is not loaded yet, the kept id is picked up by
     * addStormToStyle when the collection is drawn. onStormClicked writes null back here, which
     * clears the selection ids again and then stops in selectById.
     */
    override var stormIdToOpen: String? = null
        set(value) {
            selectedStormId = null
            selectedStormIdx = null
            field = value
            selectById(value)
        }

    /**
     * Marks the current point (timedelta 0) of tracks with this id as selected and every other
     * active or invest track point as unselected. It then pushes the changed collection into the
     * source so the icon layers redraw. Cone and line features are not touched.
     */
    private fun selectById(stormId: String?) {
        stormId ?: return
        // Without a map or collection nothing is marked here, but the id stays in stormIdToOpen
        // for addStormToStyle.
        val mapboxMap = mapboxMap ?: return
        val featureCollection = featureCollection ?: return

        var feature: Feature? = null
        var featureIdx: Int? = null

        featureCollection.features()?.forEach {
            val objectType = it.getStringProperty(OBJECT_TYPE_PROPERTY)
            if (objectType == TRACK_TYPE_ACTIVE_TRACK || objectType == TRACK_TYPE_INVEST_TRACK) {
                // Only the current point can match. For example, points of storm X with timedelta
                // -6, 0 and 12 become false, true and false, and points of other storms are all
                // false.
                val isSelected = it.equalsIntProperty(PROP_TIMEDELTA, 0) && it.getStringProperty(
                    SOURCE_PROPERTY_ID
                ) == stormId
                it.addBooleanProperty(PROP_IS_SELECTED, isSelected)
                if (isSelected) {
                    feature = it
                    featureIdx = it.getIntProperty(SOURCE_PROPERTY_IDX)
                }
            }
        }

        // If storms are not drawn, the source lookup yields null and only the feature properties
        // change; the stored ids then carry the selection into the next addStorm.
        val style = mapboxMap.style
        val source = style?.getSource(SOURCE_ID) as? GeoJsonSource
        source?.featureCollection(featureCollection)

        val selectedFeature = feature
        // The ids are stored after onStormClicked because that call resets stormIdToOpen, and its
        // setter would wipe ids written earlier.
        if (selectedFeature != null) {
            onStormClicked(selectedFeature, STORM_ZOOM)
            selectedStormId = stormId
            selectedStormIdx = featureIdx
        }
    }

    /**
     * Id and idx of the selected track point. Both are needed because all points of one track
     * share the id and differ by idx.
     */
    private var selectedStormId: String? = null
    private var selectedStormIdx: Int? = null

    /**
     * Names whose pin bitmaps were rendered into the style; downloadFeatureCollection skips names
     * already here, and destroy removes these images.
     */
    private val addedStormPins = mutableSetOf<String>()

    /**
     * Decodes a drawable resource with BitmapFactory and registers the bitmap in the style under
     * the given image id.
     */
    private fun addBitmap(style: Style, context: Context, name: String, icRes: Int) {
        val bitmap = BitmapFactory.decodeResource(context.resources, icRes)
        style.addImage(name, bitmap)
    }

    /**
     * Renders the item_storm_pin layout with the storm name into a bitmap and registers it under
     * the name itself. That name is the image id getNowSymbolLayer reads from the name property.
     * An image already present under that name is kept, but the name is still recorded for removal
     * in destroy.
     */
    private fun addStormPinImage(context: Context, stormName: String, style: Style) {
        val view = LayoutInflater.from(context).inflate(R.layout.item_storm_pin, null)
        view.findViewById<TextView>(R.id.text_view_name)?.text = stormName
        // The inflated view has no parent, so it is measured and laid out by hand before it can be
        // drawn.
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        // The bitmap takes the measured size of the view, so longer names give wider pins.
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        if (!style.hasStyleImage(stormName)) {
            style.addImage(stormName, bitmap)
        }
        addedStormPins.add(stormName)
    }

    /**
     * Red line drawn only for features whose object_type is track_line.
     */
    private fun getTrackLineLayer(): LineLayer {
        return lineLayer(LAYER_ID_TRACK_LINE, SOURCE_ID) {
            filter(Expression.eq { get(OBJECT_TYPE_PROPERTY); literal("track_line") })
            lineColor("#F33131")
            lineWidth(4.0)
        }
    }

    /**
     * Cone outline drawn only for features whose object_type is cone; the fill below uses the same
     * filter.
     */
    private fun getConeLineLayer(): LineLayer {
        return lineLayer(LAYER_ID_CONE_LINE, SOURCE_ID) {
            filter(Expression.eq { get(OBJECT_TYPE_PROPERTY); literal("cone") })
            lineColor("#17C7FF")
            lineWidth(3.0)
        }
    }

    /**
     * Grey cone fill, darker on the dark style and lighter otherwise; addStormToStyle decides the
     * flag by comparing style URIs.
     */
    private fun getConeFillLayer(isDarkStyle: Boolean): FillLayer {
        return fillLayer(LAYER_ID_CONE_FILL, SOURCE_ID) {
            filter(Expression.eq { get(OBJECT_TYPE_PROPERTY); literal("cone") })
            fillColor(if (isDarkStyle) "#444444" else "#DDDDDD")
        }
    }

    /**
     * Shared by all three icon layers, so a feature gets the same image id whichever layer draws
     * it. For example, a category 3 point with timedelta 0 and is_selected true gives
     * image_storm_3_now_selected. The same point with timedelta -6 and is_selected false gives
     * image_past, and with is_selected true it gives image_past_selected.
     */
    fun getImageExpression(): Expression {
        // The first matching condition wins: now and selected, now, selected, past, then type and
        // category; the last string is the fallback.
        return Expression.switchCase {
            all { isNow(); eq { get(PROP_IS_SELECTED); literal(true) } }
            switchCase { imageCases("_now_selected") }
            isNow()
            switchCase { imageCases("_now") }
            eq { get(PROP_IS_SELECTED); literal(true) }
            switchCase {
                lt { get(PROP_TIMEDELTA); literal(0L) }
                literal(IMAGE_ID_PAST_SELECTED)
                imageCases("_selected")
            }
            lt { get(PROP_TIMEDELTA); literal(0L) }
            literal(IMAGE_ID_PAST)
            imageCases("")
        }
    }

    /**
     * Current position test; positive timedelta values are neither now nor past and fall to the
     * plain type and category images.
     */
    private fun Expression.ExpressionBuilder.isNow() = eq { get(PROP_TIMEDELTA); literal(0L) }

    /**
     * Invest, depression, tropical storm and categories 1 to 5 with their image ids plus the
     * suffix; a tropical storm image is the fallback.
     */
    private fun Expression.ExpressionBuilder.imageCases(suffix: String) {
        eq { get(OBJECT_TYPE_PROPERTY); literal(TRACK_TYPE_INVEST_TRACK) }
        literal(IMAGE_ID_INVEST + suffix)
        eq { get(SOURCE_PROPERTY_TYPE); literal(TYPE_TROPICAL_DEPRESSION) }
        literal(IMAGE_ID_TROPICAL_DEPRESSION + suffix)
        eq { get(SOURCE_PROPERTY_TYPE); literal(TYPE_TROPICAL_STORM) }
        literal(IMAGE_ID_TROPICAL_STORM + suffix)
        // Builds ids in the form registered by addImages; for example, category 4 with the _now
        // suffix gives image_storm_4_now. A HU point whose category is missing or outside 1 to 5
        // reaches the tropical storm fallback.
        for (category in 1L..5L) {
            eq { get(SOURCE_PROPERTY_CATEGORY); literal(category) }
            literal("image_storm_$category$suffix")
        }
        literal(IMAGE_ID_TROPICAL_STORM + suffix)
    }

    private fun getMainSymbolLayer(): SymbolLayer {
        // Points that are neither selected nor always shown; these may hide each other.
        return symbolLayer(LAYER_ID_MAIN, SOURCE_ID) {
            // Only track points carry allow_overlap. Cone and line features lack both properties,
            // so comparing them with false fails and they are never drawn as icons here.
            filter(Expression.all {
                eq { get(PROP_IS_SELECTED); literal(false) }
                eq { get(PROP_ALLOW_OVERLAP); literal(false) }
            })
            iconImage(getImageExpression())
            iconAllowOverlap(false)
        }
    }

    /**
     * Draws points that addStormToStyle flags with allow_overlap: invest points, current points
     * and the first and last point of each track. These points are never hidden by collisions. A
     * selected point with the flag matches both this layer and the selected layer.
     */
    private fun getAlwaysAllowOverlapSymbolLayer(): SymbolLayer {
        return symbolLayer(LAYER_ID_ALWAYS_ALLOW_OVERLAP, SOURCE_ID) {
            filter(Expression.eq { get(PROP_ALLOW_OVERLAP); literal(true) })
            iconImage(getImageExpression())
            iconAllowOverlap(true)
        }
    }

    /**
     * Added after the main and overlap layers, so selected icons lie above them.
     */
    private fun getSelectedSymbolLayer(): SymbolLayer {
        return symbolLayer(LAYER_ID_SELECTED, SOURCE_ID) {
            filter(Expression.eq { get(PROP_IS_SELECTED); literal(true) })
            iconImage(getImageExpression())
            iconAllowOverlap(true)
        }
    }

    private fun getNowSymbolLayer(): SymbolLayer {
        // The storm's name pin, registered by addStormPinImage, stands on its current point.
        return symbolLayer(LAYER_ID_NOW, SOURCE_ID) {
            filter(Expression.eq { get(PROP_TIMEDELTA); literal(0L) })
            iconImage(Expression.get { literal(SOURCE_PROPERTY_NAME) })
            // Anchored at the bottom, so the pin stands above the point rather than centred on it.
            iconAnchor(IconAnchor.BOTTOM)
            iconAllowOverlap(true)
        }
    }

    /**
     * Registers 34 fixed icons: past, invest, depression, tropical storm and categories 1 to 5,
     * each in base and selected forms, and all but past also in now and now-selected forms. init
     * calls this only when mapboxMap.style is already present. Otherwise the icons exist only if a
     * caller invokes this method itself.
     */
    override fun addImages(context: Context, style: Style) {
        addBitmap(style, context, IMAGE_ID_PAST, R.drawable.ic_storm_past_shadowed)
        addBitmap(style, context, IMAGE_ID_INVEST, R.drawable.ic_storm_invest_shadowed)
        addBitmap(
            style,
            context,
            IMAGE_ID_TROPICAL_DEPRESSION,
            R.drawable.ic_storm_tropical_depression_shadowed
        )
        addBitmap(
            style,
            context,
            IMAGE_ID_TROPICAL_STORM,
            R.drawable.ic_storm_tropical_storm_shadowed
        )
        addBitmap(style, context, IMAGE_ID_STORM_1, R.drawable.ic_storm_1_shadowed)
        addBitmap(style, context, IMAGE_ID_STORM_2, R.drawable.ic_storm_2_shadowed)
        addBitmap(style, context, IMAGE_ID_STORM_3, R.drawable.ic_storm_3_shadowed)
        addBitmap(style, context, IMAGE_ID_STORM_4, R.drawable.ic_storm_4_shadowed)
        addBitmap(style, context, IMAGE_ID_STORM_5, R.drawable.ic_storm_5_shadowed)
        addBitmap(
            style,
            context,
            IMAGE_ID_PAST_SELECTED,
            R.drawable.ic_storm_past_shadowed_selected
        )
        addBitmap(
            style,
            context,
            IMAGE_ID_INVEST_SELECTED,
            R.drawable.ic_storm_invest_shadowed_selected
        )
        addBitmap(
            style,
            context,
            IMAGE_ID_TROPICAL_DEPRESSION_SELECTED,
            R.drawable.ic_storm_tropical_depression_shadowed_selected
        )
        addBitmap(
            style,
            context,
            IMAGE_ID_TROPICAL_STORM_SELECTED,
            R.drawable.ic_storm_tropical_storm_shadowed_selected
        )
        addBitmap(style, context, IMAGE_ID_STORM_1_SELECTED, R.drawable.ic_storm_1_shadowed_selected)
        addBitmap(style, context, IMAGE_ID_STORM_2_SELECTED, R.drawable.ic_storm_2_shadowed_selected)
        addBitmap(style, context, IMAGE_ID_STORM_3_SELECTED, R.drawable.ic_storm_3_shadowed_selected)
        addBitmap(style, context, IMAGE_ID_STORM_4_SELECTED, R.drawable.ic_storm_4_shadowed_selected)
        addBitmap(style, context, IMAGE_ID_STORM_5_SELECTED, R.drawable.ic_storm_5_shadowed_selected)
        addBitmap(style, context, IMAGE_ID_INVEST_NOW, R.drawable.ic_storm_invest_now_shadowed)
        addBitmap(
            style,
            context,
            IMAGE_ID_TROPICAL_DEPRESSION_NOW,
            R.drawable.ic_storm_tropical_depression_now_shadowed
        )
        addBitmap(
            style,
            context,
            IMAGE_ID_TROPICAL_STORM_NOW,
            R.drawable.ic_storm_tropical_storm_now_shadowed
        )
        addBitmap(style, context, IMAGE_ID_STORM_1_NOW, R.drawable.ic_storm_1_now_shadowed)
        addBitmap(style, context, IMAGE_ID_STORM_2_NOW, R.drawable.ic_storm_2_now_shadowed)
        addBitmap(style, context, IMAGE_ID_STORM_3_NOW, R.drawable.ic_storm_3_now_shadowed)
        addBitmap(style, context, IMAGE_ID_STORM_4_NOW, R.drawable.ic_storm_4_now_shadowed)
        addBitmap(style, context, IMAGE_ID_STORM_5_NOW, R.drawable.ic_storm_5_now_shadowed)
        addBitmap(
            style,
            context,
            IMAGE_ID_INVEST_NOW_SELECTED,
            R.drawable.ic_storm_invest_now_shadowed_selected
        )
        addBitmap(
            style,
            context,
            IMAGE_ID_TROPICAL_DEPRESSION_NOW_SELECTED,
            R.drawable.ic_storm_tropical_depression_now_shadowed_selected
        )
        addBitmap(
            style,
            context,
            IMAGE_ID_TROPICAL_STORM_NOW_SELECTED,
            R.drawable.ic_storm_tropical_storm_now_shadowed_selected
        )
        addBitmap(
            style,
            context,
            IMAGE_ID_STORM_1_NOW_SELECTED,
            R.drawable.ic_storm_1_now_shadowed_selected
        )
        addBitmap(
            style,
            context,
            IMAGE_ID_STORM_2_NOW_SELECTED,
            R.drawable.ic_storm_2_now_shadowed_selected
        )
        addBitmap(
            style,
            context,
            IMAGE_ID_STORM_3_NOW_SELECTED,
            R.drawable.ic_storm_3_now_shadowed_selected
        )
        addBitmap(
            style,
            context,
            IMAGE_ID_STORM_4_NOW_SELECTED,
            R.drawable.ic_storm_4_now_shadowed_selected
        )
        addBitmap(
            style,
            context,
            IMAGE_ID_STORM_5_NOW_SELECTED,
            R.drawable.ic_storm_5_now_shadowed_selected
        )
    }

    /**
     * Removes the same 34 ids that addImages registers; destroy removes the name pins separately.
     */
    private fun removeImages(style: Style) {
        style.removeStyleImage(IMAGE_ID_PAST)
        style.removeStyleImage(IMAGE_ID_INVEST)
        style.removeStyleImage(IMAGE_ID_TROPICAL_DEPRESSION)
        style.removeStyleImage(IMAGE_ID_TROPICAL_STORM)
        style.removeStyleImage(IMAGE_ID_STORM_1)
        style.removeStyleImage(IMAGE_ID_STORM_2)
        style.removeStyleImage(IMAGE_ID_STORM_3)
        style.removeStyleImage(IMAGE_ID_STORM_4)
        style.removeStyleImage(IMAGE_ID_STORM_5)
        style.removeStyleImage(IMAGE_ID_PAST_SELECTED)
        style.removeStyleImage(IMAGE_ID_INVEST_SELECTED)
        style.removeStyleImage(IMAGE_ID_TROPICAL_DEPRESSION_SELECTED)
        style.removeStyleImage(IMAGE_ID_TROPICAL_STORM_SELECTED)
        style.removeStyleImage(IMAGE_ID_STORM_1_SELECTED)
        style.removeStyleImage(IMAGE_ID_STORM_2_SELECTED)
        style.removeStyleImage(IMAGE_ID_STORM_3_SELECTED)
        style.removeStyleImage(IMAGE_ID_STORM_4_SELECTED)
        style.removeStyleImage(IMAGE_ID_STORM_5_SELECTED)
        style.removeStyleImage(IMAGE_ID_INVEST_NOW)
        style.removeStyleImage(IMAGE_ID_TROPICAL_DEPRESSION_NOW)
        style.removeStyleImage(IMAGE_ID_TROPICAL_STORM_NOW)
        style.removeStyleImage(IMAGE_ID_STORM_1_NOW)
        style.removeStyleImage(IMAGE_ID_STORM_2_NOW)
        style.removeStyleImage(IMAGE_ID_STORM_3_NOW)
        style.removeStyleImage(IMAGE_ID_STORM_4_NOW)
        style.removeStyleImage(IMAGE_ID_STORM_5_NOW)
        style.removeStyleImage(IMAGE_ID_INVEST_NOW_SELECTED)
        style.removeStyleImage(IMAGE_ID_TROPICAL_DEPRESSION_NOW_SELECTED)
        style.removeStyleImage(IMAGE_ID_TROPICAL_STORM_NOW_SELECTED)
        style.removeStyleImage(IMAGE_ID_STORM_1_NOW_SELECTED)
        style.removeStyleImage(IMAGE_ID_STORM_2_NOW_SELECTED)
        style.removeStyleImage(IMAGE_ID_STORM_3_NOW_SELECTED)
        style.removeStyleImage(IMAGE_ID_STORM_4_NOW_SELECTED)
        style.removeStyleImage(IMAGE_ID_STORM_5_NOW_SELECTED)
    }

    /**
     * Draws the current collection with the stored selection. No context is passed, so
     * addStormToStyle renders no name pins on this path.
     */
    override fun addStorm() {
        if (isStormAdded) return
        isStormAdded = true
        val featureCollection = featureCollection ?: return
        val mapboxMap = mapboxMap ?: return
        val style = mapboxMap.style ?: return
        addStormToStyle(
            style = style,
            featureCollection = featureCollection,
            selectedId = selectedStormId,
            selectedIdx = selectedStormIdx
        )
    }

    /**
     * Tags each active or invest track point with is_selected and allow_overlap, then adds one
     * source and seven layers bottom to top. The order is cone fill, cone line, track line, main
     * icons, overlap icons, selected icons and name pins. Features are changed in place, so
     * selectById, deselectAll and onMapClick later see these tags on the same objects. A context,
     * when given, lets current points get name pins.
     */
    override fun addStormToStyle(
        style: Style,
        featureCollection: FeatureCollection,
        selectedId: String?,
        selectedIdx: Int?,
        context: Context?
    ) {
        featureCollection.features()?.forEach {
            val objectType = it.getStringProperty(OBJECT_TYPE_PROPERTY)
            val isInvestTrack = objectType == TRACK_TYPE_INVEST_TRACK
            if (objectType == TRACK_TYPE_ACTIVE_TRACK || isInvestTrack) {
                val sourceId = it.getStringProperty(SOURCE_PROPERTY_ID)
                val sourceIdx = it.getIntProperty(SOURCE_PROPERTY_IDX)
                // Selection needs both id and idx to match. With no stored selection every track
                // point gets false, which the main layer needs because its filter tests for
                // is_selected equal to false.
                val isSelected = selectedId != null && selectedIdx != null &&
                        sourceId == selectedId && sourceIdx == selectedIdx
                it.addBooleanProperty(PROP_IS_SELECTED, isSelected)

                val isNow = it.equalsIntProperty(PROP_TIMEDELTA, 0)
                if (context != null && isNow) {
                    val name = it.getStringProperty(SOURCE_PROPERTY_NAME)
                    if (name != null) {
                        addStormPinImage(context, name, style)
                    }
                }

                // A pending stormIdToOpen opens the storm on its current point and sets it
                // selected over the value above. Its ids are stored after onStormClicked because
                // that call clears them through the stormIdToOpen setter.
                if (isNow && sourceId != null && sourceId == stormIdToOpen) {
                    it.addBooleanProperty(PROP_IS_SELECTED, true)
                    onStormClicked(it, STORM_ZOOM)
                    selectedStormId = sourceId
                    selectedStormIdx = sourceIdx
                }

                // count is the number of points in the track, so the last one has idx count - 1;
                // for example, count 8 makes idx 7 the last point. Without count, no point counts
                // as last.
                val last = it.getIntProperty(SOURCE_PROPERTY_COUNT)
                val isLast = if (last != null) {
                    val lastIdx = last.toInt() - 1
                    sourceIdx != null && sourceIdx == lastIdx
                } else false

                val isSelf = it.equalsIntProperty(SOURCE_PROPERTY_IDX, 0)
                // Flagged points go to the layer that never hides icons. Invests, current
                // positions and both track ends therefore stay visible, while points in between
                // may drop out where icons collide.
                it.addBooleanProperty(PROP_ALLOW_OVERLAP, isInvestTrack || isNow || isLast || isSelf)
            }
        }

        // One source holds every feature, and each layer selects its subset by filter.
        style.addSource(geoJsonSource(SOURCE_ID) {
            featureCollection(featureCollection)
        })

        // The cone fill is dark only when the style URI equals the configured dark style URI.
        style.addLayer(getConeFillLayer(style.styleURI == appConfig.mapDarkStyleUri))
        style.addLayer(getConeLineLayer())
        style.addLayer(getTrackLineLayer())
        style.addLayer(getMainSymbolLayer())
        style.addLayer(getAlwaysAllowOverlapSymbolLayer())
        style.addLayer(getSelectedSymbolLayer())
        style.addLayer(getNowSymbolLayer())
    }

    /**
     * Layers are removed before the source they read, because Mapbox refuses to remove a source
     * that a layer still uses. Icon images stay registered for the next addStorm. If no style is
     * present, only the flag is reset.
     */
    override fun removeStorm() {
        if (!isStormAdded) return

        val style = mapboxMap?.style
        if (style != null) {
            style.removeStyleLayer(LAYER_ID_CONE_FILL)
            style.removeStyleLayer(LAYER_ID_CONE_LINE)
            style.removeStyleLayer(LAYER_ID_TRACK_LINE)
            style.removeStyleLayer(LAYER_ID_MAIN)
            style.removeStyleLayer(LAYER_ID_SELECTED)
            style.removeStyleLayer(LAYER_ID_ALWAYS_ALLOW_OVERLAP)
            style.removeStyleLayer(LAYER_ID_NOW)
            style.removeStyleSource(SOURCE_ID)
        }

        isStormAdded = false
    }

    /**
     * Clears the stored ids even without a map. It then turns every true is_selected into false
     * and pushes the collection to the source. The flag is set to false rather than removed
     * because the main layer only shows points whose is_selected equals false.
     */
    override fun deselectAll() {
        Timber.d("deselectAll")
        selectedStormId = null
        selectedStormIdx = null
        val mapboxMap = mapboxMap ?: return
        val fc = featureCollection ?: return

        fc.features()?.forEach {
            if (it.equalsBooleanProperty(PROP_IS_SELECTED, true)) {
                it.addBooleanProperty(PROP_IS_SELECTED, false)
            }
        }

        val style = mapboxMap.style
        val source = style?.getSource(SOURCE_ID) as? GeoJsonSource
        source?.featureCollection(fc)
    }

    /**
     * Removes the fixed icons and name pins from the style, then drops the map and collection.
     * Setting featureCollection to null triggers no redraw in its setter. Layers and source are
     * taken off only by removeStorm. Without a style, the recorded pin names are kept, and the
     * listeners stay set until init replaces them.
     */
    override fun destroy() {
        val style = mapboxMap?.style
        if (style != null) {
            removeImages(style)
            addedStormPins.forEach { style.removeStyleImage(it) }
            addedStormPins.clear()
        }
        mapboxMap = null
        featureCollection = null
        isStormAdded = false
    }

    /**
     * Converts the feature and hands the result to the listener. On success it clears
     * stormIdToOpen, whose setter also wipes selectedStormId and selectedStormIdx, so callers
     * store their selection after this returns. Nothing happens without a listener or when
     * getStormData yields null.
     */
    private fun onStormClicked(feature: Feature, zoom: Double?) {
        val listener = this.onStormClickListener ?: return
        val stormData = getStormData(feature) ?: return
        Timber.d("onStormClick stormData=$stormData")
        listener.onStormClick(stormData, zoom)
        stormIdToOpen = null
    }

    /**
     * Builds StormData from a feature's properties. An id is required, and the kind comes from
     * object_type invest_track or else from type HU, TD or TS; any other type gives null. Every
     * other field sits in its own try, so a missing or mistyped property becomes null without
     * dropping the storm.
     */
    private fun getStormData(feature: Feature): StormData? {
        val properties = feature.properties() ?: return null

        return try {
            val id = properties.get(SOURCE_PROPERTY_ID)?.asString ?: return null

            val objectType: StormType
            var imageName: String? = null
            if (properties.get(OBJECT_TYPE_PROPERTY)?.asString == TRACK_TYPE_INVEST_TRACK) {
                objectType = StormType.INVEST
                imageName = STORM_ICON_INVEST
            } else {
                val stormType = properties.get(SOURCE_PROPERTY_TYPE)?.asString ?: return null
                // HU leaves imageName null until a category sets it. A category 1 to 5 overrides
                // the type icon too, so a TS with category 2 gets hurricane_2.
                objectType = when (stormType) {
                    TYPE_HURRICANE -> StormType.HURRICANE
                    TYPE_TROPICAL_DEPRESSION -> {
                        imageName = STORM_ICON_DEPRESSION
                        StormType.TROPICAL_DEPRESSION
                    }
                    TYPE_TROPICAL_STORM -> {
                        imageName = STORM_ICON_STORM
                        StormType.TROPICAL_STORM
                    }
                    else -> return null
                }
            }

            val name = try {
                properties[SOURCE_PROPERTY_NAME].asString
            } catch (e: Exception) {
                null
            }
            val category = try {
                when (properties[SOURCE_PROPERTY_CATEGORY].asInt) {
                    1 -> {
                        imageName = STORM_ICON_HURRICANE_1
                        StormCategory.CATEGORY_1
                    }
                    2 -> {
                        imageName = STORM_ICON_HURRICANE_2
                        StormCategory.CATEGORY_2
                    }
                    3 -> {
                        imageName = STORM_ICON_HURRICANE_3
                        StormCategory.CATEGORY_3
                    }
                    4 -> {
                        imageName = STORM_ICON_HURRICANE_4
                        StormCategory.CATEGORY_4
                    }
                    5 -> {
                        imageName = STORM_ICON_HURRICANE_5
                        StormCategory.CATEGORY_5
                    }
                    else -> null
                }
            } catch (e: Exception) {
                null
            }
            val ts = try {
                // ts is taken as seconds and converted to milliseconds, for example 90 becomes
                // 90000.
                properties.get(SOURCE_PROPERTY_TS).asLong.seconds.inWholeMilliseconds
            } catch (e: Exception) {
                null
            }
            val timedelta = try {
                properties.get(SOURCE_PROPERTY_TIMEDELTA).asInt
            } catch (e: Exception) {
                // Without timedelta, the value becomes ts minus Device.millis in milliseconds, of
                // which toInt keeps only the low 32 bits. When ts is also missing, the value is 1,
                // which is not 0, so the storm is not treated as current.
                if (ts != null) (ts - Device.millis).toInt()
                else 1
            }
            // vmax becomes windSpeed and motion_speed becomes speed in the result.
            val speedKts = try {
                properties.get(SOURCE_PROPERTY_SPEED_KTS).asFloat
            } catch (e: Exception) {
                null
            }
            val direction = try {
                when (properties.get(SOURCE_PROPERTY_MOTION_DIRECTION).asString) {
                    DIRECTION_NORTH -> StormDirection.NORTH
                    DIRECTION_EAST -> StormDirection.EAST
                    DIRECTION_SOUTH -> StormDirection.SOUTH
                    DIRECTION_WEST -> StormDirection.WEST
                    DIRECTION_NORTHWEST -> StormDirection.NORTH_WEST
                    DIRECTION_NORTHEAST -> StormDirection.NORTH_EAST
                    DIRECTION_SOUTHEAST -> StormDirection.SOUTH_EAST
                    DIRECTION_SOUTHWEST -> StormDirection.SOUTH_WEST
                    else -> null
                }
            } catch (e: Exception) {
                null
            }
            val movementKm = try {
                // A zero movement or pressure is reported as null, like a missing one.
                properties.get(SOURCE_PROPERTY_MOVEMENT_KM).asFloat.takeIf { it != 0f }
            } catch (e: Exception) {
                null
            }
            val pressureMb = try {
                properties.get(SOURCE_PROPERTY_PRESSURE_MB).asInt.takeIf { it != 0 }
            } catch (e: Exception) {
                null
            }
            // Null for non-point geometry, such as cone features.
            val geometry = feature.geometry() as? Point

            StormData(
                id = id,
                type = objectType,
                name = name,
                category = category,
                timestamp = ts,
                timeDelta = timedelta,
                windSpeed = speedKts,
                direction = direction,
                speed = movementKm,
                pressure = pressureMb,
                stormAnalyticType = imageName,
                point = geometry
            )
        } catch (e: ClassCastException) {
            Timber.e(e, "ClassCastException")
            null
        } catch (e: IllegalStateException) {
            Timber.e(e, "IllegalStateException")
            null
        } catch (e: Exception) {
            Timber.e(e, "Unexpected exception")
            null
        }
    }

    /**
     * Fetches the GeoJSON text, parses it and assigns featureCollection, which redraws the layers
     * if they are shown. It then builds StormData for every point with timedelta 0, renders a pin
     * for each name not yet pinned and passes the list to the counter consumer. Null or blank
     * text, a missing map or style, or a parse failure leaves the state unchanged and skips the
     * consumer. An error after the assignment keeps the new collection, and all errors are logged
     * with the raw JSON.
     */
    override suspend fun downloadFeatureCollection(context: Context) {
        val mapboxMap = mapboxMap ?: return
        val style = mapboxMap.style ?: return

        stormRepository.getStormGeoJson()
            ?.takeIf { it.isNotBlank() }
            ?.let { stormsJson ->
                try {
                    val featureCollection = FeatureCollection.fromJson(stormsJson)
                    if (featureCollection != null) {
                        this.featureCollection = featureCollection

                        val stormsData = mutableListOf<StormData>()
                        featureCollection.features()?.forEach {
                            val geometry = it.geometry()
                            val isPoint = geometry?.type() == "Point"
                            if (isPoint) {
                                // Only current points are reported, so the past and forecast
                                // points of a track do not add to the list.
                                val timedelta = it.getIntProperty(OBJECT_TYPE_TIMEDELTA)
                                if (timedelta != null && timedelta == 0) {
                                    getStormData(it)
                                        ?.let { storm ->
                                            stormsData.add(storm)

                                            storm.name?.let { name ->
                                                if (!addedStormPins.contains(name)) {
                                                    addStormPinImage(context, name, style)
                                                }
                                            }
                                        }
                                }
                            }
                        }

                        // Called with an empty list when no current point was found.
                        stormCounterConsumer?.onStorms(stormsData)
                    }
                } catch (e: Exception) {
                    Timber.e(e, "geoJson=$stormsJson")
                }
            }
    }

    /**
     * Stored id and idx of the selection; both are null after deselectAll or after a new
     * stormIdToOpen.
     */
    override val selectedInfo: Pair<String?, Int?>
        get() = selectedStormId to selectedStormIdx

    /**
     * Stores the map and listeners, and registers the icons only if the style is already loaded.
     * Calling it again replaces the map and listeners without removing anything from the old
     * style.
     */
    override fun init(
        context: Context,
        mapboxMap: MapboxMap,
        onStormClickListener: OnStormClickListener,
        stormCounterConsumer: StormCounterConsumer
    ) {
        this.mapboxMap = mapboxMap
        this.onStormClickListener = onStormClickListener
        this.stormCounterConsumer = stormCounterConsumer

        val style = mapboxMap.style
        if (style != null) {
            addImages(context, style)
        }
    }

    /**
     * Finds storm icons rendered at the tapped pixel in the four symbol layers and picks the one
     * nearest the tap by geographic distance. It then selects exactly that track point and reports
     * it. The callback gets false and null when no map is set, storms are not drawn, nothing was
     * hit or the hit has no properties.
     */
    override fun onMapClick(point: Point, callback: (Boolean, Point?) -> Unit) {
        val mapboxMap = mapboxMap ?: return callback.invoke(false, null)
        if (!isStormAdded) return callback.invoke(false, null)

        // Rendered features are queried in screen space, so the tap point is converted to a pixel
        // first.
        val renderedQueryGeometry = RenderedQueryGeometry(mapboxMap.pixelForCoordinate(point))
        val renderedQueryOptions = RenderedQueryOptions(
            listOf(
                LAYER_ID_MAIN,
                LAYER_ID_ALWAYS_ALLOW_OVERLAP,
                LAYER_ID_NOW,
                LAYER_ID_SELECTED
            ),
            null
        )

        mapboxMap.queryRenderedFeatures(renderedQueryGeometry, renderedQueryOptions) {
            val features = it.value
            if (features.isNullOrEmpty()) {
                callback.invoke(false, null)
                return@queryRenderedFeatures
            }

            // Pick the queried feature closest to the clicked point
            val deviceLocation = point.toLocation(LOCATION_PROVIDER_USER_CLICK)
            // Starts from the first hit and keeps the nearest point geometry. For example, hits 30
            // km, 12 km and 20 km away leave the 12 km one. If the first hit is not a point, its
            // distance stays unknown and any later point replaces it.
            var closest = features[0].queriedFeature.feature
            var closestLocation: Location? = null
            var distance: Float? = null
            (closest.geometry() as? Point)?.let { geometry ->
                closestLocation = geometry.toLocation(LOCATION_PROVIDER_CALCULATION)
                distance = closestLocation!!.distanceTo(deviceLocation)
            }

            for (i in 1 until features.size) {
                val feature = features[i].queriedFeature.feature
                (feature.geometry() as? Point)?.let { geometry ->
                    val location = geometry.toLocation(LOCATION_PROVIDER_CALCULATION)
                    if (location != null) {
                        val newDistance = location.distanceTo(deviceLocation)

                        if (closestLocation == null || distance!! > newDistance) {
                            closest = feature
                            closestLocation = location
                            distance = newDistance
                        }
                    }
                }
            }

            val source = mapboxMap.style?.getSource(SOURCE_ID) as? GeoJsonSource
            // These locals shadow the fields of the same names, so the fields are written below
            // through this.
            val selectedStormId = closest.getStringProperty(SOURCE_PROPERTY_ID)
            val selectedStormIdx = closest.getIntProperty(SOURCE_PROPERTY_IDX)

            // Every feature gets is_selected, and only the one with the same id and idx is true,
            // so other points of the same storm stay unselected. Cone and line features then carry
            // false, but they still lack allow_overlap and stay out of the main layer.
            featureCollection?.let { collection ->
                collection.features()?.forEach {
                    val sameId = it.getStringProperty(SOURCE_PROPERTY_ID) == selectedStormId
                    val sameIdx = it.equalsIntProperty(SOURCE_PROPERTY_IDX, selectedStormIdx)
                    val isSelected = sameId && sameIdx
                    it.addBooleanProperty(PROP_IS_SELECTED, isSelected)
                }

                source?.featureCollection(collection)
            }

            // A hit with null properties still applies the flags above but is not reported. The
            // ids are stored after onStormClicked because that call clears them through the
            // stormIdToOpen setter.
            if (closest.properties() != null) {
                onStormClicked(closest, zoom = null)
                this.selectedStormId = selectedStormId
                this.selectedStormIdx = selectedStormIdx
                callback.invoke(true, closest.geometry() as? Point)
            } else {
                callback.invoke(false, null)
            }
        }
    }

    /**
     * Property keys, codes, icon names and ids used by the class. They must match the keys and
     * codes in the storm GeoJSON and the image and layer ids registered in the style.
     */
    companion object {
        const val SOURCE_PROPERTY_ID = "id"
        const val SOURCE_PROPERTY_NAME = "name"
        const val SOURCE_PROPERTY_IDX = "idx"
        const val SOURCE_PROPERTY_TYPE = "type"
        const val SOURCE_PROPERTY_CATEGORY = "category"
        const val SOURCE_PROPERTY_TS = "ts"
        const val SOURCE_PROPERTY_TIMEDELTA = "timedelta"
        const val SOURCE_PROPERTY_SPEED_KTS = "vmax"
        const val SOURCE_PROPERTY_MOTION_DIRECTION = "motion_direction"
        const val SOURCE_PROPERTY_MOVEMENT_KM = "motion_speed"
        const val SOURCE_PROPERTY_PRESSURE_MB = "mslp"
        const val SOURCE_PROPERTY_COUNT = "count"
        const val PROP_IS_SELECTED = "is_selected"
        const val PROP_ALLOW_OVERLAP = "allow_overlap"
        const val PROP_TIMEDELTA = "timedelta"
        const val OBJECT_TYPE_PROPERTY = "object_type"
        const val OBJECT_TYPE_TIMEDELTA = "timedelta"
        const val TRACK_TYPE_INVEST_TRACK = "invest_track"
        const val TRACK_TYPE_ACTIVE_TRACK = "active_track"
        /**
         * Values of the type property; getStormData returns null for any other value on a
         * non-invest point.
         */
        const val TYPE_HURRICANE = "HU"
        const val TYPE_TROPICAL_DEPRESSION = "TD"
        const val TYPE_TROPICAL_STORM = "TS"
        /**
         * Values of motion_direction; any other value leaves the direction null.
         */
        const val DIRECTION_NORTH = "N"
        const val DIRECTION_EAST = "E"
        const val DIRECTION_SOUTH = "S"
        const val DIRECTION_WEST = "W"
        const val DIRECTION_NORTHWEST = "NW"
        const val DIRECTION_NORTHEAST = "NE"
        const val DIRECTION_SOUTHEAST = "SE"
        const val DIRECTION_SOUTHWEST = "SW"
        /**
         * Values given as stormAnalyticType; a category 1 to 5 replaces the type-based value.
         */
        const val STORM_ICON_INVEST = "invest"
        const val STORM_ICON_DEPRESSION = "depression"
        const val STORM_ICON_STORM = "storm"
        const val STORM_ICON_HURRICANE_1 = "hurricane_1"
        const val STORM_ICON_HURRICANE_2 = "hurricane_2"
        const val STORM_ICON_HURRICANE_3 = "hurricane_3"
        const val STORM_ICON_HURRICANE_4 = "hurricane_4"
        const val STORM_ICON_HURRICANE_5 = "hurricane_5"
        /**
         * Style image ids; addImages, removeImages and getImageExpression must use the same set.
         */
        const val IMAGE_ID_PAST = "image_past"
        const val IMAGE_ID_INVEST = "image_invest"
        const val IMAGE_ID_TROPICAL_DEPRESSION = "image_tropical_depression"
        const val IMAGE_ID_TROPICAL_STORM = "image_tropical_storm"
        const val IMAGE_ID_STORM_1 = "image_storm_1"
        const val IMAGE_ID_STORM_2 = "image_storm_2"
        const val IMAGE_ID_STORM_3 = "image_storm_3"
        const val IMAGE_ID_STORM_4 = "image_storm_4"
        const val IMAGE_ID_STORM_5 = "image_storm_5"
        const val IMAGE_ID_PAST_SELECTED = "image_past_selected"
        const val IMAGE_ID_INVEST_SELECTED = "image_invest_selected"
        const val IMAGE_ID_TROPICAL_DEPRESSION_SELECTED = "image_tropical_depression_selected"
        const val IMAGE_ID_TROPICAL_STORM_SELECTED = "image_tropical_storm_selected"
        const val IMAGE_ID_STORM_1_SELECTED = "image_storm_1_selected"
        const val IMAGE_ID_STORM_2_SELECTED = "image_storm_2_selected"
        const val IMAGE_ID_STORM_3_SELECTED = "image_storm_3_selected"
        const val IMAGE_ID_STORM_4_SELECTED = "image_storm_4_selected"
        const val IMAGE_ID_STORM_5_SELECTED = "image_storm_5_selected"
        const val IMAGE_ID_INVEST_NOW = "image_invest_now"
        const val IMAGE_ID_TROPICAL_DEPRESSION_NOW = "image_tropical_depression_now"
        const val IMAGE_ID_TROPICAL_STORM_NOW = "image_tropical_storm_now"
        const val IMAGE_ID_STORM_1_NOW = "image_storm_1_now"
        const val IMAGE_ID_STORM_2_NOW = "image_storm_2_now"
        const val IMAGE_ID_STORM_3_NOW = "image_storm_3_now"
        const val IMAGE_ID_STORM_4_NOW = "image_storm_4_now"
        const val IMAGE_ID_STORM_5_NOW = "image_storm_5_now"
        const val IMAGE_ID_INVEST_NOW_SELECTED = "image_invest_now_selected"
        const val IMAGE_ID_TROPICAL_DEPRESSION_NOW_SELECTED =
            "image_tropical_depression_now_selected"
        const val IMAGE_ID_TROPICAL_STORM_NOW_SELECTED = "image_tropical_storm_now_selected"
        const val IMAGE_ID_STORM_1_NOW_SELECTED = "image_storm_1_now_selected"
        const val IMAGE_ID_STORM_2_NOW_SELECTED = "image_storm_2_now_selected"
        const val IMAGE_ID_STORM_3_NOW_SELECTED = "image_storm_3_now_selected"
        const val IMAGE_ID_STORM_4_NOW_SELECTED = "image_storm_4_now_selected"
        const val IMAGE_ID_STORM_5_NOW_SELECTED = "image_storm_5_now_selected"
        /**
         * Provider names passed to toLocation when onMapClick builds Locations to compare
         * distances.
         */
        const val LOCATION_PROVIDER_USER_CLICK = "user_click"
        const val LOCATION_PROVIDER_CALCULATION = "calculation"
        const val SOURCE_ID = "storms"
        const val LAYER_ID_MAIN = "storm-main"
        const val LAYER_ID_SELECTED = "storm-selected"
        const val LAYER_ID_NOW = "storm-now"
        const val LAYER_ID_TRACK_LINE = "storm-track-line"
        const val LAYER_ID_CONE_FILL = "storm-cone-fill"
        const val LAYER_ID_CONE_LINE = "storm-cone-line"
        const val LAYER_ID_ALWAYS_ALLOW_OVERLAP = "storm-always-allow-overlap"
        /**
         * Zoom sent when a storm is opened through stormIdToOpen; taps send null instead.
         */
        private const val STORM_ZOOM = 4.0
    }
}
