/*
 * Carries a Mapbox LayerPosition and a map controller stored by setMapStyleNode; both update paths
 * only tell each child to update its own children.
 */
package unnamed

import com.mapbox.maps.LayerPosition

class StyleLayerPositionNode(val layerPosition: LayerPosition) : BaseStyleNode() {
    /**
     * Reading this before setMapStyleNode runs throws UninitializedPropertyAccessException, and a
     * StyleHost that is not a MapController2 fails the cast there.
     */
    private lateinit var mapStyleNode: MapController2

    override fun setMapStyleNode(node: StyleHost) {
        mapStyleNode = node as MapController2
    }

    override fun updateChildren() {
        for(child in children) {
            child.updateChildren()
        }
    }

    override fun notifyChildren(node: StyleHost) {
        for(child in children) {
            child.updateChildren()
        }
    }

    override fun getMapStyleNode(): MapController2 {
        return mapStyleNode
    }

    override fun toString(): String {
        return "StyleLayerPositionNode(layerPosition=$layerPosition)"
    }
}
