/*
 * Each call starts a SuspendTask carrying the controller and options on the controller's scope,
 * then returns without waiting.
 */
package unnamed

import com.mapbox.maps.TransitionOptions

object TransitionOptionsSetter : Function2<MapStyleController, TransitionOptions, Unit> {
    override fun invoke(controller: MapStyleController, options: TransitionOptions) {
        CoroutineLaunch.startJob(controller.scope, null, null, SuspendTask(4, null, controller, options), 3)
    }
}
