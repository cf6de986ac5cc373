/*
 * Runs one of two suspending jobs, chosen by `kind`. In kind 0 it loads a `GeofenceConfig` from
 * the activity's settings source, then passes the location and the `enabled` flag to
 * `updateLocation`. If that call returns true, it refreshes the geofence controller with the
 * config and the location. In kind 1 it loads a `SettingsState` from the view model; if
 * `toggleEnabled` differs from `enabled`, it saves a copy and reports the old and new states to
 * `onStateChanged`. `stage` records where to resume, and `resultHolder` and `activity` carry
 * values across each suspension.
 */
package unnamed

import android.location.Location
import com.cysalix.weather.rainbow.ai.presentation.MainActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

internal class GeofenceUpdateTask : SuspendLambda, Function2<CoroutineScope, Continuation<Any?>, Any?> {

    /**
     * 0 means the activity constructor and 1 means the view-model constructor; both `create` and
     * `invokeSuspend` branch on it.
     */
    private val kind: Byte

    private var stage: Byte = 0
    private var resultHolder: Any? = null
    /**
     * In kind 1 this field holds the updated `SettingsState` while `saveState` is suspended.
     */
    private var activity: Any? = null
    /**
     * Holds the `Location` in kind 0 and the `SettingsViewModel` in kind 1.
     */
    private val location: Any?
    private val enabled: Boolean

    constructor(
        activity: MainActivity,
        location: Location,
        enabled: Boolean,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        this.activity = activity
        kind = 0
        this.location = location
        this.enabled = enabled
    }

    constructor(
        viewModel: SettingsViewModel,
        enabled: Boolean,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        kind = 1
        location = viewModel
        this.enabled = enabled
    }

    /**
     * Copies the captured arguments into a new instance whose `stage` is 0, so each `invoke`
     * starts from the first step.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        if (kind.toInt() == 0) {
            GeofenceUpdateTask(activity as MainActivity, location as Location, enabled, completion as Continuation<Any?>)
        } else {
            GeofenceUpdateTask(location as SettingsViewModel, enabled, completion as Continuation<Any?>)
        } as Continuation<Unit>

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? =
        (create(scope, completion) as GeofenceUpdateTask).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        if (kind.toInt() == 0) {
            val location = this.location as Location
            val activity = this.activity as MainActivity
            val config: GeofenceConfig
            val accepted: Any?
            if (stage.toInt() == 2) {
                config = resultHolder as GeofenceConfig
                ResultChecks.throwOnFailure(result)
                accepted = result
            } else {
                val loaded: Any?
                if (stage.toInt() == 1) {
                    ResultChecks.throwOnFailure(result)
                    loaded = result
                } else if (stage.toInt() == 0) {
                    ResultChecks.throwOnFailure(result)
                    val updater = activity.locationUpdater
                    // `stage` is set before the call, so a resume after suspension enters the
                    // stage-1 branch with the loaded config as `result`.
                    stage = 1
                    loaded = updater.settingsSource.load(this)
                    if (loaded === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                } else {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                config = loaded as GeofenceConfig
                val updater = activity.locationUpdater
                // The config is stored before `updateLocation` can suspend, so that the stage-2
                // resume can still pass it to `refresh`.
                resultHolder = config
                stage = 2
                accepted = updater.updateLocation(location, enabled, this)
                if (accepted === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            // Example: `accepted` is false, so the method returns `Unit` and the controller is not
            // refreshed.
            if (accepted as Boolean) {
                (activity.geofenceController.get() as GeofenceController).refresh(activity, config, location, false)
            }
            return Unit
        }

        val v = location as SettingsViewModel
        val loaded: Any?
        when (stage.toInt()) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                stage = 1
                loaded = v.loadState(this)
                if (loaded === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
                loaded = result
            }
            // Resumed after `saveState`; the previous and updated states are restored from
            // `resultHolder` and `activity`.
            2 -> {
                val updated = activity as SettingsState
                val previous = resultHolder as SettingsState
                ResultChecks.throwOnFailure(result)
                v.onStateChanged(previous, updated)
                return Unit
            }
            else -> {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val current = loaded as SettingsState
        // Example: the loaded `toggleEnabled` is true and `enabled` is false, so a copy with false
        // and a null `pendingValue` is saved. When the two values are equal, nothing is saved and
        // no callback runs.
        if (current.toggleEnabled != enabled) {
            val updated = current.copy(toggleEnabled = enabled, pendingValue = null)
            resultHolder = current
            activity = updated
            stage = 2
            // If `saveState` completes without suspending, `onStateChanged` runs here; otherwise
            // it runs in the stage-2 branch on resume.
            if (v.saveState(updated, true, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            v.onStateChanged(current, updated)
        }
        return Unit
    }
}
