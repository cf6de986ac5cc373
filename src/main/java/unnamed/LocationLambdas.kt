/*
 * Packs many one-argument functions into one Function1 class that picks its behavior by the kind
 * byte given at construction, while the companion holds one shared instance per kind. Callers pass
 * an instance wherever a lambda is expected; invoke casts the argument to the type its branch
 * needs, so an argument of any other type fails with ClassCastException. Branches range from
 * Compose semantics checks and creating an attribution view to fixed animator setup, string
 * capitalization and color conversion, and several only accept their argument and return Unit.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import com.cysalix.weather.rainbow.ai.R
import java.util.Locale
import kotlin.jvm.internal.Lambda

/**
 * arity goes to Lambda and kind selects the when branch; kinds 0 through 28 have explicit
 * branches, and any other value, as with toColorComponents at 29, falls to the color conversion.
 */
class LocationLambdas(arity: Int, @JvmField val kind: Byte) : Function1<Any, Any>, Lambda<Any>(arity) {
    override fun invoke(p1: Any): Any {
        return when (kind) {
            0.toByte() -> {
                // Only an AmplitudeAnalyticsPlugin launches work, on the plugin's amplitude scope
                // and context; any other plugin is ignored and Unit is returned.
                val plugin = p1 as Plugin
                (plugin as? AmplitudeAnalyticsPlugin)?.let { amp ->
                    CoroutineLauncher.launch(amp.amplitude.scope, amp.amplitude.context, null, MultiTaskContinuation(amp, null, 1.toByte()), 2)
                }
                Unit
            }
            1.toByte() -> {
                val cfg = p1 as Configuration
                Unit
            }
            2.toByte() -> {
                val it = p1 as LayoutCoordinates
                true
            }
            3.toByte() -> {
                val it = p1 as NodeFlag
                false
            }
            4.toByte() -> {
                val node = p1 as LayoutNode
                // Yields the config's isEnabled, and false when the node has no semantics config.
                val config = node.getSemanticsConfig()
                config?.let {
                    it.isEnabled
                } ?: false
            }
            5.toByte() -> {
                val layoutNode = p1 as LayoutNode
                // Unlike kinds 4 and 6, this reads the node coordinator rather than the semantics
                // config.
                layoutNode.nodeCoordinator.hasFlag(8)
            }
            6.toByte() -> {
                val node = p1 as LayoutNode
                val cfg = node.getSemanticsConfig()
                // True only when a config exists, is enabled and its props contain the Attribution
                // key; a missing config gives false.
                if (cfg != null) {
                    (cfg.isEnabled && cfg.props.contains(SemanticsKeys.Attribution))
                } else {
                    false
                }
            }
            7.toByte() -> {
                val needle = p1 as ContentView
                needle
            }
            8.toByte() -> {
                val it = p1 as CompositionScope
                val configurationLocal = LocalConfiguration
                (it as Applier).readLocalValue(configurationLocal)
                // Returns the Resources of the Context read from LocalContext; the cast means the
                // scope passed in must also implement Applier.
                val contextLocal = LocalContext
                ((it as Applier).readLocalValue(contextLocal) as Context).resources
            }
            9.toByte() -> {
                val delay = p1 as Number
                val ms = delay.toLong()
                Unit
            }
            10.toByte() -> {
                val it = p1 as SheetEvent
                Unit
            }
            11.toByte() -> {
                val writer = p1 as PropertyWriter
                // Writes Unit under the LayoutChanged key and returns that same Unit, so the
                // semantics write is the only effect.
                val newArg = Unit
                (writer as SemanticsPropertyWriter).set(SemanticsKeys.LayoutChanged, newArg)
                newArg
            }
            12.toByte() -> {
                val it = p1 as SheetEvent
                Unit
            }
            13.toByte() -> {
                val box = p1 as HandlerOwner
                val handler = box.handler
                val callback = box.viewBlock
                // The view block is not run here; it is wrapped in a ViewPostRunnable and queued
                // on the owner's handler, so it runs later on that handler's thread.
                handler.post(ViewPostRunnable(callback, 3.toByte()))
                Unit
            }
            14.toByte() -> {
                val it = p1 as SheetEvent
                Unit
            }
            15.toByte() -> {
                val writer = p1 as PropertyWriter
                Unit
            }
            16.toByte() -> {
                val view = p1 as View
                Unit
            }
            17.toByte() -> {
                val it = p1 as Boolean
                it
            }
            18.toByte() -> {
                val ctx = p1 as Context
                // Builds an attribution image view with no attributes and default style, sets its
                // drawable only when the resource resolves, sizes it to its content and gives it
                // the dialog title string as content description.
                val attrView = AttributionView(ctx, null as AttributeSet?, 0)
                val res = attrView.resources
                val drawableId = TypefaceLoader.cache
                val d = res.getDrawable(R.drawable.mapbox_attribution_selector, null)
                if (d != null) {
                    attrView.setImageDrawable(d)
                }
                attrView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                attrView.contentDescription = ctx.getString(R.string.mapbox_attributionsDialogTitle)
                attrView
            }
            19.toByte() -> {
                val it = p1 as SheetDetachListener
                Unit
            }
            20.toByte() -> {
                var str = p1 as String
                // An empty string comes back unchanged; otherwise only the first character is
                // uppercased with Locale.ROOT and the rest keeps its case, so "london" becomes
                // "London" and "new YORK" becomes "New YORK".
                if (str.length > 0) {
                    val ch = str[0]
                    val uppercased = ch.toString().uppercase(Locale.ROOT)
                    str = uppercased + str.substring(1) as String
                }
                str
            }
            21.toByte() -> {
                val dialog = p1 as SheetContent
                // Shows the sheet through LocationUtils; kind 22 below is the matching dismiss.
                LocationUtils.show(dialog)
                Unit
            }
            22.toByte() -> {
                val dialog = p1 as SheetContent
                dialog.dismiss()
                Unit
            }
            23.toByte() -> {
                val anim = p1 as ValueAnimator
                // Kinds 23 through 28 apply identical settings, 300 ms with the decelerate
                // interpolator, so the companion names differ only in which instance is handed
                // out; the animator is configured here, not started.
                anim.duration = 300L
                anim.interpolator = Interpolators.decelerate
                Unit
            }
            24.toByte() -> {
                val anim = p1 as ValueAnimator
                anim.duration = 300L
                anim.interpolator = Interpolators.decelerate
                Unit
            }
            25.toByte() -> {
                val anim = p1 as ValueAnimator
                anim.duration = 300L
                anim.interpolator = Interpolators.decelerate
                Unit
            }
            26.toByte() -> {
                val anim = p1 as ValueAnimator
                anim.duration = 300L
                anim.interpolator = Interpolators.decelerate
                Unit
            }
            27.toByte() -> {
                val anim = p1 as ValueAnimator
                anim.duration = 300L
                anim.interpolator = Interpolators.decelerate
                Unit
            }
            28.toByte() -> {
                val anim = p1 as ValueAnimator
                anim.duration = 300L
                anim.interpolator = Interpolators.decelerate
                Unit
            }
            else -> {
                // Converts the color's value with Color2.convert, reads red, green, blue and alpha
                // from the result, then passes them to ColorAdjustment as alpha, red, green, blue,
                // which differs from the read order.
                val col = p1 as Color2
                val space = ColorSpaceRef.x
                val c = Color2.convert(col.value, space)
                val r = Color2.red(c)
                val g = Color2.green(c)
                val b = Color2.blue(c)
                val a = Color2.alpha(c)
                ColorAdjustment(a, r, g, b)
            }
        }
    }

    /**
     * One shared instance per kind, all with arity 1; the field name is the only link to its
     * branch, so each byte must stay matched to its branch. Entries such as onConfigurationChanged
     * and onStateChanged reach branches that only cast the argument and return Unit.
     */
    companion object {
        @JvmField val alwaysFalse = LocationLambdas(1, 3.toByte())
        @JvmField val alwaysTrue = LocationLambdas(1, 2.toByte())
        @JvmField val capitalizeFirstLetter = LocationLambdas(1, 20.toByte())
        @JvmField val createAttributionView = LocationLambdas(1, 18.toByte())
        @JvmField val dismissSheet = LocationLambdas(1, 22.toByte())
        @JvmField val getContentView = LocationLambdas(1, 7.toByte())
        @JvmField val getResourcesFromContext = LocationLambdas(1, 8.toByte())
        @JvmField val hasAttribution = LocationLambdas(1, 6.toByte())
        @JvmField val hasLocationInfo = LocationLambdas(1, 5.toByte())
        @JvmField val hasRouteInfo = LocationLambdas(1, 4.toByte())
        @JvmField val isBooleanEnabled = LocationLambdas(1, 17.toByte())
        @JvmField val onConfigurationChanged = LocationLambdas(1, 1.toByte())
        @JvmField val onDetachedCleanup = LocationLambdas(1, 19.toByte())
        @JvmField val onEventReceived = LocationLambdas(1, 9.toByte())
        @JvmField val onHandlerPost = LocationLambdas(1, 13.toByte())
        @JvmField val onLayoutChanged = LocationLambdas(1, 11.toByte())
        @JvmField val onLifecycleEvent = LocationLambdas(1, 14.toByte())
        @JvmField val onMapReady = LocationLambdas(1, 0.toByte())
        @JvmField val onScrollChanged = LocationLambdas(1, 12.toByte())
        @JvmField val onShowSheet = LocationLambdas(1, 21.toByte())
        @JvmField val onStateChanged = LocationLambdas(1, 10.toByte())
        @JvmField val onSuggestionSelected = LocationLambdas(1, 15.toByte())
        @JvmField val onViewAttached = LocationLambdas(1, 16.toByte())
        @JvmField val startFadeInAnimation = LocationLambdas(1, 23.toByte())
        @JvmField val startFadeOutAnimation = LocationLambdas(1, 24.toByte())
        @JvmField val startRotateAnimation = LocationLambdas(1, 28.toByte())
        @JvmField val startScaleAnimation = LocationLambdas(1, 27.toByte())
        @JvmField val startSlideInAnimation = LocationLambdas(1, 25.toByte())
        @JvmField val startSlideOutAnimation = LocationLambdas(1, 26.toByte())
        @JvmField val toColorComponents = LocationLambdas(1, 29.toByte())
    }
}
