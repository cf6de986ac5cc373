/*
 * Runs a long-lived loop for a CompositionRunner. It waits for work, and whenever the runner
 * reports work it hands the FrameClock a FrameTask built from one shared group of lists and hash
 * sets, waits for the frame, calls afterFrame and waits again. Each suspension returns out of
 * invokeSuspend, so before every await all locals are copied into the lateinit fields and the
 * state byte is set. The static helpers work on those collections under the runner's lock:
 * clearAllCaches empties them and abandons or resets the units they hold, and drainPending refills
 * a list from the runner's pending inserts.
 */
package unnamed

import java.util.ArrayList

/**
 * Arity 3 matches invoke, which takes the clock from the second argument and the continuation from
 * the third; the first argument is ignored.
 */
class CacheFlushCoroutine(
    @JvmField
    val owner: CompositionRunner,
    completion: CoroutineContinuation?
) : SuspendBlock(3, completion), ComposableSlot {
    /**
     * Resume point: 0 means not started, 1 means suspended in awaitWork and 2 means suspended in
     * awaitFrame; any other value makes invokeSuspend fail.
     */
    @JvmField
    var state: Byte = 0
    /**
     * These fields carry invokeSuspend's locals across a suspension, being written just before
     * each await and read back on resume.
     */
    lateinit var collector: FrameClock
    lateinit var pendingObjects: MutableList<Any?>
    lateinit var pendingRemovals: MutableList<Any?>
    lateinit var pendingEvents: MutableList<Any?>
    lateinit var setA: HashedSet
    lateinit var setB: HashedSet
    lateinit var setC: HashedSet
    lateinit var removedKeys: Set<Any?>
    lateinit var setD: HashedSet

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val clock = p2 as FrameClock
        val completion = p3 as CoroutineContinuation
        // A new instance is made for each call, so each run has its own state byte and fields and
        // starts at state 0.
        val coroutine = CacheFlushCoroutine(owner, completion)
        coroutine.collector = clock
        return coroutine.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val currentState = state
        val clock: FrameClock
        val pendingObjects: MutableList<Any?>
        val pendingRemovals: MutableList<Any?>
        val pendingEvents: MutableList<Any?>
        val setA: HashedSet
        val setB: HashedSet
        val setC: HashedSet
        val removedKeys: Set<Any?>
        val setD: HashedSet
        // Resuming from state 1 goes straight into the frame loop
        val resumedFromWait: Boolean
        if (currentState.toInt() != 0) {
            if (currentState.toInt() == 1) {
                setD = this.setD
                removedKeys = this.removedKeys
                setC = this.setC
                setB = this.setB
                setA = this.setA
                pendingEvents = this.pendingEvents
                pendingRemovals = this.pendingRemovals
                pendingObjects = this.pendingObjects
                clock = collector
                // Rethrows a failure delivered by the resumed awaitWork before any work is done.
                ResultChecks.throwOnFailure(result)
                resumedFromWait = true
            } else if (currentState.toInt() != 2) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            } else {
                setD = this.setD
                removedKeys = this.removedKeys
                setC = this.setC
                setB = this.setB
                setA = this.setA
                pendingEvents = this.pendingEvents
                pendingRemovals = this.pendingRemovals
                pendingObjects = this.pendingObjects
                clock = collector
                ResultChecks.throwOnFailure(result)
                // State 2 means awaitFrame finished while suspended, so afterFrame runs here
                // instead of at the end of the frame path, and control then waits for work again.
                owner.afterFrame()
                resumedFromWait = false
            }
        } else {
            ResultChecks.throwOnFailure(result)
            clock = collector
            // Only on the first run: these collections are created once and handed to every
            // FrameTask, so their contents carry over between frames unless cleared elsewhere.
            val list = ArrayList<Any?>()
            val list1 = ArrayList<Any?>()
            val list2 = ArrayList<Any?>()
            val emptySet = HashedSets.empty
            setA = HashedSet()
            setB = HashedSet()
            setC = HashedSet()
            val setView = SetView(setC)
            setD = HashedSet()
            pendingObjects = list
            removedKeys = setView
            pendingRemovals = list1
            pendingEvents = list2
            resumedFromWait = false
        }

        if (!resumedFromWait) {
            synchronized(owner.lock) {}
            // Everything is stored and state is set to 1 before awaitWork, because a later resume
            // re-enters invokeSuspend and restores every local from these fields.
            this.collector = clock
            this.pendingObjects = pendingObjects
            this.pendingRemovals = pendingRemovals
            this.pendingEvents = pendingEvents
            this.setA = setA
            this.setB = setB
            this.setC = setC
            this.removedKeys = removedKeys
            this.setD = setD
            state = 1
            // Any result other than the suspend marker means work is ready now, so execution goes
            // straight into the loop.
            if (owner.awaitWork(this) === suspended) {
                return suspended
            }
        }

        // The loop never ends normally: it can only return the suspend marker or end with an
        // exception from one of the awaits.
        while (true) {
            // With no work, no frame is requested and the coroutine goes back to waiting.
            if (owner.hasWork()) {
                val task = FrameTask(
                    owner,
                    setC,
                    setD,
                    pendingObjects,
                    pendingRemovals,
                    setA,
                    pendingEvents,
                    setB,
                    removedKeys
                )
                this.collector = clock
                this.pendingObjects = pendingObjects
                this.pendingRemovals = pendingRemovals
                this.pendingEvents = pendingEvents
                this.setA = setA
                this.setB = setB
                this.setC = setC
                this.removedKeys = removedKeys
                this.setD = setD
                state = 2
                if (clock.awaitFrame(task, this) === suspended) {
                    return suspended
                }
                // Reached only when awaitFrame returned without suspending.
                owner.afterFrame()
            }
            synchronized(owner.lock) {}
            // Suspend again waiting for more work
            this.collector = clock
            this.pendingObjects = pendingObjects
            this.pendingRemovals = pendingRemovals
            this.pendingEvents = pendingEvents
            this.setA = setA
            this.setB = setB
            this.setC = setC
            this.removedKeys = removedKeys
            this.setD = setD
            state = 1
            if (owner.awaitWork(this) === suspended) {
                return suspended
            }
        }
    }

    companion object {
        /**
         * All of it runs under one hold of owner.lock. The first two lists are only cleared, units
         * in list2, set and set3 are abandoned and unregistered, units in set1 are only reset, and
         * set2 is cleared without its elements being visited. Each element that is visited must be
         * a CompositionUnit or the cast throws.
         */
        @JvmStatic
        fun clearAllCaches(
            owner: CompositionRunner,
            list: MutableList<Any?>,
            list1: MutableList<Any?>,
            list2: MutableList<Any?>,
            set: HashedSet,
            set1: HashedSet,
            set2: HashedSet,
            set3: HashedSet
        ) {
            synchronized(owner.lock) {
                list.clear()
                list1.clear()
                val size = list2.size
                for (index in 0 until size) {
                    val unit = list2[index] as CompositionUnit
                    unit.abandon()
                    owner.unregister(unit)
                }
                list2.clear()

                // Each metadata word covers a group of 8 slots; a slot byte below 0x80 marks a stored element
                val elements = set.elements
                val metadata = set.metadata
                // lastGroup is the index of the last metadata word scanned, and a metadata array
                // shorter than two words skips the scan. For example, three words give lastGroup
                // 1, so words 0 and 1 are read.
                val lastGroup = metadata.size - 2
                if (lastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = metadata[group]
                        // This equals the full mask only when every byte has its top bit set and
                        // its lowest bit clear, so a word holding no stored slot is skipped.
                        if ((((slots.inv() shl 7) and slots) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // Gives 8 for each word before the last and 7 for the last. With
                            // lastGroup 1, group 0 gives (0 - 1).inv() = 0, which shifts to 0, so
                            // count is 8; group 1 gives (0).inv() = -1, which shifts to 1, so
                            // count is 7.
                            val count = 8 - ((group - lastGroup).inv() ushr 31)
                            for (slot in 0 until count) {
                                if ((slots and 0xffL) < 128L) {
                                    // Slot s of word g maps to element g * 8 + s, so word 1, slot
                                    // 3 is element 11.
                                    val unit = elements[(group shl 3) + slot] as CompositionUnit
                                    unit.abandon()
                                    owner.unregister(unit)
                                }
                                // Brings the next slot's byte into the low 8 bits tested above.
                                slots = slots shr 8
                            }
                            // A count of 7 happens only on the last word, so the scan ends there.
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == lastGroup) {
                            break
                        }
                        group++
                    }
                }
                set.clear()

                // Same scan as for set, but units here are only reset, not abandoned or
                // unregistered.
                val elements1 = set1.elements
                val metadata1 = set1.metadata
                val lastGroup1 = metadata1.size - 2
                if (lastGroup1 >= 0) {
                    var group = 0
                    while (true) {
                        var slots = metadata1[group]
                        if ((((slots.inv() shl 7) and slots) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val count = 8 - ((group - lastGroup1).inv() ushr 31)
                            for (slot in 0 until count) {
                                if ((slots and 0xffL) < 128L) {
                                    (elements1[(group shl 3) + slot] as CompositionUnit).reset()
                                }
                                slots = slots shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == lastGroup1) {
                            break
                        }
                        group++
                    }
                }
                set1.clear()
                set2.clear()

                val elements3 = set3.elements
                val metadata3 = set3.metadata
                val lastGroup3 = metadata3.size - 2
                if (lastGroup3 >= 0) {
                    var group = 0
                    while (true) {
                        var slots = metadata3[group]
                        if ((((slots.inv() shl 7) and slots) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val count = 8 - ((group - lastGroup3).inv() ushr 31)
                            for (slot in 0 until count) {
                                if ((slots and 0xffL) < 128L) {
                                    val unit = elements3[(group shl 3) + slot] as CompositionUnit
                                    unit.abandon()
                                    owner.unregister(unit)
                                }
                                slots = slots shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == lastGroup3) {
                            break
                        }
                        group++
                    }
                }
                set3.clear()
            }
        }

        @JvmStatic
        fun drainPending(list: MutableList<Any?>, owner: CompositionRunner) {
            list.clear()
            synchronized(owner.lock) {
                val pending = owner.pendingInserts
                val size = pending.size
                for (index in 0 until size) {
                    val record = pending[index]
                    list.add(record)
                }
                owner.pendingInserts.clear()
            }
        }
    }
}
