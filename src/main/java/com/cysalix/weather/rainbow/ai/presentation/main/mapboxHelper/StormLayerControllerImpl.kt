package com.cysalix.weather.rainbow.ai.presentation.main.mapboxHelper

/**
 * Public, unlike the other constants, so code outside this file can use it.
 */
const val STORM_ZOOM_DEFAULT = 4.0

/**
 * Keys of GeoJSON feature properties. They must match the downloaded data exactly, or lookups find
 * nothing.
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
 * Id of the GeoJSON source. Layers are tied to it by this id.
 */
private const val SOURCE_ID = "storms"

/**
 * Layer ids must be unique within a style. The same ids are needed later to find and remove these
 * layers.
 */
private const val STORM_MAIN_LAYER_ID = "storm-main"
private const val STORM_SELECTED_LAYER_ID = "storm-selected"
private const val STORM_CONE_LINE_LAYER_ID = "storm-cone-line"
private const val STORM_CONE_FILL_LAYER_ID = "storm-cone-fill"
private const val STORM_TRACK_LINE_LAYER_ID = "storm-track-line"
private const val STORM_ALWAYS_ALLOW_OVERLAP_LAYER_ID = "storm-always-allow-overlap"
private const val STORM_NOW_LAYER_ID = "storm-now"

/**
 * Image ids that style layers refer to by name, so the style must hold an image under each id in
 * use. Each category has a plain, selected, now and now-selected variant. Past has only plain and
 * selected.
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
 * Variants for the current position while it is selected.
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
