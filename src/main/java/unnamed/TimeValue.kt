/*
 * Holds a time amount with its unit and an optional type. It supports value equality and writes
 * itself to a Parcel that the shared CREATOR reads back.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.TimeUnit

class TimeValue(val value: Long, val unit: TimeUnit, val sarType: SarType?) : Parcelable {

    /**
     * Order is value, unit name, then a 0 or 1 flag followed by the type name only when it is
     * present. Enums travel as their names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(value)
        dest.writeString(unit.name)
        if (sarType != null) {
            dest.writeInt(1)
            dest.writeString(sarType.name)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The javaClass check also rejects null and subclasses.
        if (javaClass != other?.javaClass) return false
        other as TimeValue
        if (value != other.value) return false
        if (unit != other.unit) return false
        if (sarType != other.sarType) return false
        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + unit.hashCode()
        // Hashing the type's name stays consistent with equals, because equal types have equal
        // names. A null type contributes 0.
        result = 31 * result + (sarType?.name?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "Time(value=$value, unit=$unit, sarType=$sarType)"

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ValueParcelCreator(23) as Parcelable.Creator<TimeValue>
    }
}
