/*
 * Holds app-wide static helpers in three groups. The first is a protocol-buffer reader that walks
 * a byte array by offset. The second is a set of composable screens for the weather forecast and
 * the theme settings. The third is small utilities for tracing, bundles, JSON encoding modes,
 * progressions and futures. The varint, string, bytes, message and unknown-field readers take a
 * start offset, return the offset just past what they consumed, and leave the decoded value in
 * ParseState.intValue, longValue or objectValue, so a caller must read that field before the next
 * read overwrites it. Each composable opens a restart group, folds per-parameter change bits into
 * a flags word, emits its nodes or skips, then closes the group and registers a lambda that
 * re-invokes the same function.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Trace
import android.util.Log
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.SavedLocationDataStore
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Shared helpers live in the companion object. Instances carry only the typeface and UTF-8 hooks
 * that subclasses implement, plus a failure post to the main thread.
 */
abstract class ProtoComposeHelpers {
    companion object {
        /**
         * Value of Trace.TRACE_TAG_APP, read by reflection in isTraceEnabled. It is assigned
         * before isTagEnabledMethod, so a non-null method always comes with a loaded tag. It stays
         * 0 until the first successful lookup below API 29.
         */
        @JvmField
        var cachedTraceTag: Long = 0L

        /**
         * Reflected Trace.isTagEnabled(long), cached after the first successful lookup. It stays
         * null when the lookup throws, so every later call below API 29 tries the reflection
         * again.
         */
        @JvmField
        var isTagEnabledMethod: Method? = null

        /**
         * Reads four bytes at offset as a little-endian int, with the byte at offset as the
         * lowest. Bytes 01 00 00 80 give 0x80000001. Masking each byte with 0xff stops a negative
         * byte's sign extension from filling the higher bits with ones. An out-of-range offset
         * makes the array access throw.
         */
        @JvmStatic
        fun readFixed32(bArr: ByteArray, offset: Int): Int {
            val byte0 = bArr[offset].toInt() and 0xff
            val byte1 = bArr[offset + 1].toInt() and 0xff
            val byte2 = bArr[offset + 2].toInt() and 0xff
            return ((bArr[offset + 3].toInt() and 0xff) shl 24) or ((byte1 shl 8) or byte0 or (byte2 shl 16))
        }

        /**
         * Parses a run of consecutive elements of one repeated message field into list. The caller
         * has already consumed the first tag, so offset points at the first element's length
         * prefix. Each element gets a fresh instance from parser, is merged through readMessage,
         * frozen with makeImmutable and appended. objectValue ends up holding the last element.
         */
        @JvmStatic
        fun parseRepeatedMessage(tag: Int, parser: MessageParser, bArr: ByteArray, offset: Int, limit: Int, list: MessageList, parseState: ParseState): Int {
            val message = parser.newInstance()
            var pos = readMessage(message, parser, bArr, offset, limit, parseState)
            parser.makeImmutable(message)
            parseState.objectValue = message
            list.add(message)
            // Peeks at the following tag, and another element follows only when it equals tag. On
            // any other tag the loop stops with pos still at that tag, so the caller reads it
            // again as the next field.
            while (pos < limit) {
                val next = readVarint32(bArr, pos, parseState)
                if (tag != parseState.intValue) {
                    break
                }
                val nextMessage = parser.newInstance()
                pos = readMessage(nextMessage, parser, bArr, next, limit, parseState)
                parser.makeImmutable(nextMessage)
                parseState.objectValue = nextMessage
                list.add(nextMessage)
            }
            return pos
        }

        /**
         * Reads a packed repeated int field: a varint byte length followed by varints back to
         * back. list must be an IntArrayList, or the cast throws.
         */
        @JvmStatic
        fun readPackedVarints(bArr: ByteArray, offset: Int, list: MessageList, parseState: ParseState): Int {
            val intArrayList = list as IntArrayList
            var pos = readVarint32(bArr, offset, parseState)
            // end is an absolute offset: a length of 3 read when pos is now 11 gives end 14.
            val end = parseState.intValue + pos
            while (pos < end) {
                pos = readVarint32(bArr, pos, parseState)
                intArrayList.addInt(parseState.intValue)
            }
            // Only landing exactly on end counts as success. If the last varint runs past end, the
            // length prefix and the contents disagree.
            if (pos == end) {
                return pos
            }
            ProtoErrors.fail("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
            return 0
        }

        /**
         * Decodes a length-prefixed UTF-8 string into parseState.objectValue and returns the
         * offset after it. It rejects overlong forms, surrogate code points, values past 10FFFF
         * and truncated sequences by calling ProtoErrors.fail.
         */
        @JvmStatic
        fun readStringUtf8(bArr: ByteArray, offset: Int, parseState: ParseState): Int {
            var pos = readVarint32(bArr, offset, parseState)
            val size = parseState.intValue
            // A negative size falls through to the failure at the end.
            if (size >= 0) {
                if (size == 0) {
                    // An empty string returns right after the length prefix without reading any
                    // content bytes.
                    parseState.objectValue = ""
                    return pos
                }
                val length = bArr.size
                // One check covers three conditions: the or is negative whenever pos, size or
                // length - pos - size is negative. With length 10, pos 4 and size 8, length - pos
                // - size is -2, so it throws.
                if (((length - pos - size) or (pos or size)) < 0) {
                    throw ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d", length, pos, size))
                }
                // The char array is sized to the byte count, which is always enough: one to three
                // bytes yield one char, and four bytes yield two.
                val end = pos + size
                val cArr = CharArray(size)
                var count = 0
                // Fast path for a leading run of ASCII bytes
                while (pos < end) {
                    val ascii = bArr[pos]
                    if (ascii < 0) {
                        break
                    }
                    pos++
                    cArr[count] = ascii.toInt().toChar()
                    count++
                }
                // General loop for the rest of the string. Kotlin bytes are signed, so a negative
                // byte is 0x80 or above, which is the start or the middle of a multi-byte
                // sequence.
                while (pos < end) {
                    val next = pos + 1
                    val lead = bArr[pos].toInt()
                    // An ASCII byte met after a multi-byte sequence re-enters a tight ASCII loop
                    // before returning to the general one.
                    if (lead >= 0) {
                        cArr[count] = lead.toChar()
                        count++
                        pos = next
                        while (pos < end) {
                            val ascii = bArr[pos]
                            if (ascii < 0) {
                                break
                            }
                            pos++
                            cArr[count] = ascii.toInt().toChar()
                            count++
                        }
                        continue
                    }
                    // Signed values below -32 are 0x80 to 0xDF. Of these, only 0xC2 to 0xDF (lead
                    // >= -62) start a valid two-byte sequence; stray continuation bytes and the
                    // overlong leads C0 and C1 fail. For example, C3 A9 gives (3 shl 6) or 0x29 =
                    // 0xE9.
                    if (lead < -32) {
                        // Two-byte sequence
                        if (next < end) {
                            val nextCount = count + 1
                            pos += 2
                            val second = bArr[next]
                            if (lead >= -62 && !Utf8Validator.isNotTrailingByte(second)) {
                                cArr[count] = ((second.toInt() and 0x3f) or ((lead and 0x1f) shl 6)).toChar()
                                count = nextCount
                                continue
                            }
                            ProtoErrors.fail("Protocol message had invalid UTF-8.")
                            return 0
                        }
                        ProtoErrors.fail("Protocol message had invalid UTF-8.")
                        return 0
                    }
                    // Leads E0 to EF start three-byte sequences, which need two more bytes inside
                    // the string; hence next < end - 1.
                    if (lead < -16) {
                        // Three-byte sequence
                        if (next < end - 1) {
                            val nextCount = count + 1
                            val thirdIndex = pos + 2
                            val second = bArr[next]
                            pos += 3
                            val third = bArr[thirdIndex]
                            if (!Utf8Validator.isNotTrailingByte(second)) {
                                // After E0 the second byte must be at least A0 (signed -96).
                                // Otherwise the sequence is an overlong encoding of a value below
                                // 0x800.
                                if (lead == -32 && second < -96) {
                                    ProtoErrors.fail("Protocol message had invalid UTF-8.")
                                    return 0
                                }
                                // After ED the second byte must stay below A0, which keeps the
                                // result out of the surrogate range D800 to DFFF.
                                if (lead == -19 && second >= -96) {
                                    ProtoErrors.fail("Protocol message had invalid UTF-8.")
                                    return 0
                                }
                                if (!Utf8Validator.isNotTrailingByte(third)) {
                                    // Assembles 4 + 6 + 6 bits: E2 82 AC gives (2 shl 12) or (2
                                    // shl 6) or 0x2C = 0x20AC.
                                    cArr[count] = (((second.toInt() and 0x3f) shl 6) or ((lead and 0xf) shl 12) or (third.toInt() and 0x3f)).toChar()
                                    count = nextCount
                                    continue
                                }
                            }
                            ProtoErrors.fail("Protocol message had invalid UTF-8.")
                            return 0
                        }
                        ProtoErrors.fail("Protocol message had invalid UTF-8.")
                        return 0
                    }
                    // Four-byte sequence, stored as a surrogate pair
                    if (next < end - 2) {
                        val second = bArr[next]
                        val fourthIndex = pos + 3
                        val third = bArr[pos + 2]
                        pos += 4
                        val fourth = bArr[fourthIndex]
                        // The middle term tests the lead and second byte in one shift. lead shl 28
                        // keeps only the lead's low four bits, placed at the top. For F0 that is
                        // 0, so a second byte below 90 makes second + 112 negative, shr 30 gives
                        // -1 and the overlong form fails. For F4 it is 0x40000000, so a second
                        // byte of 90 or more sets bit 30, rejecting code points past 10FFFF. F5 to
                        // FF always fail.
                        if (!Utf8Validator.isNotTrailingByte(second) && ((second.toInt() + 112 + (lead shl 28)) shr 30) == 0 &&
                            !Utf8Validator.isNotTrailingByte(third) && !Utf8Validator.isNotTrailingByte(fourth)
                        ) {
                            // Four-byte sequences give code points above FFFF, so each becomes a
                            // surrogate pair. 55232 is D800 minus (10000 shr 10), so (cp ushr 10)
                            // + 55232 equals D800 + ((cp - 10000) shr 10). The low surrogate is
                            // DC00 plus the low ten bits. U+1F600 becomes D83D DE00.
                            val codePoint = ((second.toInt() and 0x3f) shl 12) or ((lead and 7) shl 18) or ((third.toInt() and 0x3f) shl 6) or (fourth.toInt() and 0x3f)
                            cArr[count] = ((codePoint ushr 10) + 55232).toChar()
                            cArr[count + 1] = ((codePoint and 0x3ff) + 56320).toChar()
                            count += 2
                            continue
                        }
                        ProtoErrors.fail("Protocol message had invalid UTF-8.")
                        return 0
                    }
                    ProtoErrors.fail("Protocol message had invalid UTF-8.")
                    return 0
                }
                // count is below size whenever multi-byte sequences were merged, so only the
                // filled prefix becomes the string.
                parseState.objectValue = String(cArr, 0, count)
                return end
            }
            ProtoErrors.fail("CodedInputStream encountered an embedded string or message which claimed to have negative size.")
            return 0
        }

        /**
         * Reads one field whose tag the schema does not know, stores it in unknownFields and
         * returns the offset after it. The low three bits of tag select the wire type, and the
         * bits above them are the field number, which must not be zero.
         */
        @JvmStatic
        fun parseUnknownField(tag: Int, bArr: ByteArray, offset: Int, limit: Int, unknownFields: UnknownFieldSetLite, parseState: ParseState): Int {
            if (tag ushr 3 == 0) {
                ProtoErrors.fail("Protocol message contained an invalid tag (zero).")
                return 0
            }
            val wireType = tag and 7
            if (wireType == 0) {
                val next = readVarint64(bArr, offset, parseState)
                unknownFields.storeField(tag, parseState.longValue)
                return next
            } else if (wireType == 1) {
                unknownFields.storeField(tag, readFixed64(bArr, offset))
                return offset + 8
            } else if (wireType == 2) {
                val start = readVarint32(bArr, offset, parseState)
                val size = parseState.intValue
                if (size < 0) {
                    ProtoErrors.fail("CodedInputStream encountered an embedded string or message which claimed to have negative size.")
                    return 0
                } else if (size > bArr.size - start) {
                    ProtoErrors.fail("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
                    return 0
                } else {
                    if (size == 0) {
                        unknownFields.storeField(tag, ByteString.EMPTY)
                    } else {
                        unknownFields.storeField(tag, ByteString.copyFrom(bArr, start, size))
                    }
                    return start + size
                }
            } else if (wireType == 3) {
                // Start group: nested fields are read recursively into a new set until the
                // matching end-group tag arrives. (tag and -8) keeps the field number and clears
                // the wire type, and or 4 sets the end-group type, so tag 43 (field 5, type 3)
                // expects 44.
                val endGroupTag = (tag and -8) or 4
                val group = UnknownFieldSetLite.newInstance()
                // Nesting is capped at 100 through the shared depth counter, which readGroup and
                // readMessage also raise.
                parseState.recursionDepth++
                if (parseState.recursionDepth >= 100) {
                    ProtoErrors.fail("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
                    return 0
                }
                var lastTag = 0
                var pos = offset
                while (pos < limit) {
                    pos = readVarint32(bArr, pos, parseState)
                    lastTag = parseState.intValue
                    if (lastTag == endGroupTag) {
                        break
                    }
                    pos = parseUnknownField(lastTag, bArr, pos, limit, group, parseState)
                }
                parseState.recursionDepth--
                if (pos > limit || lastTag != endGroupTag) {
                    ProtoErrors.fail("Failed to parse the message.")
                    return 0
                }
                unknownFields.storeField(tag, group)
                return pos
            } else if (wireType == 5) {
                unknownFields.storeField(tag, readFixed32(bArr, offset))
                return offset + 4
            } else {
                ProtoErrors.fail("Protocol message contained an invalid tag (zero).")
                return 0
            }
        }

        /**
         * Fast path for the common one-byte varint: a non-negative byte has its continuation bit
         * clear and is itself the value. Longer varints go to readVarint32Slow with the first byte
         * already read.
         */
        @JvmStatic
        fun readVarint32(bArr: ByteArray, offset: Int, parseState: ParseState): Int {
            val next = offset + 1
            val first = bArr[offset].toInt()
            if (first >= 0) {
                parseState.intValue = first
                return next
            }
            return readVarint32Slow(first, bArr, next, parseState)
        }

        /**
         * Continues a varint whose first byte had its continuation bit set, adding seven bits per
         * byte with the least significant group first. Bytes AC 02 give 0x2C or (2 shl 7) = 300.
         * The fifth byte is shifted by 28, so only its low four bits survive in an Int.
         */
        @JvmStatic
        fun readVarint32Slow(firstByte: Int, bArr: ByteArray, offset: Int, parseState: ParseState): Int {
            val second = bArr[offset].toInt()
            val pos2 = offset + 1
            val low = firstByte and 0x7f
            if (second >= 0) {
                parseState.intValue = low or (second shl 7)
                return pos2
            }
            val value2 = low or ((second and 0x7f) shl 7)
            val pos3 = offset + 2
            val third = bArr[pos2].toInt()
            if (third >= 0) {
                parseState.intValue = value2 or (third shl 14)
                return pos3
            }
            val value3 = value2 or ((third and 0x7f) shl 14)
            val pos4 = offset + 3
            val fourth = bArr[pos3].toInt()
            if (fourth >= 0) {
                parseState.intValue = value3 or (fourth shl 21)
                return pos4
            }
            val value4 = value3 or ((fourth and 0x7f) shl 21)
            var pos = offset + 4
            val fifth = bArr[pos4].toInt()
            if (fifth >= 0) {
                parseState.intValue = value4 or (fifth shl 28)
                return pos
            }
            val value5 = value4 or ((fifth and 0x7f) shl 28)
            // Bytes past the fifth carry no bits of a 32-bit value and are skipped
            var end = pos
            // end is left one past the first byte whose continuation bit is clear, so the caller
            // resumes after the whole varint.
            while (true) {
                end = pos + 1
                if (bArr[pos] >= 0) {
                    break
                }
                pos = end
            }
            parseState.intValue = value5
            return end
        }

        /**
         * Unpacked counterpart of readPackedVarints, where each element carries its own tag. It
         * reads the first value at offset, then keeps reading while the next tag equals tag. On a
         * different tag, pos stays at that tag for the caller. list must be an IntArrayList.
         */
        @JvmStatic
        fun readRepeatedVarint(tag: Int, bArr: ByteArray, offset: Int, limit: Int, list: MessageList, parseState: ParseState): Int {
            val intArrayList = list as IntArrayList
            var pos = readVarint32(bArr, offset, parseState)
            intArrayList.addInt(parseState.intValue)
            while (pos < limit) {
                val next = readVarint32(bArr, pos, parseState)
                if (tag != parseState.intValue) {
                    break
                }
                pos = readVarint32(bArr, next, parseState)
                intArrayList.addInt(parseState.intValue)
            }
            return pos
        }

        /**
         * Reads a varint of up to 64 bits into parseState.longValue. Each further byte adds seven
         * bits at the next shift, so a tenth byte lands at shift 63 and only its lowest bit fits.
         * Bytes 96 01 give 0x16 or (1 shl 7) = 150.
         */
        @JvmStatic
        fun readVarint64(bArr: ByteArray, offset: Int, parseState: ParseState): Int {
            val first = bArr[offset].toLong()
            val next = offset + 1
            if (first >= 0L) {
                parseState.longValue = first
                return next
            }
            var pos = offset + 2
            var current = bArr[next]
            var value = (first and 0x7fL) or ((current.toLong() and 0x7fL) shl 7)
            var shift = 7
            // Loops while the last byte read is negative, that is, while its continuation bit is
            // set. pos ends one past the final byte.
            while (current < 0) {
                current = bArr[pos]
                shift += 7
                value = value or ((current.toLong() and 0x7fL) shl shift)
                pos++
            }
            parseState.longValue = value
            return pos
        }

        /**
         * Merges a group-encoded message into message; parser must be a GeneratedMessageParser.
         * Unlike readMessage there is no length prefix, so parseMessage reads until it meets
         * endGroupTag. The depth counter is raised for the call and lowered after it, and message
         * is left in objectValue.
         */
        @JvmStatic
        fun readGroup(message: Any?, parser: MessageParser, bArr: ByteArray, offset: Int, limit: Int, endGroupTag: Int, parseState: ParseState): Int {
            val generatedParser = parser as GeneratedMessageParser
            parseState.recursionDepth++
            if (parseState.recursionDepth < 100) {
                val end = generatedParser.parseMessage(message, bArr, offset, limit, endGroupTag, parseState)
                parseState.recursionDepth--
                parseState.objectValue = message
                return end
            }
            ProtoErrors.fail("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
            return 0
        }

        /**
         * Reads a length-prefixed embedded message and merges it into message. A one-byte length
         * is read inline, and a first byte with its high bit set sends the rest to
         * readVarint32Slow. The length must fit before limit, not only before the array end, so a
         * nested message cannot extend past its parent.
         */
        @JvmStatic
        fun readMessage(message: Any?, parser: MessageParser, bArr: ByteArray, offset: Int, limit: Int, parseState: ParseState): Int {
            var pos = offset + 1
            var length = bArr[offset].toInt()
            if (length < 0) {
                pos = readVarint32Slow(length, bArr, pos, parseState)
                length = parseState.intValue
            }
            if (length >= 0 && length <= limit - pos) {
                parseState.recursionDepth++
                if (parseState.recursionDepth < 100) {
                    val end = pos + length
                    // mergeFrom is bounded by end, so the embedded message cannot consume the
                    // bytes that follow it.
                    parser.mergeFrom(message, bArr, pos, end, parseState)
                    parseState.recursionDepth--
                    parseState.objectValue = message
                    return end
                }
                ProtoErrors.fail("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
                return 0
            }
            ProtoErrors.fail("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
            return 0
        }

        /**
         * Walks over one unknown field without storing it and returns the offset just after it,
         * using the same wire-type rules as parseUnknownField. Groups are passed over by recursing
         * until the matching end-group tag, and no depth counter is kept here.
         */
        @JvmStatic
        fun computeUnknownFieldSize(tag: Int, bArr: ByteArray, offset: Int, limit: Int, parseState: ParseState): Int {
            if (tag ushr 3 == 0) {
                ProtoErrors.fail("Protocol message contained an invalid tag (zero).")
                return 0
            }
            val wireType = tag and 7
            if (wireType == 0) {
                return readVarint64(bArr, offset, parseState)
            }
            if (wireType == 1) {
                return offset + 8
            }
            if (wireType == 2) {
                // The offset after the length prefix plus the length.
                return readVarint32(bArr, offset, parseState) + parseState.intValue
            }
            if (wireType == 3) {
                val endGroupTag = (tag and -8) or 4
                var lastTag = 0
                var pos = offset
                while (pos < limit) {
                    pos = readVarint32(bArr, pos, parseState)
                    lastTag = parseState.intValue
                    if (lastTag == endGroupTag) {
                        break
                    }
                    pos = computeUnknownFieldSize(lastTag, bArr, pos, limit, parseState)
                }
                if (pos > limit || lastTag != endGroupTag) {
                    ProtoErrors.fail("Failed to parse the message.")
                    return 0
                }
                return pos
            } else if (wireType != 5) {
                ProtoErrors.fail("Protocol message contained an invalid tag (zero).")
                return 0
            } else {
                return offset + 4
            }
        }

        /**
         * Reads eight bytes at offset as a little-endian long, with each byte masked to 0xff
         * before shifting, as in readFixed32.
         */
        @JvmStatic
        fun readFixed64(bArr: ByteArray, offset: Int): Long {
            return (bArr[offset].toLong() and 0xffL) or ((bArr[offset + 1].toLong() and 0xffL) shl 8) or
                ((bArr[offset + 2].toLong() and 0xffL) shl 16) or ((bArr[offset + 3].toLong() and 0xffL) shl 24) or
                ((bArr[offset + 4].toLong() and 0xffL) shl 32) or ((bArr[offset + 5].toLong() and 0xffL) shl 40) or
                ((bArr[offset + 6].toLong() and 0xffL) shl 48) or ((bArr[offset + 7].toLong() and 0xffL) shl 56)
        }

        /**
         * Lays out the forecast screen in a box that fills its parent. It holds a header layer,
         * the timeline at collapsedOffset, and a bottom filler whose height tracks how far the
         * header has collapsed. Each derived offset is in dp and is remembered in a DpBox,
         * recomputed only when the value it is keyed on changes.
         */
        @JvmStatic
        fun TemperatureChart(state: WeatherScreenState, onEvent: Function1<*, *>?, composer: UiComposer, changed: Int) {
            val composerImpl = composer as UiComposerImpl
            composerImpl.startRestartGroup(1522515626)
            // changed carries three bits per parameter above a low bit. When the caller left a
            // parameter's bits at zero, the composer is asked directly, and 4 or 2 is stored in
            // that slot. state uses bits 1-3 and onEvent bits 4-6 (32 or 16).
            val stateFlags = if ((changed and 6) == 0) {
                (if (composerImpl.changedInstance(state)) 4 else 2) or changed
            } else {
                changed
            }
            val flags = if ((changed and 0x30) == 0) stateFlags or (if (composerImpl.changedInstance(onEvent)) 32 else 16) else stateFlags
            // The body is skipped only when (flags and 0x13) equals 18: bit 0 clear, with bit 1
            // and bit 4 set as they are when both checks report no change.
            if (composerImpl.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                val fill: FillElement = androidx.compose.foundation.layout.d.c
                val measurePolicy = BoxLayouts.boxMeasurePolicy(Alignments.topStart, false)
                val keyHash = composerImpl.compoundKeyHash
                // Folds the 64-bit compound key hash into an Int by xoring its two halves.
                val hash = (keyHash xor (keyHash ushr 32)).toInt()
                val localMap = composerImpl.currentCompositionLocalMap()
                val modifier: Modifier = ModifierMaterializer.materialize(composerImpl, fill)
                val factory = UiNodeOps.constructor
                // On first composition a node is created from the factory, and later passes reuse
                // the existing node. The measure policy, locals, key hash and modifier are then
                // written to it, the key hash only when it differs from the remembered one.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                RuntimeSupport.set(composerImpl, measurePolicy, UiNodeOps.setMeasurePolicy)
                RuntimeSupport.set(composerImpl, localMap, UiNodeOps.setCompositionLocals)
                val setKeyHash = UiNodeOps.setCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != hash) {
                    KeyHashSupport.applyKeyHash(hash, composerImpl, hash, setKeyHash)
                }
                RuntimeSupport.set(composerImpl, modifier, UiNodeOps.setModifier)
                val scrollHolder = ScrollStates.rememberScrollHolder(composerImpl)
                val densityLocal = UiLocals.density
                val density = composerImpl.consume(densityLocal) as DensityScale
                val minutesChanged = composerImpl.changed(state.timeMinutes)
                var remembered = composerImpl.rememberedValue()
                val empty = ComposerConstants.EMPTY
                if (minutesChanged || remembered === empty) {
                    // Shifts the header by the fraction of the current hour
                    val offset = 160.0f - state.timeMinutes % 60 / 60.0f * 64.0f
                    remembered = DpBox(offset)
                    composerImpl.updateRememberedValue(remembered)
                }
                val timeOffset = (remembered as DpBox).value
                // The bottom system inset, converted from pixels to dp with the current density.
                val bottomInsets = InsetsHolder.current(composerImpl).bottomInsets
                val currentDensity = composerImpl.consume(densityLocal) as DensityScale
                val bottomInset = currentDensity.intToDp(bottomInsets.bottomPx(currentDensity))
                val scrollState = scrollHolder.scrollState
                val sameScrollState = scrollHolder.scrollState
                val scrollChanged = composerImpl.changed(scrollState.currentValue())
                var rememberedHeader = composerImpl.rememberedValue()
                // Header position: 256 dp minus the scroll distance in dp, clamped to [bottomInset
                // - 301, 0]. With a 48 dp inset and 300 dp of scroll, 256 - 300 = -44 stays inside
                // [-253, 0].
                if (scrollChanged || rememberedHeader === empty) {
                    val offset = 256.0f - density.intToDp(sameScrollState.currentValue())
                    val clamped = RangeUtils.coerceIn(offset, bottomInset - 301.0f, 0.0f)
                    rememberedHeader = DpBox(clamped)
                    composerImpl.updateRememberedValue(rememberedHeader)
                }
                val headerOffset = (rememberedHeader as DpBox).value
                val collapsedChanged = composerImpl.changed(sameScrollState.currentValue())
                var rememberedCollapsed = composerImpl.rememberedValue()
                // The same value clamped to [-301, 0] without the inset, so with a 48 dp inset it
                // can travel 48 dp further up than headerOffset.
                if (collapsedChanged || rememberedCollapsed === empty) {
                    val offset = 256.0f - density.intToDp(sameScrollState.currentValue())
                    val clamped = RangeUtils.coerceIn(offset, -301.0f, 0.0f)
                    val box = DpBox(clamped)
                    composerImpl.updateRememberedValue(box)
                    rememberedCollapsed = box
                }
                val collapsedOffset = (rememberedCollapsed as DpBox).value
                // headerOffset minus collapsedOffset, floored at 0. It stays 0 until scrolling
                // pushes collapsedOffset below the header's lower bound, and then grows up to
                // bottomInset.
                val visibleHeight = (RangeUtils.coerceAtLeast(DpBox(headerOffset - collapsedOffset), DpBox(0.0f)) as DpBox).value
                val progressChanged = composerImpl.changed(sameScrollState.currentValue()) or composerImpl.changed(timeOffset) or composerImpl.changed(headerOffset)
                var rememberedProgress = composerImpl.rememberedValue()
                // Maps scrolling onto 0..1 over 1536 dp. With 300 dp of scroll, timeOffset 128 and
                // headerOffset -44, the result is (300 + 160 - 128 - 44) / 1536 = 0.1875.
                if (progressChanged || rememberedProgress === empty) {
                    val scrolled = density.intToDp(sameScrollState.currentValue())
                    rememberedProgress = RangeUtils.coerceIn((scrolled + 160.0f - timeOffset + headerOffset) / 1536.0f, 0.0f, 1.0f)
                    composerImpl.updateRememberedValue(rememberedProgress)
                }
                val progress = (rememberedProgress as Number).toFloat()
                // (flags shl 15) and 0x3f0000 moves the state and onEvent slots from bits 1-6 to
                // bits 16-21, where ForecastHeaderLayer reads them. Its other slots stay zero, so
                // it checks those values itself.
                ForecastHeaderLayer(scrollHolder, headerOffset, collapsedOffset, timeOffset, progress, state, onEvent, composerImpl, (flags shl 15) and 0x3f0000)
                val base = BaseModifier.instance
                val timelineModifier: Modifier = androidx.compose.foundation.layout.a.f(base, 0.0f, collapsedOffset)
                // The timeline sits at collapsedOffset with a fixed 301 dp height, and flags and
                // 0x7e passes the state and onEvent slots through in place.
                ForecastTimeline.timeline(state, onEvent, progress, androidx.compose.foundation.layout.d.c(timelineModifier, 301.0f), composerImpl, flags and 0x7e)
                // Filler below the header: full width, placed at bottomInset - visibleHeight,
                // visibleHeight tall, and painted with the panel background colour.
                BoxLayouts.emptyBox(
                    androidx.compose.foundation.a.b(
                        androidx.compose.foundation.layout.d.c(
                            androidx.compose.foundation.layout.a.f(androidx.compose.foundation.layout.d.b(base, 1.0f), 0.0f, bottomInset - visibleHeight),
                            visibleHeight
                        ),
                        ForecastPanel.backgroundColor,
                        ShapeDefaults.rectangle
                    ),
                    composerImpl,
                    0
                )
                composerImpl.end(true)
            } else {
                composerImpl.skipToGroupEnd()
            }
            // When a scope comes back, it stores a lambda that calls this function again with the
            // same arguments and the original changed bits.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ChartRestartLambda(state, onEvent, changed, 1.toByte())
            }
        }

        /**
         * Starts one launched effect whose block is a remembered collector built from events, the
         * two actions and navigator. The effect key is the constant WeatherViewModel class, not
         * any of the arguments.
         */
        @JvmStatic
        fun HandleScreenEvents(navigator: Navigator?, primaryAction: Function0<*>?, secondaryAction: Function0<*>?, events: EventStream?, composer: UiComposer, changed: Int) {
            val composerImpl = composer as UiComposerImpl
            composerImpl.startRestartGroup(-122367551)
            // navigator's slot is always checked here, whatever the caller passed for it. The
            // other three parameters use bits 4-6, 7-9 and 10-12, and are checked only when the
            // caller left them at zero.
            var flags = (if (composerImpl.changedInstance(navigator)) 4 else 2) or changed
            if ((changed and 0x30) == 0) {
                flags = flags or (if (composerImpl.changedInstance(primaryAction)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                flags = flags or (if (composerImpl.changedInstance(secondaryAction)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                flags = flags or (if (composerImpl.changedInstance(events)) 2048 else 1024)
            }
            if (composerImpl.shouldExecute(flags and 1, (flags and 0x493) != 1170)) {
                val viewModelClass = WeatherViewModel::class
                // The collector is rebuilt when primaryAction's or secondaryAction's slot reports
                // a change, or when events or navigator differ from the last pass.
                val keysChanged = ((flags and 0x70) == 32) or composerImpl.changedInstance(events) or composerImpl.changedInstance(navigator) or
                    ((flags and 0x380) == 256)
                var remembered = composerImpl.rememberedValue()
                if (keysChanged || remembered === ComposerConstants.EMPTY) {
                    val collector = EventCollectorLambda(events, primaryAction, navigator, secondaryAction, null, 13.toByte())
                    composerImpl.updateRememberedValue(collector)
                    remembered = collector
                }
                EffectSupport.launchedEffect(composerImpl, viewModelClass, remembered as Function2<*, *, *>?)
            } else {
                composerImpl.skipToGroupEnd()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = EventsRestartLambda(navigator, primaryAction, secondaryAction, events, changed)
            }
        }

        /**
         * A row with a label that takes the free width and a trailing switch. checked and
         * onCheckedChange are handed straight to settingSwitch, so the row keeps no state of its
         * own.
         */
        @JvmStatic
        fun HapticFeedbackSettingRow(checked: Boolean, onCheckedChange: Function1<*, *>?, composer: UiComposer, changed: Int) {
            val composerImpl = composer as UiComposerImpl
            composerImpl.startRestartGroup(-982282124)
            val checkedFlags = if ((changed and 6) == 0) {
                changed or (if (composerImpl.changed(checked)) 4 else 2)
            } else {
                changed
            }
            val flags = if ((changed and 0x30) == 0) checkedFlags or (if (composerImpl.changedInstance(onCheckedChange)) 32 else 16) else checkedFlags
            if (composerImpl.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                val measurePolicy = RowLayouts.rowMeasurePolicy(Arrangements.start, Alignments.centerVertically, composerImpl, 0)
                val keyHash = composerImpl.compoundKeyHash
                val hash = ((keyHash ushr 32) xor keyHash).toInt()
                val localMap = composerImpl.currentCompositionLocalMap()
                val base = BaseModifier.instance
                val modifier: Modifier = ModifierMaterializer.materialize(composerImpl, base)
                val factory = UiNodeOps.constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                RuntimeSupport.set(composerImpl, measurePolicy, UiNodeOps.setMeasurePolicy)
                RuntimeSupport.set(composerImpl, localMap, UiNodeOps.setCompositionLocals)
                val setKeyHash = UiNodeOps.setCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != hash) {
                    KeyHashSupport.applyKeyHash(hash, composerImpl, hash, setKeyHash)
                }
                RuntimeSupport.set(composerImpl, modifier, UiNodeOps.setModifier)
                // The label gets weight 1 with fill, so it takes all the width the switch does not
                // use. It is padded by 16, 14, 12 and 14 dp, and uses the theme text colour and
                // the body typography.
                TextWidgets.label(
                    ResourceLookup.string(composerImpl, R.string.settings_haptic_feedback_setting),
                    androidx.compose.foundation.layout.a.k(base, 16.0f, 14.0f, 12.0f, 14.0f).then(LayoutWeightElement(1.0f, true)),
                    (composerImpl.consume(ThemeLocals.colors) as AppColors).textColor(), 0L, null, null, 0L, null, 0L, 2,
                    false, 1, 0, null, (composerImpl.consume(TypographyLocals.typography) as AppTypography).body, composerImpl, 0, 3120, 55288
                )
                val switchModifier: Modifier = androidx.compose.foundation.layout.a.l(base, 0.0f, 0.0f, 16.0f, 0.0f, 11)
                val shifted = flags shl 3
                // shl 3 moves checked from bits 1-3 to 4-6 and onCheckedChange from 4-6 to 7-9,
                // the slots of settingSwitch's second and third parameters. The lowest slot is
                // fixed at 6 for the modifier.
                SettingsWidgets.settingSwitch(switchModifier, checked, onCheckedChange, composerImpl, (shifted and 0x380) or ((shifted and 0x70) or 6))
                composerImpl.end(true)
            } else {
                composerImpl.skipToGroupEnd()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = SettingRowRestartLambda(checked, onCheckedChange, changed, 0.toByte())
            }
        }

        /**
         * Draws the scrolling background layer and the forecast list over it, and emits nothing
         * when state.forecast is null. Its seven parameters occupy slots 1-7 of flags, bits 1
         * through 21.
         */
        @JvmStatic
        fun ForecastHeaderLayer(
            scrollHolder: ScrollHolder?,
            headerOffset: Float,
            collapsedOffset: Float,
            timeOffset: Float,
            progress: Float,
            state: WeatherScreenState,
            onEvent: Function1<*, *>?,
            composer: UiComposer,
            changed: Int,
        ) {
            val composerImpl = composer as UiComposerImpl
            composerImpl.startRestartGroup(973713636)
            var flags0 = if ((changed and 6) == 0) {
                (if (composerImpl.changed(scrollHolder)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                flags0 = flags0 or (if (composerImpl.changed(headerOffset)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                flags0 = flags0 or (if (composerImpl.changed(collapsedOffset)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                flags0 = flags0 or (if (composerImpl.changed(timeOffset)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                flags0 = flags0 or (if (composerImpl.changed(progress)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                flags0 = flags0 or (if (composerImpl.changedInstance(state)) 131072 else 65536)
            }
            val flags = if ((0x180000 and changed) == 0) flags0 or (if (composerImpl.changedInstance(onEvent)) 1048576 else 524288) else flags0
            // The mask 0x92493 tests bit 0 plus the second bit of each of the seven slots. The
            // body is skipped only when the result equals 0x92492, meaning every slot reports
            // unchanged and bit 0 is clear.
            if (composerImpl.shouldExecute(flags and 1, (0x92493 and flags) != 599186)) {
                // With no forecast, the restart group is closed and its lambda registered before
                // returning, so the group stays balanced even though no node was opened.
                if (state.forecast == null) {
                    val earlyScope = composerImpl.endRestartGroup()
                    if (earlyScope != null) {
                        earlyScope.updateBlock = HeaderLayerRestartLambda(scrollHolder, headerOffset, collapsedOffset, timeOffset, progress, state, onEvent, changed, 0.toByte())
                    }
                    return
                }
                val base = BaseModifier.instance
                val modifier: Modifier = androidx.compose.foundation.layout.d.b(base, 1.0f)
                val measurePolicy = BoxLayouts.boxMeasurePolicy(Alignments.topStart, false)
                val keyHash = composerImpl.compoundKeyHash
                val hash = (keyHash xor (keyHash ushr 32)).toInt()
                val localMap = composerImpl.currentCompositionLocalMap()
                val materialized: Modifier = ModifierMaterializer.materialize(composerImpl, modifier)
                val factory = UiNodeOps.constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                RuntimeSupport.set(composerImpl, measurePolicy, UiNodeOps.setMeasurePolicy)
                RuntimeSupport.set(composerImpl, localMap, UiNodeOps.setCompositionLocals)
                val setKeyHash = UiNodeOps.setCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != hash) {
                    KeyHashSupport.applyKeyHash(hash, composerImpl, hash, setKeyHash)
                }
                RuntimeSupport.set(composerImpl, materialized, UiNodeOps.setModifier)
                // The background gets the scroll holder, the collapsed offset, and the header
                // height above it floored at 0, plus a content lambda built from state and
                // timeOffset. scrollHolder's slot stays in bits 1-3, and collapsedOffset's moves
                // from bits 7-9 to 4-6.
                ScrollBackground.layer(
                    scrollHolder,
                    collapsedOffset,
                    (RangeUtils.coerceAtLeast(DpBox(headerOffset - collapsedOffset), DpBox(0.0f)) as DpBox).value,
                    SettingsWidgets.composableLambda(-347849379, HeaderLayerContent(state, timeOffset), composerImpl),
                    composerImpl,
                    (flags and 0xe) or 0xc00 or ((flags shr 3) and 0x70)
                )
                val offsetModifier: Modifier = androidx.compose.foundation.layout.a.f(base, 0.0f, headerOffset)
                // The list is offset by headerOffset and given 301 dp of padding, the same height
                // the timeline uses.
                val listModifier: Modifier = androidx.compose.foundation.layout.a.l(offsetModifier, 0.0f, 301.0f, 0.0f, 0.0f, 13)
                val forecast = state.forecast
                // True when onEvent's slot, bits 19-21, reports a change. The click lambda is
                // rebuilt then, or when state differs from the last pass.
                val onEventChanged = (0x380000 and flags) == 1048576
                val keysChanged = composerImpl.changedInstance(state) or onEventChanged
                var remembered = composerImpl.rememberedValue()
                if (keysChanged || remembered === ComposerConstants.EMPTY) {
                    remembered = ForecastClickLambda(onEvent, state, 1.toByte())
                    composerImpl.updateRememberedValue(remembered)
                }
                // (flags shr 6) and 0x380 moves progress's slot from bits 13-15 to bits 7-9.
                ForecastPanel.forecastList(listModifier, forecast, progress, remembered as Function1<*, *>?, composerImpl, (flags shr 6) and 0x380)
                composerImpl.end(true)
            } else {
                composerImpl.skipToGroupEnd()
            }
            val scope = composerImpl.endRestartGroup() ?: return
            scope.updateBlock = HeaderLayerRestartLambda(scrollHolder, headerOffset, collapsedOffset, timeOffset, progress, state, onEvent, changed, 1.toByte())
        }

        /**
         * Same row layout and flag handling as HapticFeedbackSettingRow, with the new-design label
         * and its own restart lambda variant.
         */
        @JvmStatic
        fun NewDesignSettingRow(checked: Boolean, onCheckedChange: Function1<*, *>?, composer: UiComposer, changed: Int) {
            val composerImpl = composer as UiComposerImpl
            composerImpl.startRestartGroup(1705907470)
            val checkedFlags = if ((changed and 6) == 0) {
                changed or (if (composerImpl.changed(checked)) 4 else 2)
            } else {
                changed
            }
            val flags = if ((changed and 0x30) == 0) checkedFlags or (if (composerImpl.changedInstance(onCheckedChange)) 32 else 16) else checkedFlags
            if (composerImpl.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                val measurePolicy = RowLayouts.rowMeasurePolicy(Arrangements.start, Alignments.centerVertically, composerImpl, 0)
                val keyHash = composerImpl.compoundKeyHash
                val hash = ((keyHash ushr 32) xor keyHash).toInt()
                val localMap = composerImpl.currentCompositionLocalMap()
                val base = BaseModifier.instance
                val modifier: Modifier = ModifierMaterializer.materialize(composerImpl, base)
                val factory = UiNodeOps.constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                RuntimeSupport.set(composerImpl, measurePolicy, UiNodeOps.setMeasurePolicy)
                RuntimeSupport.set(composerImpl, localMap, UiNodeOps.setCompositionLocals)
                val setKeyHash = UiNodeOps.setCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != hash) {
                    KeyHashSupport.applyKeyHash(hash, composerImpl, hash, setKeyHash)
                }
                RuntimeSupport.set(composerImpl, modifier, UiNodeOps.setModifier)
                TextWidgets.label(
                    ResourceLookup.string(composerImpl, R.string.settings_new_design_setting),
                    androidx.compose.foundation.layout.a.k(base, 16.0f, 14.0f, 12.0f, 14.0f).then(LayoutWeightElement(1.0f, true)),
                    (composerImpl.consume(ThemeLocals.colors) as AppColors).textColor(), 0L, null, null, 0L, null, 0L, 2,
                    false, 1, 0, null, (composerImpl.consume(TypographyLocals.typography) as AppTypography).body, composerImpl, 0, 3120, 55288
                )
                val switchModifier: Modifier = androidx.compose.foundation.layout.a.l(base, 0.0f, 0.0f, 16.0f, 0.0f, 11)
                val shifted = flags shl 3
                SettingsWidgets.settingSwitch(switchModifier, checked, onCheckedChange, composerImpl, (shifted and 0x380) or ((shifted and 0x70) or 6))
                composerImpl.end(true)
            } else {
                composerImpl.skipToGroupEnd()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = SettingRowRestartLambda(checked, onCheckedChange, changed, 1.toByte())
            }
        }

        /**
         * A full-width column with 16 dp spacing on the themed background colour. It always shows
         * the expanded forecast header, and adds the details block plus an inset-aware 20 dp
         * spacer only when state.details is non-null.
         */
        @JvmStatic
        fun ForecastDetailsColumn(state: WeatherScreenState, forecast: ForecastData?, progress: Float, composer: UiComposer, changed: Int) {
            val composerImpl = composer as UiComposerImpl
            composerImpl.startRestartGroup(2112114826)
            // All three parameters are checked here, and the results are or-ed on top of whatever
            // bits changed already holds.
            val flags = changed or (if (composerImpl.changedInstance(state)) 4 else 2) or (if (composerImpl.changedInstance(forecast)) 32 else 16) or
                (if (composerImpl.changed(progress)) 256 else 128)
            if (composerImpl.shouldExecute(flags and 1, (flags and 0x93) != 146)) {
                val base = BaseModifier.instance
                val modifier: Modifier = androidx.compose.foundation.a.b(
                    androidx.compose.foundation.layout.d.b(base, 1.0f),
                    (composerImpl.consume(ThemeLocals.colors) as AppColors).backgroundColor(),
                    ShapeDefaults.rectangle
                )
                val measurePolicy = ColumnLayouts.columnMeasurePolicy(
                    SpacedArrangement(16.0f, true, SpacingAlignLambda(0.toByte())),
                    Alignments.centerHorizontally,
                    composerImpl,
                    6
                )
                val keyHash = composerImpl.compoundKeyHash
                val hash = (keyHash xor (keyHash ushr 32)).toInt()
                val localMap = composerImpl.currentCompositionLocalMap()
                val materialized: Modifier = ModifierMaterializer.materialize(composerImpl, modifier)
                val factory = UiNodeOps.constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                RuntimeSupport.set(composerImpl, measurePolicy, UiNodeOps.setMeasurePolicy)
                RuntimeSupport.set(composerImpl, localMap, UiNodeOps.setCompositionLocals)
                val setKeyHash = UiNodeOps.setCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != hash) {
                    KeyHashSupport.applyKeyHash(hash, composerImpl, hash, setKeyHash)
                }
                RuntimeSupport.set(composerImpl, materialized, UiNodeOps.setModifier)
                // The header receives forecast's and progress's slots in place, and 0xc06 fills
                // the slots of the literal true and the modifier.
                ForecastHeader.header(
                    true,
                    forecast,
                    progress,
                    androidx.compose.foundation.layout.a.l(base, 0.0f, 301.0f, 0.0f, 0.0f, 13),
                    composerImpl,
                    (flags and 0x70) or 0xc06 or (flags and 0x380)
                )
                val details = state.details
                // Distinct group keys for the two branches let the composer tell which one was
                // emitted on the last pass. The following end(false) closes this group, and
                // end(true) closes the column node.
                if (details == null) {
                    composerImpl.startReplaceGroup(1816466883)
                } else {
                    composerImpl.startReplaceGroup(1816466884)
                    DetailWidgets.details(
                        details,
                        androidx.compose.foundation.layout.a.j(androidx.compose.foundation.layout.d.b(base, 1.0f), 16.0f, 0.0f, 2),
                        composerImpl,
                        48
                    )
                    Spacers.spacer(
                        composerImpl,
                        androidx.compose.foundation.layout.d.c(InsetModifiers.insetsPadding(base, InsetsHolder.current(composerImpl).paddingInsets), 20.0f)
                    )
                }
                composerImpl.end(false)
                composerImpl.end(true)
            } else {
                composerImpl.skipToGroupEnd()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = DetailsRestartLambda(state, forecast, progress, changed, 1.toByte())
            }
        }

        /**
         * A rounded card with a section title, the theme selector and the two switch rows,
         * separated by dividers. Each callback is forwarded to its own row.
         */
        @JvmStatic
        fun ThemeSettingsCard(
            settings: ThemeSettings,
            onThemeChange: Function1<*, *>,
            onNewDesignChange: Function1<*, *>,
            onHapticFeedbackChange: Function1<*, *>,
            composer: UiComposer,
            changed: Int,
        ) {
            val composerImpl = composer as UiComposerImpl
            composerImpl.startRestartGroup(826907362)
            val flags = changed or (if (composerImpl.changed(settings)) 4 else 2) or (if (composerImpl.changedInstance(onThemeChange)) 32 else 16) or
                (if (composerImpl.changedInstance(onNewDesignChange)) 256 else 128) or (if (composerImpl.changedInstance(onHapticFeedbackChange)) 2048 else 1024)
            if (composerImpl.shouldExecute(flags and 1, (flags and 0x493) != 1170)) {
                val base = BaseModifier.instance
                val modifier: Modifier = androidx.compose.foundation.a.b(
                    androidx.compose.foundation.layout.a.l(base, 0.0f, 8.0f, 0.0f, 16.0f, 5),
                    (composerImpl.consume(ThemeLocals.colors) as AppColors).cardColor(),
                    RoundedShapes.rounded(14.0f)
                )
                val measurePolicy = ColumnLayouts.columnMeasurePolicy(Arrangements.top, Alignments.centerHorizontally, composerImpl, 0)
                val keyHash = composerImpl.compoundKeyHash
                val hash = (keyHash xor (keyHash ushr 32)).toInt()
                val localMap = composerImpl.currentCompositionLocalMap()
                val materialized: Modifier = ModifierMaterializer.materialize(composerImpl, modifier)
                val factory = UiNodeOps.constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                RuntimeSupport.set(composerImpl, measurePolicy, UiNodeOps.setMeasurePolicy)
                RuntimeSupport.set(composerImpl, localMap, UiNodeOps.setCompositionLocals)
                val setKeyHash = UiNodeOps.setCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != hash) {
                    KeyHashSupport.applyKeyHash(hash, composerImpl, hash, setKeyHash)
                }
                RuntimeSupport.set(composerImpl, materialized, UiNodeOps.setModifier)
                SettingsWidgets.sectionTitle(R.string.settings_theme_setting, composerImpl, 0)
                // flags and 0x70 is already in bits 4-6, the slot of ThemeSelector's callback. The
                // two rows below get onNewDesignChange (bits 7-9) and onHapticFeedbackChange (bits
                // 10-12) shifted down to 4-6 the same way, and the boolean slots stay zero so each
                // row checks them itself.
                ThemeSelector(settings.themeName, onThemeChange, composerImpl, flags and 0x70)
                SettingsWidgets.divider(androidx.compose.foundation.layout.a.l(base, 16.0f, 16.0f, 16.0f, 0.0f, 8), composerImpl, 0, 0)
                NewDesignSettingRow(settings.newDesignEnabled, onNewDesignChange, composerImpl, (flags shr 3) and 0x70)
                SettingsWidgets.divider(androidx.compose.foundation.layout.a.l(base, 16.0f, 0.0f, 16.0f, 0.0f, 10), composerImpl, 6, 0)
                HapticFeedbackSettingRow(settings.hapticFeedbackEnabled, onHapticFeedbackChange, composerImpl, (flags shr 6) and 0x70)
                composerImpl.end(true)
            } else {
                composerImpl.skipToGroupEnd()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ThemeCardRestartLambda(settings, onThemeChange, onNewDesignChange, onHapticFeedbackChange, changed, 4.toByte())
            }
        }

        /**
         * Wraps the theme options in a settings card whose content lambda captures themeName and
         * onThemeChange. Both parameters are always checked here, whatever the caller's bits say.
         */
        @JvmStatic
        fun ThemeSelector(themeName: String?, onThemeChange: Function1<*, *>?, composer: UiComposer, changed: Int) {
            val composerImpl = composer as UiComposerImpl
            composerImpl.startRestartGroup(-22535520)
            val flags = (if (composerImpl.changed(themeName)) 4 else 2) or changed or (if (composerImpl.changedInstance(onThemeChange)) 32 else 16)
            if (composerImpl.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                SettingsWidgets.settingsCard(
                    SettingsWidgets.composableLambda(2042643434, ThemeSelectorContent(themeName, onThemeChange, 3.toByte()), composerImpl),
                    composerImpl,
                    6
                )
            } else {
                composerImpl.skipToGroupEnd()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ThemeSelectorRestartLambda(17.toByte(), changed, themeName, onThemeChange)
            }
        }

        /**
         * Entry composable. It obtains the WeatherViewModel for store.locationId from the current
         * view model store owner and collects its state flow, then hands the state, the event
         * stream and an onEvent reference to WeatherScreenContent.
         */
        @JvmStatic
        fun WeatherScreen(
            navigator: Navigator,
            store: SavedLocationDataStore,
            flag: Boolean,
            primaryAction: Function0<*>,
            secondaryAction: Function0<*>,
            composer: UiComposer,
            changed: Int,
        ) {
            val composerImpl = composer as UiComposerImpl
            composerImpl.startRestartGroup(-1996933354)
            val flags = changed or (if (composerImpl.changedInstance(navigator)) 4 else 2) or (if (composerImpl.changed(store)) 32 else 16) or
                (if (composerImpl.changed(flag)) 256 else 128) or (if (composerImpl.changedInstance(primaryAction)) 2048 else 1024) or
                (if (composerImpl.changedInstance(secondaryAction)) 16384 else 8192)
            if (composerImpl.shouldExecute(flags and 1, (flags and 0x2493) != 9362)) {
                val key = store.locationId
                // The initializer that builds the view model from store and flag is rebuilt when
                // either of their slots reports a change.
                val keysChanged = ((flags and 0x70) == 32) or ((flags and 0x380) == 256)
                var remembered = composerImpl.rememberedValue()
                val empty = ComposerConstants.EMPTY
                if (keysChanged || remembered === empty) {
                    remembered = ViewModelInitializer(store, flag, 2.toByte())
                    composerImpl.updateRememberedValue(remembered)
                }
                val initializer = remembered as Function1<*, *>?
                val owner = ViewModelOwners.current(composerImpl)
                // A view model store owner must be provided through the composition above this
                // call; without one, stateError is called.
                if (owner == null) {
                    Failures.stateError("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    return
                }
                val factory = ViewModelFactories.defaultFactory(owner, composerImpl)
                // Owners that supply default creation extras get the initializer added to those;
                // any other owner gets it on an empty extras set.
                val extras = if (owner is DefaultExtrasProvider) {
                    ExtrasBuilder.withInitializer(owner.defaultViewModelCreationExtras, initializer)
                } else {
                    ExtrasBuilder.withInitializer(ExtrasDefaults.empty, initializer)
                }
                // locationId is passed as the key, so different saved locations resolve to
                // separate view model entries in the same owner.
                val viewModel = ViewModelResolver.viewModel(WeatherViewModel::class, owner, key, factory, extras, composerImpl) as WeatherViewModel
                val screenState = DetailWidgets.collectAsState(viewModel.stateFlow(), composerImpl).value as WeatherScreenState
                val events = viewModel.events
                val viewModelChanged = composerImpl.changedInstance(viewModel)
                var rememberedHandler = composerImpl.rememberedValue()
                // The onEvent function reference is rebuilt only when the view model instance
                // changes, so children see the same callback across recompositions.
                if (viewModelChanged || rememberedHandler === empty) {
                    val reference = ViewModelEventReference(
                        1, viewModel, WeatherViewModel::class.java, "onEvent",
                        "onEvent(Lcom/cysalix/weather/rainbow/ai/presentation/base/BaseViewModel\$ViewEvent;)Lkotlinx/coroutines/Job;",
                        8, 7.toByte()
                    )
                    composerImpl.updateRememberedValue(reference)
                    rememberedHandler = reference
                }
                val onEvent = rememberedHandler as Function1<*, *>?
                val shifted = flags shr 6
                // navigator keeps bits 1-3, while shr 6 moves primaryAction from bits 10-12 to 4-6
                // and secondaryAction from 13-15 to 7-9. The store and flag slots are dropped.
                WeatherScreenContent(
                    navigator, primaryAction, secondaryAction, screenState, events, onEvent, composerImpl,
                    (shifted and 0x380) or ((flags and 0xe) or (shifted and 0x70))
                )
            } else {
                composerImpl.skipToGroupEnd()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ScreenRestartLambda(navigator, store, flag, primaryAction, secondaryAction, changed)
            }
        }

        /**
         * Composes the chart, the event handler and an event effect from state that has already
         * been collected, without reaching the view model itself.
         */
        @JvmStatic
        fun WeatherScreenContent(
            navigator: Navigator?,
            primaryAction: Function0<*>?,
            secondaryAction: Function0<*>?,
            state: WeatherScreenState,
            events: EventStream?,
            onEvent: Function1<*, *>?,
            composer: UiComposer,
            changed: Int,
        ) {
            val composerImpl = composer as UiComposerImpl
            composerImpl.startRestartGroup(-1730431675)
            var flags0 = (if (composerImpl.changedInstance(navigator)) 4 else 2) or changed
            if ((changed and 0x30) == 0) {
                flags0 = flags0 or (if (composerImpl.changedInstance(primaryAction)) 32 else 16)
            }
            val flags = (if ((changed and 0x180) == 0) flags0 or (if (composerImpl.changedInstance(secondaryAction)) 256 else 128) else flags0) or
                (if (composerImpl.changedInstance(state)) 2048 else 1024) or (if (composerImpl.changedInstance(events)) 16384 else 8192) or
                (if (composerImpl.changedInstance(onEvent)) 131072 else 65536)
            if (composerImpl.shouldExecute(flags and 1, (0x12493 and flags) != 74898)) {
                // state's slot moves from bits 10-12 to 1-3 and onEvent's from bits 16-18 to 4-6,
                // matching TemperatureChart's parameter order.
                TemperatureChart(state, onEvent, composerImpl, ((flags shr 9) and 0xe) or ((flags shr 12) and 0x70))
                // Bits 1-9 keep navigator and the two actions in place, and events moves from bits
                // 13-15 to 10-12.
                HandleScreenEvents(navigator, primaryAction, secondaryAction, events, composerImpl, (flags and 0x3fe) or ((flags shr 3) and 0x1c00))
                // True when onEvent's slot, bits 16-18, reports a change; the effect lambda
                // wrapping onEvent is rebuilt then.
                val onEventChanged = (flags and 0x70000) == 131072
                var remembered = composerImpl.rememberedValue()
                if (onEventChanged || remembered === ComposerConstants.EMPTY) {
                    remembered = EventEffectLambda(onEvent, 11.toByte())
                    composerImpl.updateRememberedValue(remembered)
                }
                EventEffects.eventEffect(remembered as Function1<*, *>?, composerImpl, 0)
            } else {
                composerImpl.skipToGroupEnd()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ContentRestartLambda(navigator, primaryAction, secondaryAction, state, events, onEvent, changed)
            }
        }

        /**
         * Long names are cut rather than passed through unchanged, so any name still opens a
         * section.
         */
        @JvmStatic
        fun beginTraceSection(sectionName: String) {
            // Section names are limited to 127 characters
            Trace.beginSection(if (sectionName.length > 127) sectionName.substring(0, 127) else sectionName)
        }

        /**
         * Unwraps inline descriptors by recursing into element 0 until a non-inline descriptor is
         * reached. Every other descriptor, contextual ones included, is returned unchanged.
         */
        @JvmStatic
        fun resolveCarrierDescriptor(descriptor: DescriptorInfo, module: SerializerModule): DescriptorInfo {
            var result = descriptor
            if (descriptor.kind() == DescriptorKinds.contextual) {
                if (ContextualLookup.capturedClass(descriptor) != null) {
                    return descriptor
                }
            } else if (descriptor.isInline()) {
                result = resolveCarrierDescriptor(descriptor.elementDescriptor(0), module)
            }
            return result
        }

        /**
         * packed holds two floats as raw bits, the first in the high 32 bits and the second in the
         * low 32. Each is halved and repacked the same way, so 100 x 40 becomes 50 x 20. Masking
         * the low half keeps a float with its sign bit set from spilling into the high half.
         */
        @JvmStatic
        fun halfPackedSize(packed: Long): Long {
            val width = Float.fromBits((packed shr 32).toInt()) / 2.0f
            val height = Float.fromBits((packed and 0xffffffffL).toInt()) / 2.0f
            val widthBits = width.toRawBits().toLong()
            return (height.toRawBits().toLong() and 0xffffffffL) or (widthBits shl 32)
        }

        /**
         * Returns the last value reached by stepping from start by step without passing end. For
         * start 0, end 10 and step 3 the remainders give diff 1, so the result is 9. If the range
         * is empty in the step's direction, end is returned.
         */
        @JvmStatic
        fun progressionLastElement(start: Int, end: Int, step: Int): Int {
            if (step > 0) {
                if (start < end) {
                    // Each % result is moved into [0, step) because Kotlin's % keeps the
                    // dividend's sign: -7 % 3 is -1, which is corrected to 2.
                    val endMod = end % step
                    val endPositive = if (endMod < 0) endMod + step else endMod
                    val startMod = start % step
                    val diff = (endPositive - (if (startMod < 0) startMod + step else startMod)) % step
                    return end - (if (diff < 0) diff + step else diff)
                }
            } else {
                if (step >= 0) {
                    Failures.argumentError("Step is zero.")
                    return 0
                }
                // Negative steps mirror the positive case: start 10, end 1 and step -3 give diff
                // 0, so 1 is reached exactly.
                if (start > end) {
                    val negatedStep = -step
                    val startMod = start % negatedStep
                    val startPositive = if (startMod < 0) startMod + negatedStep else startMod
                    val endMod = end % negatedStep
                    val diff = (startPositive - (if (endMod < 0) endMod + negatedStep else endMod)) % negatedStep
                    return (if (diff < 0) diff + negatedStep else diff) + end
                }
            }
            return end
        }

        /**
         * Looks up a string resource through the composition's Context. The configuration local is
         * read first, and its value discarded, so that this call depends on it.
         */
        @JvmStatic
        fun loadStringResource(composer: UiComposer, id: Int): String {
            val composerImpl = composer as UiComposerImpl
            composerImpl.consume(LocalConfiguration)
            return (composerImpl.consume(LocalContext) as Context).resources.getString(id)
        }

        @JvmStatic
        fun isTraceEnabled(): Boolean {
            // API 29 and later have a direct check; older levels reach Trace.isTagEnabled through
            // reflection.
            if (Build.VERSION.SDK_INT >= 29) {
                return TraceApi29.isEnabled()
            }
            try {
                var method = isTagEnabledMethod
                if (method == null) {
                    cachedTraceTag = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    method = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
                    isTagEnabledMethod = method
                }
                return method!!.invoke(null, cachedTraceTag) as Boolean
            } catch (e: Exception) {
                // A failure thrown inside isTagEnabled arrives wrapped. Its cause is rethrown,
                // runtime exceptions directly and others through ThrowableUtils. A failed lookup
                // is logged instead and reports tracing as off.
                if (e is InvocationTargetException) {
                    val cause = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    ThrowableUtils.rethrow(cause)
                    return false
                }
                Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
                return false
            }
        }

        /**
         * Bundle.putStringArrayList needs an ArrayList, so an existing one is passed as is and any
         * other list is copied into a new one.
         */
        @JvmStatic
        fun putStringList(bundle: Bundle, key: String?, list: List<String>) {
            bundle.putStringArrayList(key, list as? ArrayList<String> ?: ArrayList(list))
        }

        /**
         * Picks how a JSON encoder writes a value from its descriptor kind: polymorphic kinds as
         * POLY_OBJ, lists as LIST, maps as MAP, and everything else as OBJ.
         */
        @JvmStatic
        fun selectWriteMode(json: JsonFormat, descriptor: DescriptorInfo): EncodingMode {
            val kind = descriptor.kind()
            if (kind is PolymorphicKindBase) {
                return EncodingMode.POLY_OBJ
            }
            if (kind == StructureKinds.list) {
                return EncodingMode.LIST
            }
            if (kind == StructureKinds.map) {
                // Map keys become JSON object keys, so after inline types are unwrapped the key
                // kind must be primitive or enum; anything else throws.
                val keyDescriptor = resolveCarrierDescriptor(descriptor.elementDescriptor(0), json.module)
                val keyKind = keyDescriptor.kind()
                if (keyKind !is PrimitiveKindBase && keyKind != DescriptorKinds.enumKind) {
                    throw JsonErrors.invalidKeyKind(keyDescriptor)
                }
                return EncodingMode.MAP
            }
            return EncodingMode.OBJ
        }

        /**
         * Reads a length-prefixed byte field into objectValue as a ByteString and returns the
         * offset after it. A zero length yields ByteString.EMPTY and returns right after the
         * prefix. Negative lengths and lengths past the array end fail.
         */
        @JvmStatic
        fun readBytes(bArr: ByteArray, offset: Int, parseState: ParseState): Int {
            val start = readVarint32(bArr, offset, parseState)
            val size = parseState.intValue
            if (size >= 0) {
                if (size <= bArr.size - start) {
                    if (size == 0) {
                        parseState.objectValue = ByteString.EMPTY
                        return start
                    }
                    parseState.objectValue = ByteString.copyFrom(bArr, start, size)
                    return start + size
                }
                ProtoErrors.fail("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
                return 0
            }
            ProtoErrors.fail("CodedInputStream encountered an embedded string or message which claimed to have negative size.")
            return 0
        }

        /**
         * Creates a future that resolver completes through a FutureCompleter. The completer is
         * linked to the future before attach runs, so the resolver may complete it during the
         * call. attach's return value replaces the tag, which starts as the resolver's class.
         */
        @JvmStatic
        fun getFuture(resolver: FutureResolver): CompleterFuture {
            val completer = FutureCompleter()
            completer.cancellationFuture = SettableFutureImpl()
            val future = CompleterFuture(completer)
            completer.future = future
            completer.tag = resolver.javaClass
            try {
                completer.tag = resolver.attach(completer)
                return future
            } catch (e: Exception) {
                // Resolver failed while attaching: complete the future with the failure
                val failure = FailureHolder(e)
                // The failure is set only if the future has no value yet. The compare-and-set from
                // null loses if attach already completed the future, and that earlier result is
                // kept.
                val helper = AbstractFutureBase.atomicHelper
                val delegate = future.delegate
                if (helper.casValue(delegate, null, failure)) {
                    AbstractFutureBase.complete(delegate)
                }
                return future
            }
        }
    }

    /**
     * Schedules a FailureCallbackRunnable for this instance and reason on the main looper, instead
     * of running it on the calling thread.
     */
    open fun postFailure(reason: Int) {
        Handler(Looper.getMainLooper()).post(FailureCallbackRunnable(this, reason, 0.toByte()))
    }

    /**
     * Does nothing by default; subclasses may override it.
     */
    open fun onTypefaceFailed(reason: Int) {}

    /**
     * Abstract hooks that subclasses implement; this class supplies no UTF-8 or typeface logic of
     * its own.
     */
    abstract fun decodeUtf8(bytes: ByteArray?, index: Int, size: Int): String?

    abstract fun encodeUtf8(text: String?, bytes: ByteArray?, offset: Int, length: Int): Int

    abstract fun onTypefaceRetrieved(typeface: Typeface?)

    abstract fun validateUtf8(bytes: ByteArray?, index: Int, limit: Int): Int
}
