/*
 * Applies a style color theme to a map controller by launching a coroutine in the controller's
 * scope, with the ColorTheme and default flag read before launch.
 */
package unnamed

import com.mapbox.maps.ColorTheme

object ColorThemeUpdater : (MapController2, StyleColorTheme) -> Unit {
    override fun invoke(controller: MapController2, theme: StyleColorTheme) {
        val colorTheme: ColorTheme = theme.colorTheme
        val isStyleDefault: Boolean = theme.isStyleDefault
        CoroutineLauncher.launch(
            controller.scope,
            null,
            null,
            StyleThemeSuspendLambda(0.toByte(), null, controller, colorTheme, isStyleDefault),
            3
        )
    }
}
