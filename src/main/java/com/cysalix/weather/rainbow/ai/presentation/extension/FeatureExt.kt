package com.cysalix.weather.rainbow.ai.presentation.extension

import com.mapbox.geojson.Feature
import timber.log.Timber

/**
 * Method to get Integer property from a Feature instance
 *
 * @param key property key
 *
 * @return nullable Integer
 */
fun Feature.getIntProperty(key: String) = if (hasNonNullValueForProperty(key)) {
    // A non-numeric value throws here; it is logged and null is returned.
    try {
        // Fractions are truncated; for example, 2.9 gives 2.
        getNumberProperty(key).toInt()
    } catch (e: Exception) {
        Timber.e(e)
        null
    }
} else {
    null
}

/**
 * Method to compare a String property of a Feature instance
 *
 * @param key property key
 * @param expectedValue String value
 *
 * @return Flag/boolean whether the property is contained with expected value
 */
fun Feature.equalsStringProperty(key: String, expectedValue: String): Boolean {
    // An absent or JSON-null property never matches.
    return if (hasNonNullValueForProperty(key)) {
        getStringProperty(key) == expectedValue
    } else {
        false
    }
}

/**
 * Method to compare a Boolean property of a Feature instance
 *
 * @param key property key
 * @param expectedValue Boolean value
 *
 * @return Flag/boolean whether the property is contained with expected value
 */
fun Feature.equalsBooleanProperty(key: String, expectedValue: Boolean): Boolean {
    return if (hasNonNullValueForProperty(key)) {
        getBooleanProperty(key) == expectedValue
    } else {
        false
    }
}

/**
 * Method to compare an Integer property of a Feature instance
 *
 * @param key property key
 * @param expectedValue integer value
 *
 * @return Flag/boolean whether the property is contained with expected value
 */
fun Feature.equalsIntProperty(key: String, expectedValue: Int?): Boolean {
    return if (hasNonNullValueForProperty(key)) {
        // Unlike getIntProperty, a non-numeric value is not caught here. A null expectedValue
        // never matches a present property.
        getNumberProperty(key).toInt() == expectedValue
    } else {
        false
    }
}
