// Stand-in for the Mapbox SDK, which draws nothing: the icon-anchor values of a symbol layer.
package com.mapbox.maps.extension.style.layers.properties.generated

class IconAnchor private constructor(val value: String) {

    override fun equals(other: Any?): Boolean = other is IconAnchor && value == other.value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "IconAnchor(value=$value)"

    companion object {
        @JvmField
        val BOTTOM: IconAnchor = IconAnchor("bottom")
    }
}
