/*
 * Pairs a Mapbox color theme with a flag saying whether it is the style's own default. DEFAULT
 * holds an undefined, null-valued theme marked as the default.
 */
package unnamed

import com.mapbox.bindgen.Value
import com.mapbox.maps.ColorTheme
import com.mapbox.maps.StylePropertyValue
import com.mapbox.maps.StylePropertyValueKind

data class StyleColorTheme(val colorTheme: ColorTheme, val isStyleDefault: Boolean) {
    companion object {
        /**
         * Built once when the companion initializes and shared by every reader.
         */
        val DEFAULT = StyleColorTheme(
            ColorTheme.valueOf(
                StylePropertyValue(
                    Value.nullValue(),
                    StylePropertyValueKind.UNDEFINED
                )
            ), true
        )

        init {
            StyleColorTheme(
                ColorTheme.valueOf(
                    StylePropertyValue(
                        Value.nullValue(),
                        StylePropertyValueKind.UNDEFINED
                    )
                ), false
            )
        }
    }
}
