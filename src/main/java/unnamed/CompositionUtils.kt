/*
 * Holds static helpers for composition loading and caching, saved-state owner lookup through view
 * tags, a preferences file path, HTTP status line parsing, nanosecond and unsigned-number
 * formatting, and a compare-and-swap loop. rememberComposition and fetchComposition both load
 * through loadCachedComposition. That method looks up a key in two caches and otherwise stores a
 * newly created te4 in ce4.a. fetchComposition then suspends until a callback resumes it, and may
 * start two follow-up tasks. Subclasses of the abstract class get a toString and hashCode built
 * from their simple class name.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.cysalix.weather.rainbow.ai.R
import java.io.File
import java.lang.ref.WeakReference
import java.net.ProtocolException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import sun.misc.Unsafe

/**
 * Because kind is always 3, toString returns the subclass's simple name and hashCode returns that
 * name's hash, so every instance of one subclass has the same hash code.
 */
abstract class CompositionUtils {

    @JvmField
    val kind: Byte = 3

    override fun hashCode(): Int {
        return when (kind.toInt()) {

            3 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (kind.toInt()) {
            // simpleName is null for anonymous subclasses, so the !! throws NullPointerException
            // for them.
            3 -> this::class.simpleName!!

            else -> super.toString()
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
        const val NONE = 0

        @JvmField
        var workerThread: Thread? = null

        /**
         * Stores the owner in the view tag under the saved-state registry id, which
         * findSavedStateOwner reads; passing null clears the tag.
         */
        @JvmStatic
        fun setSavedStateOwner(view: View, owner: pr6?) {
            view.setTag(R.id.view_tree_saved_state_registry_owner, owner)
        }

        @Composable
        @JvmStatic
        fun rememberComposition(lottieRawResource: ge4): fe4 {
            val context = LocalContext.current
            val scope = b12(3, null, 2.toByte())
            // With this key, loadCachedComposition builds its own day or night cache key from the
            // resource id instead of using the key as given.
            val containerTag = "__LottieInternalDefaultCacheKey__"
            // The state is created again, starting from an empty fe4(), whenever lottieRawResource
            // changes, so a new resource never starts from the previous resource's result.
            val compositionResult = remember(lottieRawResource) { mutableStateOf(fe4()) }
            val cachedComposition = remember(lottieRawResource, containerTag) {
                loadCachedComposition(context, lottieRawResource, containerTag)
            }
            qh1.g(lottieRawResource, containerTag, wg6(scope, context, lottieRawResource, compositionResult, null))
            // Returns whatever the state holds at this moment; for a new resource that is the
            // fe4() created above, unless something has already written to the state.
            return compositionResult.value
        }

        @JvmStatic
        fun getPreferencesFile(ctx: Context, name: String): File {
            val datastoreName = "$name.preferences_pb"
            return File(ctx.applicationContext.filesDir, "datastore/$datastoreName")
        }

        @JvmStatic
        fun convertSettings(source: kj3): qj3 {
            // Copies fields a to d, in that order, into the new qj3.
            return qj3(source.a, source.b, source.c, source.d)
        }

        @JvmStatic
        fun findSavedStateOwner(view: View): pr6? {

            var currentView: View? = view

            while (currentView != null) {
                // The safe cast treats a tag of any other type as absent, so the search goes on
                // upward.
                val owner = currentView.getTag(R.id.view_tree_saved_state_registry_owner) as? pr6
                if (owner != null) {
                    return owner
                }
                val parent = r16.j(currentView)
                currentView = if (parent is View) parent else null
            }
            return null
        }

        @JvmStatic
        suspend fun fetchComposition(
            context: Context,
            lottieRawResource: ge4?,
            animationId: String?,
            animationCode: String?,
            primaryColor: String?,
            secondaryColor: String?
        ): yd4 {
            // The !! throws NullPointerException when loadCachedComposition returns null, which
            // happens for any lottieRawResource that is not a ge4, including null.
            val loadedComposition = loadCachedComposition(context, lottieRawResource, secondaryColor)!!
            // Stays suspended until cont is resumed; in this method only the two tg6 objects
            // handed to the te4 hold cont, and cancelling the caller also ends the wait.
            val lottieComposition: yd4 = suspendCancellableCoroutine { cont ->
                loadedComposition.b(tg6(cont, 0.toByte()))
                loadedComposition.a(tg6(cont, 1.toByte()))
            }

            // Each follow-up task starts only when its collection, d or f, is non-empty, and both
            // are launched on fw1.b.
            if (lottieComposition.d.isNotEmpty()) {
                CoroutineLauncher.runInContext(fw1.b, BackgroundTaskCoroutine(lottieComposition, context, animationId, null, 20.toByte()))
            }

            if (lottieComposition.f.isNotEmpty()) {
                CoroutineLauncher.runInContext(fw1.b, ug6(lottieComposition, context, animationCode, primaryColor, null))
            }
            return lottieComposition
        }

        // Rounds a nanosecond duration to s, ms or µs and right-aligns it to six characters.
        @JvmStatic
        fun formatDuration(ns: Long): String {
            // Negative values round away from zero by subtracting half a unit and positive ones
            // add it. The thresholds sit at 999.5 of the smaller unit, so rounding never produces
            // 1000 of it: 999_499 ns gives 999 µs, but 999_500 ns gives (999_500 + 500_000) /
            // 1_000_000 = 1 ms.
            val s = when {
                ns <= -999_500_000L -> "${(ns - 500_000_000L) / 1_000_000_000L} s "
                ns <= -999_500L -> "${(ns - 500_000L) / 1_000_000L} ms"
                ns <= 0L -> "${(ns - 500L) / 1_000L} \u00b5s"
                ns < 999_500L -> "${(ns + 500L) / 1_000L} \u00b5s"
                ns < 999_500_000L -> "${(ns + 500_000L) / 1_000_000L} ms"
                else -> "${(ns + 500_000_000L) / 1_000_000_000L} s "
            }
            // Seconds use "s " with a trailing space so every unit is two characters wide; %6s
            // then pads on the left, so 1_500_000 ns becomes "  2 ms".
            return String.format("%6s", s)
        }

        /**
         * Accepts only HTTP/1.0, HTTP/1.1 and ICY lines. "HTTP/1.1 404 Not Found" gives HTTP_1_1,
         * 404 and "Not Found", while "ICY 200 OK" is read as HTTP_1_0, 200 and "OK"; any other
         * prefix or malformed part throws ProtocolException.
         */
        @JvmStatic
        @Throws(ProtocolException::class)
        fun parseStatusLine(statusLine: String): gp {

            val codeStart: Int
            val protocol: c76

            when {
                statusLine.startsWith("HTTP/1.") -> {
                    // Needs the version digit at index 7 and a space at index 8, so "HTTP/1." and
                    // "HTTP/1.1200" are both rejected.
                    if (statusLine.length < 9 || statusLine[8] != ' ') {
                        throw ProtocolException("Unexpected status line: $statusLine")
                    }
                    protocol = when (statusLine[7]) {
                        '0' -> c76.HTTP_1_0
                        '1' -> c76.HTTP_1_1
                        else -> throw ProtocolException("Unexpected status line: $statusLine")
                    }
                    codeStart = 9
                }
                statusLine.startsWith("ICY ") -> {
                    protocol = c76.HTTP_1_0
                    codeStart = 4
                }
                else -> throw ProtocolException("Unexpected status line: $statusLine")
            }

            // At least three characters must follow the prefix, so the substring for the code
            // cannot run out of range.
            if (statusLine.length < codeStart + 3) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }

            val code: Int = try {
                statusLine.substring(codeStart, codeStart + 3).toInt()
            } catch (_: NumberFormatException) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }

            // A line that ends right after the code gets an empty message; otherwise the next
            // character must be a space, so "HTTP/1.1 200" gives "" but "HTTP/1.1 2000" throws.
            val message: String =
                if (statusLine.length <= codeStart + 3) {
                    ""
                } else if (statusLine[codeStart + 3] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                } else {
                    statusLine.substring(codeStart + 4)
                }

            return gp(protocol, code, message)
        }


        /**
         * Returns a cached te4 when one exists for the key. Otherwise it creates one from an ae4
         * spec and stores it unless the shared flag is already set. Anything that is not a ge4,
         * including null, calls kn0.d() and returns null.
         */
        @JvmStatic
        fun loadCachedComposition(context: Context, rawRes: ge4?, cacheKey: String?): te4? {
            var result: te4? = null

            when (rawRes) {
                is ge4 -> {
                    // Only the special default key leads to the day/night key; any other key,
                    // including null, is used as given in the branch below.
                    if (cacheKey == "__LottieInternalDefaultCacheKey__") {
                        val resId = rawRes.a
                        val uiMode = context.resources.configuration.uiMode
                        // Day and night variants of a raw resource are cached under separate keys.
                        val rawResKey = "rawRes" +
                                (if ((uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) "_night_" else "_day_") +
                                resId
                        // The spec gets the caller's context wrapped in a WeakReference, together
                        // with the application context.
                        val ref = WeakReference(context)
                        val applicationContext = context.applicationContext
                        val spec = ae4(ref, applicationContext, resId, rawResKey)
                        val cache = ce4.a
                        val composition = zd4.b.a(rawResKey)
                        if (composition != null) {
                            result = te4(composition)
                        }
                        // The ce4.a lookup runs second and replaces any te4 wrapped around a zd4.b
                        // hit, so the stored te4 wins when both exist.
                        if (cache.containsKey(rawResKey)) {
                            result = cache[rawResKey]
                        }
                        if (result != null) {
                            return result
                        }
                        val newResult = te4(spec)
                        // Both be4 listeners share this flag, and it is read right after they are
                        // attached; if it is set by then, the new te4 is still returned but is not
                        // stored.
                        val cancelled = AtomicBoolean(false)

                        newResult.b(be4(rawResKey, cancelled, 0.toByte()))
                        newResult.a(be4(rawResKey, cancelled, 1.toByte()))

                        if (!cancelled.get()) {
                            cache[rawResKey] = newResult
                            // The key was absent before this insert, so a size of 1 means the
                            // cache was empty; ce4.d() runs only on that first insert.
                            if (cache.size == 1) {
                                ce4.d()
                            }
                        }

                        return newResult
                    } else {
                        val resId = rawRes.a
                        val ref = WeakReference(context)
                        val applicationContext = context.applicationContext
                        val spec = ae4(ref, applicationContext, resId, cacheKey)
                        val cache = ce4.a
                        // With a null key neither cache is consulted and the new te4 is never
                        // stored, so each such call creates a fresh one.
                        val composition = if (cacheKey == null) null else zd4.b.a(cacheKey)
                        if (composition != null) {
                            result = te4(composition)
                        }
                        if (cacheKey != null && cache.containsKey(cacheKey)) {
                            result = cache[cacheKey]
                        }
                        if (result != null) {
                            return result
                        }
                        val newResult = te4(spec)
                        if (cacheKey != null) {
                            val cancelled = AtomicBoolean(false)
                            newResult.b(be4(cacheKey, cancelled, 0.toByte()))
                            newResult.a(be4(cacheKey, cancelled, 1.toByte()))
                            if (!cancelled.get()) {
                                cache[cacheKey] = newResult
                                if (cache.size == 1) {
                                    ce4.d()
                                }
                            }
                        }

                        return newResult
                    }
                }
                else -> {
                    kn0.d()
                    return null
                }
            }
        }


        /**
         * Logs at fine level: the queue's b, then the message left-aligned and padded to 22
         * characters, then the task's a. For example, "scheduled" is followed by 13 spaces before
         * the colon.
         */
        @JvmStatic
        fun logMessage(task: fu7, queue: ru7, message: String) {
            su7.i.fine("${queue.b} ${String.format("%-22s", message)}: ${task.a}")

        }

        // Formats the value as an unsigned 64-bit number in the given radix.
        @JvmStatic
        fun unsignedLongToRadixString(radix: Int, value: Long): String {
            // Non-negative values already print correctly as signed numbers.
            if (value >= 0L) {
                return value.toString(radix)
            }
            val divisor = radix.toLong()
            // Shifting right by one with ushr makes the value non-negative, so signed division
            // works; doubling the quotient gives an estimate at most one too small, which the
            // remainder check corrects. For radix 10 and value -1 (2^64 − 1), quotient is
            // 1844674407370955160 and rem is 15, so the result is 1844674407370955161 followed by
            // 5.
            val quotient = ((value ushr 1) / divisor) shl 1
            val rem = value - quotient * divisor
            val paddedRem: Long
            val paddedQuotient: Long
            if (rem >= divisor) {
                paddedRem = rem - divisor
                paddedQuotient = quotient + 1
            } else {
                paddedRem = rem
                paddedQuotient = quotient
            }
            // After the check the remainder is below the radix, so it adds exactly one digit after
            // the quotient's digits.
            return paddedQuotient.toString(radix) + paddedRem.toString(radix)
        }

        // Converts the value, read as unsigned 64-bit, to a double.
        @JvmStatic
        fun unsignedLongToDouble(x: Long): Double = (x ushr 11).toDouble() * 2048.0 + (x and 0x7ffL).toDouble()

        @JvmStatic
        fun objectsEqual(a: Any?, b: Any?): Boolean {
            // Uses Kotlin ==, so two nulls are equal and null never equals a non-null value,
            // without equals ever being called on null.
            return a == b
        }

        // Retries the swap until it succeeds or the field no longer holds the expected value.
        @JvmStatic
        fun compareAndSetField(unsafe: Unsafe, target: j59, offset: Long, expect: Any?, newValue: Any?): Boolean {

            while (true) {
                // compareAndSwapObject compares by reference, so the check below also uses !==
                // rather than equals.
                if (unsafe.compareAndSwapObject(target, offset, expect, newValue)) return true
                if (unsafe.getObject(target, offset) !== expect) return false
            }

        }
    }

}
