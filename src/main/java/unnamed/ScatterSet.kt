/*
 * The read side of an open-addressing hash set. metadata packs one byte per slot, eight per Long,
 * and keys holds the element of each slot at the same index. contains hashes the element, then
 * probes groups of eight metadata bytes whose low 7 bits match the hash before comparing keys.
 * toString, equals and hashCode walk the metadata words and visit only slots whose byte is below
 * 128. Subclasses must set metadata and keys before these methods run.
 */
package unnamed

// The lowest and the highest bit of every byte of a metadata word
private const val LOW_BITS = 72340172838076673L
private const val HIGH_BITS = -9187201950435737472L

abstract class ScatterSet {
    // Capacity of the set, also used as the mask while probing
    @JvmField
    var capacityMask = 0

    /**
     * One byte per slot; a slot holds an element only when its byte is below 128.
     */
    lateinit var metadata: LongArray

    /**
     * The element of slot n is at keys[n], indexed like the metadata bytes.
     */
    lateinit var keys: Array<Any?>

    /**
     * The number of elements in the set.
     */
    @JvmField
    var size = 0

    /**
     * Returns true if the set is empty.
     */
    fun isEmpty(): Boolean = size == 0

    /**
     * Returns true if the set is not empty.
     */

    fun isNotEmpty(): Boolean = size != 0

    /**
     * Returns true if the object [element] is in the set.
     *
     * @param element The object to search for
     */
    operator fun contains(element: Any?): Boolean {
        // A null element hashes as 0, so it is probed like any other value.
        val hash = (element?.hashCode() ?: 0) * -862048943
        val spread = hash xor (hash shl 16)
        // The low 7 bits are matched against the metadata bytes, the rest choose where probing starts
        val h2 = spread and 0x7f
        val mask = capacityMask
        // The bits above the 7 used as h2 pick the first slot; masking keeps each probe offset
        // inside the capacity.
        var probeOffset = (spread ushr 7) and mask
        var probeIndex = 0
        while (true) {
            val metadata = this.metadata
            val slotIndex = probeOffset shr 3
            val bitOffset = (probeOffset and 7) shl 3
            val low = metadata[slotIndex] ushr bitOffset
            // The group gathers eight bytes starting at probeOffset, even when they span two
            // words. For example, offset 13 gives word 1 shifted right by 40 with word 2's low
            // five bytes above it. When bitOffset is 0 the mask is 0, because a shift by 64 would
            // leave the next word unshifted.
            val group = ((metadata[slotIndex + 1] shl (64 - bitOffset)) and (-bitOffset.toLong() shr 63)) or low
            val matches = (h2 * LOW_BITS) xor group
            // The xor zeroes each byte equal to h2, and this expression sets the high bit of those
            // bytes; every candidate is then checked against keys, so a spurious mark costs only
            // one compare.
            var candidates = matches.inv() and (matches - LOW_BITS) and HIGH_BITS
            while (candidates != 0L) {
                // Trailing zeros divided by 8 give the byte position within the group, which is
                // added to the probe start and wrapped by the mask.
                val index = ((candidates.countTrailingZeroBits() shr 3) + probeOffset) and mask
                if (keys[index] == element) return true
                candidates = candidates and (candidates - 1L)
            }
            // An empty slot in the group ends the probe sequence
            if ((group and (group.inv() shl 6) and HIGH_BITS) != 0L) return false
            probeIndex += 8
            // The step grows by 8 each round, so the group starts at p, p+8, p+24, p+48 and so on.
            probeOffset = (probeOffset + probeIndex) and mask
        }
    }

    /**
     * Returns a string representation of the set.
     */
    override fun toString(): String {
        val transform: (Any?) -> CharSequence = { element ->
            if (element === this) "(this)" else element.toString()
        }
        val builder = StringBuilder("[")
        val keys = this.keys
        val metadata = this.metadata
        // The scan covers words 0 through lastIndex; an array of fewer than two words has nothing
        // to visit and prints as [].
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            var count = 0
            scan@ while (true) {
                var slot = metadata[i]
                // A word is skipped when every byte has its high bit set and its lowest bit clear,
                // since no slot in it holds an element.
                if (((slot.inv() shl 7) and slot and HIGH_BITS) != HIGH_BITS) {
                    // groupSize is 8 for every word before lastIndex and 7 for the word at
                    // lastIndex; for example, with lastIndex 3, words 0 to 2 give 8 and word 3
                    // gives 7.
                    val groupSize = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until groupSize) {
                        // The lowest byte of slot describes slot (i shl 3) + j, and each shift by
                        // 8 moves to the next one.
                        if ((slot and 0xffL) < 128L) {
                            val element = keys[(i shl 3) + j]
                            if (count == -1) {
                                builder.append("...")
                                return builder.toString()
                            }
                            if (count != 0) builder.append(", ")
                            builder.append(transform(element))
                            count++
                        }
                        slot = slot shr 8
                    }
                    if (groupSize != 8) break@scan
                }
                if (i == lastIndex) break@scan
                i++
            }
        }
        builder.append("]")
        return builder.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true

        if (other !is ScatterSet) return false
        // Sets of different sizes differ; with equal sizes, finding every element of this set in
        // other is enough.
        if (other.size != size) return false

        val keys = this.keys
        val metadata = this.metadata
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slot = metadata[i]
                if (((slot.inv() shl 7) and slot and HIGH_BITS) != HIGH_BITS) {
                    val groupSize = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until groupSize) {
                        if ((slot and 0xffL) < 128L && !other.contains(keys[(i shl 3) + j])) return false
                        slot = slot shr 8
                    }
                    if (groupSize != 8) return true
                }
                if (i == lastIndex) return true
                i++
            }
        }

        return true
    }

    override fun hashCode(): Int {
        // The size plus the sum of the elements' hashes does not depend on slot order, so equal
        // sets get equal hashes.
        var hash = size
        val keys = this.keys
        val metadata = this.metadata
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slot = metadata[i]
                if (((slot.inv() shl 7) and slot and HIGH_BITS) != HIGH_BITS) {
                    val groupSize = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until groupSize) {
                        if ((slot and 0xffL) < 128L) {
                            val element = keys[(i shl 3) + j]
                            if (element != this) {
                                hash += element?.hashCode() ?: 0
                            }
                        }
                        slot = slot shr 8
                    }
                    if (groupSize != 8) return hash
                }
                if (i == lastIndex) return hash
                i++
            }
        }
        return hash
    }
}
