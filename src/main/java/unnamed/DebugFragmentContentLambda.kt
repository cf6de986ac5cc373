/*
 * Supplies nested composable content for DebugFragment. Kind 0 wraps the content in mc1.a with a
 * color scheme chosen from RainbowAiApp.useAlternateColors on every invocation, and passes a
 * second instance of this class with kind 1, wrapped by p29.O, as the inner content; that instance
 * draws DebugScreen with the fragment's four dependencies.
 */
package unnamed

import com.cysalix.weather.rainbow.ai.RainbowAiApp
import com.cysalix.weather.rainbow.ai.presentation.main.settings.DebugFragment

class DebugFragmentContentLambda(
    val debugFragment: DebugFragment,
    val kind: Byte,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as w41
        val changed = p2 as Int
        when (kind.toInt()) {
            0 -> {
                val composerImpl = composer as e51
                // The second argument is true unless the low two bits of changed equal 2, so
                // changed 2 gives false while 0, 1 or 3 give true; Q runs when N returns false.
                if (composerImpl.N(changed and 1, (changed and 3) != 2)) {
                    mc1.a(
                        if (RainbowAiApp.useAlternateColors) {
                            AppColorSchemes.alternate()
                        } else {
                            AppColorSchemes.standard()
                        },
                        null,
                        null,
                        p29.O(841900115, DebugFragmentContentLambda(debugFragment, 1), composerImpl),
                        composerImpl,
                        3072,
                    )
                } else {
                    composerImpl.Q()
                }
            }
            else -> {
                val composerImpl = composer as e51
                if (composerImpl.N(changed and 1, (changed and 3) != 2)) {
                    DebugScreen(
                        debugFragment.appConfig,
                        debugFragment.internalStorage,
                        debugFragment.remoteConfig,
                        debugFragment.notifController,
                        composerImpl,
                        0,
                    )
                } else {
                    composerImpl.Q()
                }
            }
        }
        return Unit
    }
}
