/*
 * Bound three-argument function reference whose type byte picks the body run against the bound
 * receiver. Type 0 starts a drag-and-drop from a ComposeHostView, with a shadow built from the
 * view's density and font scale, and returns the start result. The other types handle a chosen
 * timeline type on ForecastFragment, LocationForecastFragment or TempForecastBSDialogFragment:
 * each logs the choice to analytics, then either navigates to the subscription screen or stores
 * the variant in the view model, returning Unit.
 */
package unnamed

import android.os.Build
import android.view.View
import com.cysalix.weather.rainbow.ai.domain.model.SubscriptionSpot
import com.cysalix.weather.rainbow.ai.presentation.main.MainFragment
import com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempForecastBSDialogFragment
import kotlin.jvm.internal.FunctionReferenceImpl

class TimelineTypeFunction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val type: Byte,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), TriFunction {

    /**
     * The reported owner is LocationForecastFragment for type 2 and ForecastFragment for every
     * other type, including the TempForecastBSDialogFragment branch; name and signature are the
     * same for all types.
     */
    constructor(boundReceiver: Any?, type: Byte) : this(
        3,
        boundReceiver,
        if (type == Type.TYPE_2) LocationForecastFragment::class.java else ForecastFragment::class.java,
        "chooseTimelineType",
        "chooseTimelineType(Lcom/cysalix/weather/rainbow/ai/presentation/main/locationForecast/adapter/dto/TimelineType;ZZ)V",
        0,
        type,
    )

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (type) {
            Type.TYPE_0 -> {
                var started: Boolean? = null
                // The drag starts only when p1 is null; any other p1 goes to Failures.fail, and if
                // that returns, the result stays null.
                if (p1 == null) {
                    // p2 carries the shadow size in packed form and p3 the callback that draws the
                    // decoration.
                    val decorationSize = (p2 as PackedSize).packedValue
                    @Suppress("UNCHECKED_CAST")
                    val drawDecoration = p3 as Function1<Any?, Unit>
                    val view: View = receiver as ComposeHostView
                    val resources = view.context.resources
                    val density = resources.displayMetrics.density
                    val fontScale = resources.configuration.fontScale
                    val densityValues = DensityValues(density, fontScale)
                    val shadowBuilder = DragDecorationShadowBuilder(densityValues, decorationSize, drawDecoration)
                    // Below API 24 this throws instead of starting the drag.
                    if (Build.VERSION.SDK_INT < 24) {
                        throw NullPointerException()
                    }
                    started = DragAndDropStarter.startDrag(view, null, shadowBuilder)
                } else {
                    Failures.fail()
                }
                started
            }

            Type.TYPE_1 -> {
                val variant = p1 as TimelineType
                val isHosted = p2 as Boolean
                val isPurchased = p3 as Boolean
                val fragment = receiver as ForecastFragment
                (fragment.analytics() as AnalyticsTrackerImpl).trackTimelineTypeChosen(
                    variant,
                    isHosted,
                    isPurchased,
                    AnalyticsSource.FORECAST
                )
                // The third argument picks the path: true navigates from the host MainFragment to
                // the subscription screen with the default spot, and false stores the chosen
                // variant as the advanced timeline variant.
                if (isPurchased) {
                    // When the host fragment is null, only the analytics event is recorded.
                    val mainFragment = fragment.hostFragment as MainFragment?
                    if (mainFragment != null) {
                        val action = MainToSubscriptionAction(SubscriptionSpot.DEFAULT)
                        NavControllerExtensions.navigateSafely(
                            FragmentNavigation.findNavController(mainFragment),
                            action
                        )
                    }
                } else {
                    fragment.viewModel().advancedTimelineVariant.updateState(
                        null,
                        variant
                    )
                }
                Unit
            }

            // Same flow as type 1, but the receiver is a LocationForecastFragment.
            Type.TYPE_2 -> {
                val variant = p1 as TimelineType
                val isHosted = p2 as Boolean
                val isPurchased = p3 as Boolean
                val fragment = receiver as LocationForecastFragment
                (fragment.analytics() as AnalyticsTrackerImpl).trackTimelineTypeChosen(
                    variant,
                    isHosted,
                    isPurchased,
                    AnalyticsSource.FORECAST
                )
                if (isPurchased) {
                    val mainFragment = fragment.hostFragment as MainFragment?
                    if (mainFragment != null) {
                        val action = MainToSubscriptionAction(SubscriptionSpot.DEFAULT)
                        NavControllerExtensions.navigateSafely(
                            FragmentNavigation.findNavController(mainFragment),
                            action
                        )
                    }
                } else {
                    fragment.viewModel().advancedTimelineVariant.updateState(
                        null,
                        variant
                    )
                }
                Unit
            }

            else -> {
                // Any other type treats the receiver as a TempForecastBSDialogFragment, logs with
                // the temp-forecast source, and navigates from the dialog itself rather than from
                // a host MainFragment, so no null host check is needed.
                val variant = p1 as TimelineType
                val isHosted = p2 as Boolean
                val isPurchased = p3 as Boolean
                val fragment = receiver as TempForecastBSDialogFragment
                (fragment.analytics() as AnalyticsTrackerImpl).trackTimelineTypeChosen(
                    variant,
                    isHosted,
                    isPurchased,
                    AnalyticsSource.TEMP_FORECAST
                )
                if (isPurchased) {
                    val action = TempForecastToSubscriptionAction(SubscriptionSpot.DEFAULT)
                    NavControllerExtensions.navigateSafely(
                        FragmentNavigation.findNavController(fragment),
                        action
                    )
                } else {
                    fragment.viewModel().advancedTimelineVariant.updateState(
                        null,
                        variant
                    )
                }
                Unit
            }
        }
    }

    private object Type {
        const val TYPE_0: Byte = 0
        const val TYPE_1: Byte = 1
        const val TYPE_2: Byte = 2
    }
}
