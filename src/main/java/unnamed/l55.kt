/*
 * Open-addressing hash map from arbitrary keys to Int values, keeping one control byte per slot in
 * the long array a, packed eight per word, with keys in b and values in c. A key's hash is split
 * into a probe start from its upper bits and a seven-bit tag, and eight control bytes are scanned
 * at once with word-wide bit tricks. As used here, bytes below 128 are full slots holding a tag,
 * 128 is empty, 254 is deleted and 255 is the end sentinel; the first bytes are mirrored after the
 * sentinel so group reads can wrap. f counts the insertions left before e must clean deleted slots
 * in place or grow the table.
 */
package unnamed

import java.util.Arrays

class l55(initialCapacity: Int) : ud5() {
    /**
     * Remaining insertion budget: e lowers it only when it fills an empty slot, and c, f and the
     * cleanup pass recompute it.
     */
    @JvmField
    var f: Int = 0

    init {
        a = ps6.a
        b = yz6.d_2
        c = uk3.a
        // A negative capacity is reported through on.n before storage is sized.
        if (initialCapacity < 0) {
            on.n("Capacity must be a positive value.")
        }
        f(ps6.d(initialCapacity))
    }

    constructor() : this(6)

    // Removes all entries and marks every slot empty again.
    fun c() {
        e = 0
        val metadata = a
        // The shared ps6.a array is left untouched when no storage was allocated.
        if (metadata !== ps6.a) {
            lt.k(metadata, -9187201950435737472L)
            val current = a
            val capacity = d
            val index = capacity shr 3
            // Restores the sentinel at byte index d; d = 15 puts 255 in the top byte of word 1
            // (shift 56).
            val sentinel = 255L shl ((capacity and 7) shl 3)
            current[index] = (current[index] and sentinel.inv()) or sentinel
        }
        lt.j(0, d, null, b)
        // With no entries left, the budget returns to the full ps6.a(d).
        f = ps6.a(d) - e
    }

    // Returns the first empty or deleted slot on the probe sequence of the given hash.
    fun d(hash: Int): Int {
        // d serves both as the capacity and as the all-ones index mask.
        val mask = d
        var index = hash and mask
        var probeOffset = 0
        while (true) {
            val metadata = a
            // Reads eight control bytes starting at index across two words: index 13 gives word 1
            // and shift 40, so bytes 5 to 7 of word 1 join bytes 0 to 4 of word 2.
            val slot = index shr 3
            val shift = (index and 7) shl 3
            // The sign mask zeroes the upper part when shift is 0, because a JVM shift by 64 acts
            // as a shift by 0 and would otherwise OR in the whole next word.
            val group = ((metadata[slot + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63)) or (metadata[slot] ushr shift)
            // A byte qualifies when its top bit is set and its lowest bit is clear, which holds
            // for 128 and 254 but not for full tags or the 255 sentinel.
            val available = group and (group.inv() shl 7) and -0x7f7f7f7f7f7f7f80L
            if (available != 0L) {
                // The lowest set bit gives the byte offset: bit 23 means offset 2, so index 13
                // yields slot 15 under mask 15.
                return (index + (available.countTrailingZeroBits() shr 3)) and mask
            }
            // Steps grow by 8 each round, so group starts move 8, then 16, then 24 further on.
            probeOffset += 8
            index = (index + probeOffset) and mask
        }
    }

    // Returns the slot holding the key, or the inverted index of the slot newly reserved for it.
    fun e(key: Any?): Int {
        // Null keys hash as 0; after spreading, spread 4660 gives probe start 4660 ushr 7 = 36 and
        // tag 4660 and 127 = 52.
        val hash = (key?.hashCode() ?: 0) * -862048943
        val spread = hash xor (hash shl 16)
        val hash1 = spread ushr 7
        val hash2 = spread and 0x7f
        val mask = d
        var index = hash1 and mask
        var probeOffset = 0
        while (true) {
            val metadata = a
            val slot = index shr 3
            val shift = (index and 7) shl 3
            val group = ((metadata[slot + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63)) or (metadata[slot] ushr shift)
            val h2 = hash2.toLong()
            // XOR zeroes each byte equal to the tag, and the borrow trick then sets the high bit
            // of zero bytes; because this can flag extra bytes, each candidate is confirmed by
            // comparing keys.
            val matches = group xor (h2 * 72340172838076673L)
            var candidates = matches.inv() and (matches - 72340172838076673L) and -0x7f7f7f7f7f7f7f80L
            while (candidates != 0L) {
                val candidate = (index + (candidates.countTrailingZeroBits() shr 3)) and mask
                if (b[candidate] == key) {
                    return candidate
                }
                // Clears the lowest candidate bit to try the next one.
                candidates = candidates and (candidates - 1L)
            }
            // Only a byte with its top bit set and bit 1 clear passes, which among the markers is
            // just the empty 128; reaching one ends the search because the key would sit no later
            // than it, while 254 lets probing continue.
            if (((group.inv() shl 6) and group and -0x7f7f7f7f7f7f7f80L) != 0L) {
                // Insertion takes the first empty or deleted slot on the key's probe path.
                var target = d(hash1)
                // No room left and the target is not a deleted slot (254): clean up or grow first
                if (f == 0 && ((a[target shr 3] shr ((target and 7) shl 3)) and 0xffL) != 254L) {
                    val capacity = d
                    // Cleans in place while e is at most 25/32 of d: d = 127 with e = 99 gives
                    // 3168 <= 3175, but e = 100 gives 3200 and grows.
                    if (capacity > 8 && e.toULong() * 32uL <= capacity.toULong() * 25uL) {
                        // Reuse deleted slots without growing the table
                        val cleanMetadata = a
                        val cleanCapacity = d
                        val keys = b
                        val values = c
                        val groupCount = (cleanCapacity + 7) shr 3
                        // Per byte, empty and deleted slots become 128 and full slots become 254,
                        // so 254 now means an entry still to be re-placed.
                        for (groupIndex in 0 until groupCount) {
                            val special = cleanMetadata[groupIndex] and -0x7f7f7f7f7f7f7f80L
                            cleanMetadata[groupIndex] = -0x101010101010102L and (special.inv() + (special ushr 7))
                        }
                        val last = ot.u(cleanMetadata)
                        cleanMetadata[last - 1] = (cleanMetadata[last - 1] and 0xffffffffffffffL) or -0x100000000000000L
                        // Copies word 0 into the trailing word so that wrapped group reads see the
                        // table's first bytes.
                        cleanMetadata[last] = cleanMetadata[0]
                        var current = 0
                        while (current != cleanCapacity) {
                            val currentGroup = current shr 3
                            val currentShift = (current and 7) shl 3
                            val currentByte = (cleanMetadata[currentGroup] shr currentShift) and 0xffL
                            // Only slots still marked 254 need placing; empty slots and tags
                            // already written are skipped.
                            if (currentByte == 128L || currentByte != 254L) {
                                current++
                                continue
                            }
                            val movedKey = keys[current]
                            val movedHash = (movedKey?.hashCode() ?: 0) * -862048943
                            val movedSpread = movedHash xor (movedHash shl 16)
                            val movedHash1 = movedSpread ushr 7
                            val newIndex = d(movedHash1)
                            val probeStart = movedHash1 and cleanCapacity
                            // When the new slot falls in the same eight-slot probe group as
                            // current, counted from the probe start, the entry stays and only its
                            // tag is written: start 0, current 3 and new 5 both give group 0.
                            if (((newIndex - probeStart) and cleanCapacity) / 8 == ((current - probeStart) and cleanCapacity) / 8) {
                                cleanMetadata[currentGroup] = ((movedSpread and 0x7f).toLong() shl currentShift) or
                                    (cleanMetadata[currentGroup] and (255L shl currentShift).inv())
                                cleanMetadata[cleanMetadata.size - 1] = (cleanMetadata[0] and 0xffffffffffffffL) or Long.MIN_VALUE
                                current++
                                continue
                            }
                            val newGroup = newIndex shr 3
                            val newGroupValue = cleanMetadata[newGroup]
                            val newShift = (newIndex and 7) shl 3
                            // The target is empty, so the entry moves there and current becomes
                            // empty.
                            if (((newGroupValue shr newShift) and 0xffL) == 128L) {
                                cleanMetadata[newGroup] = ((255L shl newShift).inv() and newGroupValue) or
                                    ((movedSpread and 0x7f).toLong() shl newShift)
                                cleanMetadata[currentGroup] = (cleanMetadata[currentGroup] and (255L shl currentShift).inv()) or
                                    (128L shl currentShift)
                                keys[newIndex] = keys[current]
                                keys[current] = null
                                values[newIndex] = values[current]
                                values[current] = 0
                            } else {
                                // The target holds another unplaced entry, so the two swap, and
                                // current-- makes the loop handle the swapped-in entry at the same
                                // slot.
                                cleanMetadata[newGroup] = ((movedSpread and 0x7f).toLong() shl newShift) or
                                    ((255L shl newShift).inv() and newGroupValue)
                                val swappedKey = keys[newIndex]
                                keys[newIndex] = keys[current]
                                keys[current] = swappedKey
                                val swappedValue = values[newIndex]
                                values[newIndex] = values[current]
                                values[current] = swappedValue
                                current--
                            }
                            cleanMetadata[cleanMetadata.size - 1] = (cleanMetadata[0] and 0xffffffffffffffL) or Long.MIN_VALUE
                            current++
                        }
                        // Deleted slots are gone, so the budget is recomputed as ps6.a(d) minus e.
                        f = ps6.a(d) - e
                    } else {
                        // Grow the table and reinsert every full slot
                        val newCapacity = ps6.b(d)
                        val oldMetadata = a
                        val oldKeys = b
                        val oldValues = c
                        val oldCapacity = d
                        // f replaces a, b, c and d and resets the budget, which is why the old
                        // arrays are captured first.
                        f(newCapacity)
                        val newMetadata = a
                        val newKeys = b
                        val newValues = c
                        val newMask = d
                        for (oldIndex in 0 until oldCapacity) {
                            // Only full slots, with tags below 128, are carried over; the keys are
                            // already distinct, so no equality check is needed.
                            if (((oldMetadata[oldIndex shr 3] shr ((oldIndex and 7) shl 3)) and 0xffL) < 128L) {
                                val oldKey = oldKeys[oldIndex]
                                val keyHash = (oldKey?.hashCode() ?: 0) * -862048943
                                val keySpread = keyHash xor (keyHash shl 16)
                                val newIndex = d(keySpread ushr 7)
                                val newGroup = newIndex shr 3
                                val newShift = (newIndex and 7) shl 3
                                val groupValue = (newMetadata[newGroup] and (255L shl newShift).inv()) or
                                    ((keySpread and 0x7f).toLong() shl newShift)
                                newMetadata[newGroup] = groupValue
                                newMetadata[(((newIndex - 7) and newMask) + (newMask and 7)) shr 3] = groupValue
                                newKeys[newIndex] = oldKey
                                newValues[newIndex] = oldValues[oldIndex]
                            }
                        }
                    }
                    // The table has changed, so the insertion slot is looked up again.
                    target = d(hash1)
                }
                e++
                val growthLeft = f
                val targetMetadata = a
                val targetGroup = target shr 3
                val targetValue = targetMetadata[targetGroup]
                val targetShift = (target and 7) shl 3
                // The budget drops only when an empty slot is consumed; reusing a deleted slot
                // leaves it unchanged.
                f = growthLeft - (if (((targetValue shr targetShift) and 0xffL) == 128L) 1 else 0)
                val targetMask = d
                val newValue = (targetValue and (255L shl targetShift).inv()) or (h2 shl targetShift)
                targetMetadata[targetGroup] = newValue
                // Mirrors low slots into the bytes after the sentinel: with d = 15 and target 2,
                // (2-7) and 15 = 11, plus 7 is 18, giving word 2; target 10 gives 10, word 1, the
                // word just written.
                targetMetadata[(((target - 7) and targetMask) + (targetMask and 7)) shr 3] = newValue
                // A new slot comes back inverted and so negative: slot 5 is returned as -6.
                return target.inv()
            }
            probeOffset += 8
            index = (index + probeOffset) and mask
        }
    }

    // Allocates empty storage for the given capacity.
    fun f(newCapacity: Int) {
        // Positive requests become ps6.c(newCapacity) but at least 7; zero or less allocates
        // nothing.
        val capacity = if (newCapacity > 0) {
            Math.max(7, ps6.c(newCapacity))
        } else {
            0
        }
        d = capacity
        val metadata: LongArray
        if (capacity == 0) {
            metadata = ps6.a
        } else {
            // The words cover d slots, the sentinel and the trailing mirror bytes: d = 7 gives 2
            // words and d = 15 gives 3.
            val size = ((capacity + 15) and 7.inv()) shr 3
            metadata = LongArray(size)
            Arrays.fill(metadata, 0, size, -9187201950435737472L)
        }
        a = metadata
        val index = capacity shr 3
        val sentinel = 255L shl ((capacity and 7) shl 3)
        // Places the sentinel byte right after the last slot.
        metadata[index] = (metadata[index] and sentinel.inv()) or sentinel
        f = ps6.a(d) - e
        b = arrayOfNulls<Any?>(capacity)
        c = IntArray(capacity)
    }

    // Marks the slot as deleted and drops its key.
    fun g(slot: Int) {
        e--
        val metadata = a
        val capacity = d
        val group = slot shr 3
        val shift = (slot and 7) shl 3
        // 254 marks the slot deleted, so probes for other keys continue past it.
        val value = (metadata[group] and (255L shl shift).inv()) or (254L shl shift)
        metadata[group] = value
        // Keeps the mirrored copy of low slots in step, as in insertion.
        metadata[(((slot - 7) and capacity) + (capacity and 7)) shr 3] = value
        // The key is cleared, the Int value is left and f is not refunded; the slot comes back
        // only through reuse or cleanup.
        b[slot] = null
    }

    // Stores the value under the key, inserting the key when it is missing.
    fun h(value: Int, key: Any?) {
        var index = e(key)
        if (index < 0) {
            // A negative result from e is the inverted index of a freshly reserved slot; either
            // way the key and value are written there.
            index = index.inv()
        }
        b[index] = key
        c[index] = value
    }
}
