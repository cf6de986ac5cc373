/*
 * Handles Mapbox `Expected` results for one source, logging under the "SourceState" tag. With kind
 * 0, `invoke` logs the added source, pushes the desired properties to the property store and
 * returns true. With any other kind, `invoke` treats the value as an error text, logs a warning
 * and returns `PropertySnapshot.NONE`. `run` logs a failed source removal.
 */
package unnamed

import com.mapbox.bindgen.Expected
import com.mapbox.maps.MapboxLogger

internal class SourceStateCallback(
    private val owner: SourceState,
    private val kind: Byte
) : Expected.Transformer<Any, Any>, Expected.Action<String> {

    override fun invoke(value: Any): Any {
        if (kind.toInt() == 0) {
            val wanted = owner.sourceType
            val nativeDesired = owner.properties

            MapboxLogger.logD(
                "SourceState",
                "Added source: $wanted - ${owner.sourceId}"
            )

            // Properties are pushed only when `applyProperties` is set and the desired properties
            // are not `SourceProperties.EMPTY`.
            if (owner.applyProperties && nativeDesired != SourceProperties.EMPTY) {
                owner.propertyStore.update(nativeDesired)
            }

            return true
        }

        val error = value as String
        MapboxLogger.logW(
            "SourceState",
            "Unable to cache ${owner.sourceId} properties: $error"
        )
        return PropertySnapshot.NONE
    }

    override fun run(value: String) {
        val error = value
        MapboxLogger.logE(
            "SourceState",
            "Failed to remove ${owner.sourceType} Source ${owner.sourceId}: $error"
        )
    }
}
