/*
 * Applies an item's style through a Mapbox style manager, in one of two modes chosen by which
 * constructor is used. Mode 0 first sets the "slot" layer property to the host's slot name on each
 * of the item's layers when the host is a SlottedStyle, then applies the style and sets
 * slotApplied. Mode 1 only applies the style.
 */
package unnamed

import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxStyleManager

class StyleSlotUpdater private constructor(
    @JvmField val mode: Byte,
    @JvmField val slot: ItemHolder,
    @JvmField val state: StyleHost,
) : (MapboxStyleManager) -> Unit {

    /**
     * Argument order alone picks the mode: (state, slot) gives 0 and (slot, state) gives 1.
     */
    constructor(state: StyleHost, slot: ItemHolder) : this(0, slot, state)

    constructor(slot: ItemHolder, state: StyleHost) : this(1, slot, state)

    override fun invoke(manager: MapboxStyleManager) {
        when (mode) {
            0.toByte() -> {
                if (state is SlottedStyle) {
                    for (layerId in slot.layers.layerIds) {
                        manager
                            .setStyleLayerProperty(layerId, "slot", Value(state.slotName))
                            .onError(LayerPropertyErrorHandler(layerId, 0.toByte()))
                    }
                }
                StyleApplier.applyStyle(slot, manager, state)
                slot.slotApplied = true
            }

            else -> {
                StyleApplier.applyStyle(slot, manager, state)
            }
        }
    }
}
