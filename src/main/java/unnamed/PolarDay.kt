/*
 * Value type that supplies a fixed current time to SolarTimeBase and carries an optional solar
 * noon, with equality, hashing and text covering both fields.
 */
package unnamed

class PolarDay(private val curTime: Long, val solarNoon: Long?) : SolarTimeBase() {
    override fun getCurTime(): Long = curTime

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PolarDay) return false
        if (curTime != other.curTime) return false
        if (solarNoon != other.solarNoon) return false
        return true
    }

    override fun hashCode(): Int {
        var result = curTime.hashCode()
        // A null solarNoon adds 0 to the hash, matching equals, which treats two nulls as equal.
        result = 31 * result + (solarNoon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PolarDay(curTime=$curTime, solarNoon=$solarNoon)"
    }
}
