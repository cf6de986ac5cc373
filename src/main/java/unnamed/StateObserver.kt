/*
 * Keeps the latest MapMenuState and calls onChange only when the state changes; onChange must be
 * set first.
 */
package unnamed

class MapMenuStateObserver : NodeBase(), MapMenuStateSetter {

    lateinit var onChange: StateCallback
    var state: MapMenuState? = null

    override fun updateState(value: MapMenuState) {
        if (state != value) {
            state = value
            onChange.invoke(value)
        }
    }
}
