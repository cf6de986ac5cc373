/*
 * Function reference whose invoke branches on a type byte, reads its argument as a Boolean and
 * returns Unit: 0 reports a picker scroll, and any other value launches a settings update.
 */
package unnamed

import com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempForecastBSDialogFragment
import kotlin.Unit
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

class TempPickerToggleReference(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    private val type: Byte
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<Any?, Any?> {

    override operator fun invoke(value: Any?): Any? {

        // The bound receiver must fit the branch, a TempForecastBSDialogFragment for 0 and a
        // SettingsViewModel otherwise, or the cast throws.
        when (type.toInt()) {
            0 -> {
                val changedValue = value as Boolean
                // true maps to TOP_PICKER and false to BOTTOM_PICKER.
                val tab = if (changedValue) MapScreen.TOP_PICKER else MapScreen.BOTTOM_PICKER
                (receiver as TempForecastBSDialogFragment).analyticsManager.trackScroll(
                    tab,
                    MapMode.HOURLY_FORECAST,
                    AnalyticsScreen.TEMP_FORECAST
                )
                return Unit
            }

            else -> {
                val changedValue = value as Boolean
                val viewModel = receiver as SettingsViewModel
                viewModel.scope.launch(block = SettingsSuspendLambda(viewModel, changedValue, null, 0))
                return Unit
            }
        }
    }
}
