/*
 * Gathers static helpers for a script interpreter and a few UI pieces, plus overridable
 * font-loading callbacks. The script helpers check parameter counts, convert numbers by truncation
 * and 32-bit wrapping, and cap executed instructions with a counter kept in a RuntimeContext. They
 * also compare ScriptValues and turn ScriptMap and ScriptList trees into HashMap and ArrayList
 * through the mutually recursive toJavaMap and toJavaValue. wrapThrowable and throwIfFailure work
 * as a pair, so a failure can travel as an ordinary value and be rethrown later. The UI helpers
 * build a legal-links card, a map layer-position node and scroll modifiers, and cap AnimatorSet
 * durations.
 */
package unnamed

import android.animation.AnimatorSet
import android.graphics.Typeface
import androidx.compose.foundation.ScrollingLayoutElement
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.scrollingContainer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.mapbox.maps.LayerPosition
import com.cysalix.weather.rainbow.ai.R
import java.nio.charset.StandardCharsets
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.pow

abstract class ScriptHelpers {
    companion object {
        @JvmStatic
        fun requireMinCommandParams(command: ScriptCommand, count: Int, params: ArrayList<*>): Unit = requireMinParams(command.name, count, params)

        /**
         * True only for a non-null value whose number is not NaN, is at least zero and has no
         * fraction: 3.0 passes, while 3.5 and -1.0 fail.
         */
        @JvmStatic
        fun isWholeNumber(value: ScriptValue?): Boolean {
            if (value == null)
                return false

            val asDouble: Double = value.numberValue()
            return !asDouble.isNaN() && asDouble >= 0.0 && asDouble == Math.floor(asDouble)
        }

        /**
         * Exactly count parameters is accepted; only a larger list throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun checkMaxParams(count: Int, name: String, params: ArrayList<*>) {
            if (params.size > count) {
                val found: Int = params.size
                val msg = StringBuilder(name).append(" operation requires at most ").append(count).append(" parameters found ").append(found).toString()
                throw IllegalArgumentException(msg)
            }
        }

        /**
         * Shows the privacy policy and terms of use rows on one rounded card with a divider
         * between them, and each row calls its own click callback.
         */
        @Composable
        @JvmStatic
        fun LegalLinks(onPrivacyPolicyClick: () -> Unit, onTermsOfUseClick: () -> Unit) {
            Column(
                modifier = Modifier
                    .padding(top = 8.dp, bottom = 16.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(LocalAppColors.current.cardBackground),
            ) {
                CoroutineLauncher.LinkItem(R.string.settings_privacy_policy, onPrivacyPolicyClick)
                CoroutineLauncher.ListDivider()
                CoroutineLauncher.LinkItem(R.string.settings_terms_of_use, onTermsOfUseClick)
            }
        }

        /**
         * Emits a LayerPositionNode only when composed under a MapApplier, and otherwise reports
         * through Errors.fail. Only the factory reads position and the update block is empty, so a
         * changed position does not reach a node that already exists.
         */
        @Composable
        @JvmStatic
        fun StyleLayerPositionContent(position: LayerPosition, content: (@Composable () -> Unit)?) {
            (currentComposer.applier as? MapApplier)?.let {
                ComposeNode<LayerPositionNode, MapApplier>(
                    factory = { LayerPositionNode(position) },
                    update = {},
                ) {
                    content?.invoke()
                }
            } ?: Errors.fail("Illegal use of StyleLayerPosition composable outside of MapboxMapComposable")
        }

        // Binary search over sorted, newline-separated entries in keys; the labels of dictionary
        // starting at fileIndex are compared as if joined with '.'.
        @JvmStatic
        fun findSortedEntry(keys: ByteArray, dictionary: Array<ByteArray>, fileIndex: Int): String? {
            // low and high bound a byte range of keys. Each probe maps mid back to the start of
            // its entry and then keeps only the entries before or after that entry.
            var high = keys.size
            var low = 0
            while (low < high) {
                val mid = (low + high) / 2
                var nextDelimiter = mid
                // Walks back from mid to the previous newline, or to -1 at the start of keys, so
                // that keyStart is the first byte of the entry holding mid.
                while (nextDelimiter > -1 && keys[nextDelimiter] != '\n'.code.toByte()) {
                    nextDelimiter -= 1
                }
                val keyStart = nextDelimiter + 1
                // Starts at 1, so each entry is taken to hold at least one byte. Every entry,
                // including the last, must end with '\n' for this scan to stop inside keys.
                var keyLength = 1
                while (keys[keyStart + keyLength] != '\n'.code.toByte()) {
                    keyLength += 1
                }
                val keyEnd = keyStart + keyLength
                var currentFileIndex = fileIndex
                var inChunk = false
                var dictPos = 0
                var keyPos = 0
                var comparison = 0
                // Compares bytes as unsigned values. Example: with dictionary ["a","com"] from
                // index 0 and the entry "a.com", the bytes a, '.', c, o and m match in turn, and
                // the loop stops when keyPos reaches 5.
                while (true) {
                    val charFromDictionary = if (inChunk) {
                        inChunk = false
                        46
                    } else {
                        dictionary[currentFileIndex][dictPos].toInt() and 0xff
                    }
                    comparison = charFromDictionary - (keys[keyStart + keyPos].toInt() and 0xff)
                    if (comparison != 0) {
                        break
                    }
                    keyPos += 1
                    dictPos += 1
                    if (keyPos == keyLength) {
                        break
                    }
                    if (dictionary[currentFileIndex].size != dictPos) {
                        continue
                    }
                    if (currentFileIndex == dictionary.size - 1) {
                        break
                    }
                    currentFileIndex += 1
                    // Set to -1 so that the increment after the injected '.' brings it to 0, the
                    // first byte of the next label.
                    dictPos = -1
                    inChunk = true
                }
                // A negative difference means the dictionary name sorts before this entry, so only
                // the entries ahead of it are kept. A positive difference keeps the entries after
                // it.
                if (comparison < 0) {
                    high = nextDelimiter
                    continue
                }
                if (comparison > 0) {
                    low = keyEnd + 1
                    continue
                }
                // Reached when one side ran out with no difference. If dictionary bytes remain,
                // the name is longer and sorts after this entry; if key bytes remain, it sorts
                // before. The entry is returned only when both sides are used up.
                var remainingKeyLength = keyLength - keyPos
                var remainingDictionaryLength = dictionary[currentFileIndex].size - dictPos
                currentFileIndex += 1
                for (index in currentFileIndex until dictionary.size) {
                    remainingDictionaryLength += dictionary[index].size
                }
                if (remainingDictionaryLength < remainingKeyLength) {
                    high = nextDelimiter
                    continue
                }
                if (remainingDictionaryLength > remainingKeyLength) {
                    low = keyEnd + 1
                    continue
                }
                return String(keys, keyStart, keyLength, StandardCharsets.UTF_8)
            }
            return null
        }

        /**
         * Finds the direct child with the largest startDelay plus duration. If that end time is
         * over 3500 ms, every child's delay and duration is scaled by one factor so the set ends
         * near 3500 ms. Example: a latest end of 7000 ms gives a factor of 0.5, which turns a
         * delay of 1000 and a duration of 6000 into 500 and 3000. An empty set, or one within the
         * limit, is left unchanged.
         */
        @JvmStatic
        fun capAnimationDuration(set: AnimatorSet) {
            val iterator = set.childAnimations.iterator()
            val longestAnimation = if (iterator.hasNext()) {
                var lastElem = iterator.next()
                if (iterator.hasNext()) {
                    var maxValue = lastElem.startDelay + lastElem.duration
                    do {
                        val e = iterator.next()
                        val v = e.startDelay + e.duration
                        if (maxValue < v) {
                            lastElem = e
                            maxValue = v
                        }
                    } while (iterator.hasNext())
                }
                lastElem
            } else {
                null
            }
            val animationDuration = longestAnimation?.let { it.startDelay + it.duration }
            if (animationDuration != null && animationDuration > 3500L) {
                val scaleFactor = 3500.0 / animationDuration
                for (animation in set.childAnimations) {
                    animation.startDelay = (animation.startDelay * scaleFactor).toLong()
                    animation.duration = (animation.duration * scaleFactor).toLong()
                }
            }
        }

        /**
         * Checks only the first size slots and throws for the first null it finds, naming that
         * index.
         */
        @JvmStatic
        fun checkNoNulls(size: Int, array: Array<Any?>) {
            for (index in 0 until size) {
                if (array[index] == null) {
                    throw NullPointerException("at index $index")
                }
            }
        }

        /**
         * Adds one to "runtime.counter", wraps the sum through toInt32 and stores it while it is
         * at most 1,000,000. The step past that limit goes to Errors.fail, and the counter is not
         * written.
         */
        @JvmStatic
        fun incrementRuntimeCounter(context: RuntimeContext) {
            val current = context.lookup("runtime.counter")
            val currentValue = toInt32(current.numberValue() + 1.0)
            if (currentValue <= 1000000) {
                context.assign("runtime.counter", ScriptNumber(currentValue.toDouble()))
            } else {
                Errors.fail("Instructions allowed exceeded")
            }
        }

        /**
         * Drops the fraction toward zero and keeps the low 32 bits as a signed Int; NaN, the
         * infinities and zero give 0. Examples: 4294967297.9 gives 1, 2147483648.0 gives
         * -2147483648, and -1.7 gives -1.
         */
        @JvmStatic
        fun toInt32(number: Double): Int {
            if (number.isNaN() || number.isInfinite() || number == 0.0) {
                return 0
            }

            val sign = if (number > 0) 1.0 else -1.0
            val result = sign * floor(abs(number)) % 4294967296L

            return result.toLong().toInt()
        }

        /**
         * Boxes the throwable so it can be returned like a value; throwIfFailure rethrows it when
         * it is checked.
         */
        @JvmStatic
        fun wrapThrowable(throwable: Throwable): ThrowableHolder {
            return ThrowableHolder(throwable)
        }

        // Moves b by whole turns so that it lies within 180 degrees of a, rounded to six decimals.
        @JvmStatic
        fun unwrapAngle(a: Double, b: Double): Double {
            val factor = 10.0.pow(6.0)
            return MathUtils.round(((b - a + 540) % 360 - 180 + a) * factor) / factor
        }

        // XORs every byte the cursor can reach with the repeating key.
        @JvmStatic
        fun applyXorKey(byteString: ByteCursor, xorKey: ByteArray) {
            val keyLength = xorKey.size
            var keyIndex = 0
            do {
                val bytes = byteString.bytes
                var pos = byteString.pos
                val limit = byteString.limit
                if (bytes != null) {
                    while (pos < limit) {
                        val keyPos = keyIndex % keyLength
                        bytes[pos] = (bytes[pos].toInt() xor xorKey[keyPos].toInt()).toByte()
                        ++pos
                        keyIndex = keyPos + 1
                    }
                }
                // When offset reaches the size of source, the method reports "no more bytes" and
                // stops. Otherwise the next fill starts at 0 if offset is -1, or just past the
                // segment just processed, and the loop ends when fill returns -1.
                if (byteString.offset == byteString.source!!.size) {
                    Errors.fail("no more bytes")
                    return
                }
            } while (byteString.fill(
                    if (byteString.offset == -1L) 0L else byteString.offset + (byteString.limit - byteString.pos),
                ) != -1
            )
        }

        /**
         * The position starts at 0 and is restored through ScrollState.Saver whenever saved state
         * is restored.
         */
        @Composable
        @JvmStatic
        fun rememberScrollState(): ScrollState = rememberSaveable(saver = ScrollState.Saver) { ScrollState(0) }

        /**
         * Chains scrollingContainer, which gets the state, the orientation and the state's
         * interactionSource, with ScrollingLayoutElement. Both receive the same state and
         * reverseScrolling, so input handling and layout share one position.
         */
        @JvmStatic
        fun withScrolling(
            modifier: Modifier,
            scrollState: ScrollState,
            reverseScrolling: Boolean,
            isVertical: Boolean,
        ): Modifier {
            return modifier.scrollingContainer(
                state = scrollState,
                orientation = if (isVertical) Orientation.Vertical else Orientation.Horizontal,
                enabled = true,
                reverseScrolling = reverseScrolling,
                flingBehavior = null,
                interactionSource = scrollState.interactionSource,
                useLocalOverscrollFactory = true,
                overscrollEffect = null,
                bringIntoViewSpec = null,
            ).then(
                ScrollingLayoutElement(
                    scrollState,
                    reverseScrolling,
                    isVertical,
                ),
            )
        }

        // Reversed scrolling stays on unless bit 8 of flags is set.
        @JvmStatic
        fun withVerticalScrolling(modifier: Modifier, scrollState: ScrollState, flags: Int): Modifier {
            return withScrolling(modifier, scrollState, (flags and 8) == 0, true)
        }

        /**
         * 2.7 gives 2.0 and -2.7 gives -2.0. NaN becomes 0.0, while the infinities and either zero
         * are returned unchanged.
         */
        @JvmStatic
        fun truncate(number: Double): Double {
            return when {
                number.isNaN() -> 0.0
                number.isInfinite() || number == 0.0 -> number
                else -> floor(abs(number)) * (if (number > 0.0) 1.0 else -1.0)
            }
        }

        @JvmStatic
        fun areLongsEqual(a: Long, b: Long): Boolean = a == b

        /**
         * Copies the keys into a list before converting each property. Entries whose value
         * converts to null, such as script null, are left out of the result.
         */
        @JvmStatic
        fun toJavaMap(scriptMap: ScriptMap): HashMap<String, Any> {
            val hashMap = HashMap<String, Any>()
            val members = ArrayList(scriptMap.properties.keys)
            for (key in members) {
                val javaValue = toJavaValue(scriptMap.getProperty(key))
                if (javaValue != null) {
                    hashMap[key] = javaValue
                }
            }
            return hashMap
        }

        /**
         * Check order matters: null gives null, undefined gives an empty string, and maps and
         * lists recurse. Anything else gives its Double when numberValue is not NaN, and its
         * stringValue otherwise. List elements that convert to null are dropped, so a list of 1
         * and null yields [1.0].
         */
        @JvmStatic
        fun toJavaValue(scriptValue: ScriptValue): Any? {
            when {
                ScriptValue.NULL == scriptValue -> return null
                ScriptValue.UNDEFINED == scriptValue -> return ""
                scriptValue is ScriptMap -> return toJavaMap(scriptValue)
                scriptValue is ScriptList -> {
                    val list = ArrayList<Any>()
                    for (i in 0 until scriptValue.length()) {
                        val elem = if (i < scriptValue.length()) scriptValue.elementAt(i) as ScriptValue else {
                            ScriptErrors.fail("Out of bounds index: $i")
                            return null
                        }
                        val resolvedValue = toJavaValue(elem)
                        if (resolvedValue != null) {
                            list.add(resolvedValue)
                        }
                    }
                    return list
                }
                !scriptValue.numberValue().isNaN() -> return scriptValue.numberValue()
                else -> return scriptValue.stringValue()
            }
        }

        @JvmStatic
        fun throwIfFailure(value: Any?) {
            if (value is ThrowableHolder) {
                throw value.exception
            }
        }

        /**
         * A null or empty id, or one for which forId finds no command, goes to Errors.failArgument
         * and returns null. A non-numeric id makes toInt throw NumberFormatException first.
         */
        @JvmStatic
        fun commandById(commandId: String?): ScriptCommand? {
            val commandInfo = commandId?.takeIf { it.isNotEmpty() }?.toInt()?.let { ScriptCommand.forId(it) }
            return commandInfo ?: run {
                Errors.failArgument("Unsupported commandId $commandId")
                null
            }
        }

        @JvmStatic
        fun requireCommandParams(command: ScriptCommand, count: Int, params: ArrayList<*>): Unit = requireExactParams(command.name, count, params)

        /**
         * Values of different runtime classes are never equal. Null and undefined equal their own
         * kind, and numbers compare by value, with NaN unequal even to itself. Strings compare by
         * content, functions by rawValue, and any other kind only by identity.
         */
        @JvmStatic
        fun valuesEqual(a: ScriptValue, b: ScriptValue): Boolean {
            if (a.javaClass != b.javaClass) {
                return false
            }
            return when (a) {
                is ScriptNull, is ScriptUndefined -> true
                is ScriptNumber -> !a.numberValue().isNaN() && !b.numberValue().isNaN() && a.numberValue().equals(b.numberValue())
                is ScriptString -> a.stringValue() == b.stringValue()
                is ScriptFunction -> a.rawValue() == b.rawValue()
                else -> a === b
            }
        }

        /**
         * Fewer than min parameters throws IllegalArgumentException naming the operation and the
         * count found.
         */
        @JvmStatic
        fun requireMinParams(name: String, min: Int, params: List<*>) {
            if (params.size < min) {
                throw IllegalArgumentException("$name operation requires at least $min parameters found ${params.size}")
            }
        }

        /**
         * Any count other than exact throws, whether too few or too many.
         */
        @JvmStatic
        fun requireExactParams(name: String, exact: Int, params: List<*>) {
            if (params.size != exact) {
                throw IllegalArgumentException("$name operation requires $exact parameters found ${params.size}")
            }
        }
    }

    open fun reset() {
    }

    /**
     * Font request outcome: a failure delivers a result code, and a success delivers the Typeface
     * and whether it came from a cache.
     */
    abstract fun onFontRetrievalFailed(resultCode: Int)

    abstract fun onFontRetrieved(typeface: Typeface, fromCache: Boolean)
}
