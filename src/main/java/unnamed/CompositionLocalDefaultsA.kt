/*
 * Supplies default values for composition locals and similar lazy providers, choosing what to
 * produce from a single Byte tag instead of one class per default. Each shared instance in the
 * companion fixes a tag from 0 to 29, and invoke switches on that tag only when called, so nothing
 * is computed until a caller asks for the value. Tags that return objects build a new instance on
 * every call, while the text tags return fixed messages.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Extends Lambda with the arity passed in; every shown instance passes 0, which matches the
 * no-argument Function0 contract that invoke fulfils.
 */
class CompositionLocalDefaultsA(
    arity: Int,
    @JvmField val type: Byte
) : Lambda<Any?>(arity), Function0<Any?> {

    /**
     * Holds one shared instance per tag; tags 6, 8, 9, 16 and 26 all yield null and tags 7, 17 and
     * 23 all yield false, yet each is a separate object, so identity comparison still tells them
     * apart.
     */
    companion object {
        @JvmField val fontFamilyResolverDefault = CompositionLocalDefaultsA(0, 0)   // noCompositionLocalProvided("LocalFontFamilyResolver")
        @JvmField val fontLoaderDefault = CompositionLocalDefaultsA(0, 1)           // noCompositionLocalProvided("LocalFontLoader")
        @JvmField val graphicsContextDefault = CompositionLocalDefaultsA(0, 2)      // noCompositionLocalProvided("LocalGraphicsContext")
        @JvmField val hapticFeedbackDefault = CompositionLocalDefaultsA(0, 3)       // noCompositionLocalProvided("LocalHapticFeedback")
        @JvmField val inputManagerDefault = CompositionLocalDefaultsA(0, 4)         // noCompositionLocalProvided("LocalInputManager")
        @JvmField val layoutDirectionDefault = CompositionLocalDefaultsA(0, 5)      // noCompositionLocalProvided("LocalLayoutDirection")
        @JvmField val nullProviderA = CompositionLocalDefaultsA(0, 6)               // null
        @JvmField val falseProviderA = CompositionLocalDefaultsA(0, 7)              // false
        @JvmField val emptyProviderA = CompositionLocalDefaultsA(0, 8)              // null
        @JvmField val emptyProviderB = CompositionLocalDefaultsA(0, 9)              // null
        @JvmField val textToolbarDefault = CompositionLocalDefaultsA(0, 10)         // noCompositionLocalProvided("LocalTextToolbar")
        @JvmField val uriHandlerDefault = CompositionLocalDefaultsA(0, 11)          // noCompositionLocalProvided("LocalUriHandler")
        @JvmField val viewConfigurationDefault = CompositionLocalDefaultsA(0, 12)   // noCompositionLocalProvided("LocalViewConfiguration")
        @JvmField val windowInfoDefault = CompositionLocalDefaultsA(0, 13)          // noCompositionLocalProvided("LocalWindowInfo")
        @JvmField val callbacksMessageA = CompositionLocalDefaultsA(0, 14)          // "No callbacks registered"
        @JvmField val callbacksMessageB = CompositionLocalDefaultsA(0, 15)          // "No callbacks registered"
        @JvmField val nullProviderB = CompositionLocalDefaultsA(0, 16)              // null
        @JvmField val falseProviderB = CompositionLocalDefaultsA(0, 17)             // false
        /**
         * Returns a Handler bound to the main looper; a new Handler is made on every invoke,
         * though all of them post to that same looper.
         */
        @JvmField val mainHandlerProvider = CompositionLocalDefaultsA(0, 18)        // Handler(Looper.getMainLooper())
        /**
         * Binds a new Handler to whatever looper StormsLayer.backgroundThread exposes at the
         * moment of the call.
         */
        @JvmField val backgroundHandlerProvider = CompositionLocalDefaultsA(0, 19)  // Handler(StormsLayer.backgroundThread.looper)
        @JvmField val dispatcherProvider = CompositionLocalDefaultsA(0, 20)         // SynchronizedProvider(ProviderSource())
        @JvmField val inputMethodHelperProvider = CompositionLocalDefaultsA(0, 21)  // try { ReflectiveInputMethodHelper(...) } catch { NoOpInputMethodHelper }
        @JvmField val registeredContextsMessage = CompositionLocalDefaultsA(0, 22)  // "Registered data provider contexts are not the same"
        @JvmField val falseProviderC = CompositionLocalDefaultsA(0, 23)             // false
        @JvmField val sdkVersionProvider = CompositionLocalDefaultsA(0, 24)         // Build.VERSION.SDK_INT
        @JvmField val idGeneratorProvider = CompositionLocalDefaultsA(0, 25)        // ModeHolder(3)
        @JvmField val nullProviderC = CompositionLocalDefaultsA(0, 26)              // null
        @JvmField val setProvider = CompositionLocalDefaultsA(0, 27)                // ModeHolder(2)
        @JvmField val linkedSetProvider = CompositionLocalDefaultsA(0, 28)          // LinkedHashSet<Any>()
        @JvmField val hourRangeMessage = CompositionLocalDefaultsA(0, 29)           // "Hour should be specified in [0..24] range."
    }

    override fun invoke(): Any? {
        // Converts the Byte tag to Int and dispatches; any tag outside 0 to 28, including negative
        // bytes, lands in the else branch, so tag 29 yields the hour-range message.
        return when (type.toInt()) {
            0 -> noCompositionLocalProvided("LocalFontFamilyResolver")
            1 -> noCompositionLocalProvided("LocalFontLoader")
            2 -> noCompositionLocalProvided("LocalGraphicsContext")
            3 -> noCompositionLocalProvided("LocalHapticFeedback")
            4 -> noCompositionLocalProvided("LocalInputManager")
            5 -> noCompositionLocalProvided("LocalLayoutDirection")
            6 -> null
            7 -> false
            8, 9 -> null
            10 -> noCompositionLocalProvided("LocalTextToolbar")
            11 -> noCompositionLocalProvided("LocalUriHandler")
            12 -> noCompositionLocalProvided("LocalViewConfiguration")
            13 -> noCompositionLocalProvided("LocalWindowInfo")
            14, 15 -> "No callbacks registered"
            16 -> null
            17 -> false
            18 -> Handler(Looper.getMainLooper())
            19 -> Handler(StormsLayer.backgroundThread.looper)
            20 -> SynchronizedProvider(ProviderSource())
            // Looks up three declared InputMethodManager fields by name and makes each accessible,
            // then hands them to ReflectiveInputMethodHelper in the order mH, served view, next
            // served view, which differs from the lookup order.
            21 -> {
                try {
                    val mServedViewField = InputMethodManager::class.java.getDeclaredField("mServedView")
                    mServedViewField.isAccessible = true
                    val mNextServedViewField = InputMethodManager::class.java.getDeclaredField("mNextServedView")
                    mNextServedViewField.isAccessible = true
                    val mHField = InputMethodManager::class.java.getDeclaredField("mH")
                    mHField.isAccessible = true
                    ReflectiveInputMethodHelper(mHField, mServedViewField, mNextServedViewField)
                } catch (e: NoSuchFieldException) {
                    NoOpInputMethodHelper
                }
            }
            22 -> "Registered data provider contexts are not the same"
            23 -> false
            // Reads the device's API level at call time and returns it boxed as Any.
            24 -> Build.VERSION.SDK_INT
            25 -> ModeHolder(3)
            26 -> null
            27 -> ModeHolder(2)
            // Produces a new empty LinkedHashSet per call, which keeps its elements in insertion
            // order.
            28 -> LinkedHashSet<Any>()
            else -> "Hour should be specified in [0..24] range."
        }
    }
}
