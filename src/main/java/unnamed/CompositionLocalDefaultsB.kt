/*
 * Supplies a second family of lazy default values keyed by a Byte tag: each companion instance
 * fixes a tag from 0 to 29, and invoke computes the matching value on demand. Results range from
 * random identifiers and fresh state holders to constant messages, Unit and booleans. Tag 10
 * checks the current thread, because it must obtain the main thread's Choreographer before
 * building a UI dispatcher.
 */
package unnamed

import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.platform.b
import java.util.UUID
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * The arity goes to Lambda, and each shown instance passes 0 to match Function0.
 */
class CompositionLocalDefaultsB(
    arity: Int,
    @JvmField val type: Byte
) : Lambda<Any?>(arity), Function0<Any?> {

    /**
     * Tags 15 and 17 share a message, tags 11 to 14 all return Unit, and tags 18, 21 and 22 all
     * return null, yet each tag has its own instance.
     */
    companion object {
        @JvmField val randomIdProvider = CompositionLocalDefaultsB(0, 0)              // 65536 + Random.nextInt(2147418112)
        @JvmField val uuidStringProvider = CompositionLocalDefaultsB(0, 1)            // UUID.randomUUID().toString()
        @JvmField val configurationLocal = CompositionLocalDefaultsB(0, 2)            // b("LocalConfiguration")
        @JvmField val contextLocal = CompositionLocalDefaultsB(0, 3)                  // b("LocalContext")
        @JvmField val imageVectorCacheLocal = CompositionLocalDefaultsB(0, 4)         // b("LocalImageVectorCache")
        @JvmField val resourceIdCacheLocal = CompositionLocalDefaultsB(0, 5)          // b("LocalResourceIdCache")
        @JvmField val viewLocal = CompositionLocalDefaultsB(0, 6)                     // b("LocalView")
        @JvmField val suspendStateProvider = CompositionLocalDefaultsB(0, 7)          // StateHolderImpl()
        @JvmField val testTagProvider = CompositionLocalDefaultsB(0, 8)               // "DEFAULT_TEST_TAG"
        @JvmField val uuidProvider = CompositionLocalDefaultsB(0, 9)                  // UUID.randomUUID()
        @JvmField val choreographerProvider = CompositionLocalDefaultsB(0, 10)        // UiDispatcher plus its frame clock
        @JvmField val unitProviderA = CompositionLocalDefaultsB(0, 11)                // Unit
        @JvmField val unitProviderB = CompositionLocalDefaultsB(0, 12)                // Unit
        @JvmField val unitProviderC = CompositionLocalDefaultsB(0, 13)                // Unit
        @JvmField val unitProviderD = CompositionLocalDefaultsB(0, 14)                // Unit
        @JvmField val providedTypesMessageA = CompositionLocalDefaultsB(0, 15)        // "Provided types should not be empty!"
        @JvmField val serverSearchMessage = CompositionLocalDefaultsB(0, 16)          // "Server search result must have a coordinate"
        @JvmField val providedTypesMessageB = CompositionLocalDefaultsB(0, 17)        // "Provided types should not be empty!"
        @JvmField val nullProviderA = CompositionLocalDefaultsB(0, 18)                // null
        @JvmField val falseProviderA = CompositionLocalDefaultsB(0, 19)               // false
        @JvmField val elementProvider = CompositionLocalDefaultsB(0, 20)              // ModeHolder(2)
        @JvmField val nullProviderB = CompositionLocalDefaultsB(0, 21)                // null
        @JvmField val nullProviderC = CompositionLocalDefaultsB(0, 22)                // null
        @JvmField val autofillManagerLocal = CompositionLocalDefaultsB(0, 23)         // noCompositionLocalProvided("LocalAutofillManager")
        @JvmField val autofillTreeLocal = CompositionLocalDefaultsB(0, 24)            // noCompositionLocalProvided("LocalAutofillTree")
        @JvmField val clipboardLocal = CompositionLocalDefaultsB(0, 25)               // noCompositionLocalProvided("LocalClipboard")
        @JvmField val clipboardManagerLocal = CompositionLocalDefaultsB(0, 26)        // noCompositionLocalProvided("LocalClipboardManager")
        @JvmField val trueProvider = CompositionLocalDefaultsB(0, 27)                 // true
        @JvmField val densityLocal = CompositionLocalDefaultsB(0, 28)                 // noCompositionLocalProvided("LocalDensity")
        @JvmField val focusManagerLocal = CompositionLocalDefaultsB(0, 29)            // noCompositionLocalProvided("LocalFocusManager")
    }

    override fun invoke(): Any? {
        return when (type.toInt()) {
            // Random.nextInt(2147418112) yields 0 up to 2147418111, so adding 65536 gives a value
            // from 65536 up to 2147483647, which is Int.MAX_VALUE; the sum never overflows and
            // never falls below 65536.
            0 -> 65536 + Random.Default.nextInt(2147418112)
            // Each call produces a new random UUID in string form, whereas tag 9 returns the UUID
            // object itself.
            1 -> UUID.randomUUID().toString()
            // Tags 2 through 6 each pass a different local name to b.
            2 -> b("LocalConfiguration")
            3 -> b("LocalContext")
            4 -> b("LocalImageVectorCache")
            5 -> b("LocalResourceIdCache")
            6 -> b("LocalView")
            7 -> StateHolderImpl()
            8 -> "DEFAULT_TEST_TAG"
            9 -> UUID.randomUUID()
            10 -> {
                // Off the main thread the choreographer has to be fetched on the main dispatcher
                val choreographer = if (Looper.myLooper() == Looper.getMainLooper()) {
                    Choreographer.getInstance()
                } else {
                    // Blocks the calling thread until the main thread has run the lookup and
                    // returned its Choreographer.
                    runBlocking(Dispatchers.Main) { Choreographer.getInstance() }
                }
                val handler = createHandler(Looper.getMainLooper())
                val dispatcher = UiDispatcher(choreographer, handler)
                // Combines the dispatcher with its own frameClock through plus and returns the
                // combined value, so both reach whoever invoked tag 10 together.
                dispatcher.plus(dispatcher.frameClock)
            }
            11, 12, 13, 14 -> Unit
            15 -> "Provided types should not be empty!"
            16 -> "Server search result must have a coordinate"
            17 -> "Provided types should not be empty!"
            18 -> null
            19 -> false
            20 -> ModeHolder(2)
            21, 22 -> null
            23 -> noCompositionLocalProvided("LocalAutofillManager")
            24 -> noCompositionLocalProvided("LocalAutofillTree")
            25 -> noCompositionLocalProvided("LocalClipboard")
            26 -> noCompositionLocalProvided("LocalClipboardManager")
            27 -> true
            // Tag 28 is the last explicit case; tag 29 and any out-of-range tag fall through to
            // the else branch and get the LocalFocusManager default.
            28 -> noCompositionLocalProvided("LocalDensity")
            else -> noCompositionLocalProvided("LocalFocusManager")
        }
    }
}
