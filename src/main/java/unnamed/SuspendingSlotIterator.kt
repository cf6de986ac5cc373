package unnamed

/**
 * Yields the elements of the table's occupied slots, storing each slot index in the cursor
 * before the element is handed out.
 */
class SuspendingSlotIterator(
    val table: SetAdapter,
    val cursor: SlotCursor,
) {

    suspend operator fun SequenceScope<Any?>.invoke() {
        val controlBytes = table.set.metadata
        // Metadata with fewer than two words yields nothing.
        val lastGroupIndex = controlBytes.size - 2
        if (lastGroupIndex < 0) return

        var groupIndex = 0
        while (true) {
            var group = controlBytes[groupIndex]
            // Groups whose slots are all empty or deleted are skipped
            if (group.inv() shl 7 and group and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                // Every group but the last scans 8 slots, and the last scans 7. For example, with
                // lastGroupIndex 3, groups 0 to 2 give 8 and group 3 gives 7.
                val slotCount = 8 - ((groupIndex - lastGroupIndex).inv() ushr 31)
                for (slotIndex in 0 until slotCount) {
                    // A slot is yielded only when its low byte is below 128. Shifting by 8 moves
                    // to the next slot's byte.
                    if (group and 0xffL < 128L) {
                        val index = (groupIndex shl 3) + slotIndex
                        cursor.current = index
                        yield(table.set.elements[index])
                    }
                    group = group shr 8
                }
                if (slotCount != 8) return
            }
            if (groupIndex == lastGroupIndex) return
            groupIndex++
        }
    }

}
