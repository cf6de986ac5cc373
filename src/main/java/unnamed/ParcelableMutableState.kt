/*
 * Snapshot-backed mutable state holder that can also be written to a Parcel. Values live in a
 * chain of ValueRecord objects headed by state. Reads resolve a record through
 * StateOps.readRecord. Writes fill a writable record under StateOps.lock and then notify the
 * snapshot system. The policy decides when a write is skipped as equivalent and when conflicting
 * records merge.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class ParcelableMutableState(
    value: Any?,
    private val policy: ce7,
) : SnapshotMutableStateBase(), Parcelable, ae7<Any?> {

    private var state: ValueRecord

    init {
        val snapshot = StateOps.currentSnapshot()
        val record = ValueRecord(value, snapshot.g())
        // Outside a j03 snapshot, a second record holding the same value under id 1 is linked as
        // next.
        if (snapshot !is j03) {
            record.next = ValueRecord(value, 1L)
        }
        this.state = record
    }

    override fun mergeRecords(base: lj7, current: lj7, applied: lj7): lj7? {
        val currentRecord = current as ValueRecord
        val appliedRecord = applied as ValueRecord
        // A conflict merges to current only when the policy treats both values as equivalent; null
        // means no merged record.
        return if (policy.r(currentRecord.value, appliedRecord.value)) current else null
    }

    override fun prependRecord(record: lj7) {
        this.state = record as ValueRecord
    }

    override fun firstRecord(): lj7 = state

    override fun d(): ce7 = policy

    override var value: Any?
        get() {
            val record = StateOps.readRecord(state, this) as ValueRecord
            return record.value
        }
        set(value) {
            val current = StateOps.currentRecord(state) as ValueRecord
            // Writes the policy deems equal to the current value are dropped, so no record is
            // created and no write is reported.
            if (!policy.r(current.value, value)) {
                val first = state
                // The record is obtained and filled while holding the lock, and notifyWrite runs
                // only after the lock is released.
                val snapshot = synchronized(StateOps.lock) {
                    val snapshot = StateOps.currentSnapshot()
                    (StateOps.writableRecord(
                        first,
                        this,
                        snapshot,
                        current,
                    ) as ValueRecord).value = value
                    snapshot
                }
                StateOps.notifyWrite(snapshot, this)
            }
        }

    override fun toString(): String =
        "MutableState(value=" + (StateOps.currentRecord(state) as ValueRecord).value + ")@" + hashCode()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(this.value)
        val equalityPolicy = ColorsAlignments.EQUALITY
        // The value is written first, then the policy as 0, 1 or 2; any other policy goes to
        // Errors.illegalState and no kind int is written.
        val kind = when (policy) {
            equalityPolicy -> 0
            lt7.T -> 1
            TypedConverter.DOUBLE_KIND -> 2
            else -> {
                Errors.illegalState("Only known types of MutableState's SnapshotMutationPolicy are supported")
                return
            }
        }
        parcel.writeInt(kind)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableMutableState> = zo5(0)
    }
}
