/*
 * Holds a schedule's opening periods with optional weekday text and a note. It parcels them as the
 * period count, each period, the string list and then the note, and rebuilds instances through a
 * shared creator. Equality and hashing cover all three fields.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

class Schedule(
    periods: ArrayList<OpenPeriod>,
    val weekdayText: List<String>?,
    val note: String?
) : ParcelableBase() {

    val periods: List<OpenPeriod> = periods

    init {
        // An empty periods list is reported through Check.fail while the object is being built.
        if (periods.isEmpty()) {
            Check.fail("List of time periods should not be empty!")
        }
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of a subclass never equals a
        // Schedule.
        if (javaClass != other?.javaClass) return false
        other as Schedule
        if (periods != other.periods) return false
        if (weekdayText != other.weekdayText) return false
        if (note != other.note) return false
        return true
    }

    override fun hashCode(): Int = Objects.hash(periods, weekdayText, note)

    override fun toString(): String = "Scheduled(periods=$periods, weekdayText=$weekdayText, note=$note)"

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(periods.size); periods.forEach { it.writeToParcel(dest, flags) }
        writeStringList(weekdayText)
        writeString(note)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Schedule> = SharedParcelCreator(16) as Parcelable.Creator<Schedule>
    }

}
