/*
 * Forecast item holding a series of chart values with a timestamp, time zone, precipitation unit
 * and optional temperature. The companion shares a resource helper and a one-minute duration
 * constant built through Clocks.toLongValue, and toString prints all five fields.
 */
package unnamed

import java.util.ArrayList

class DropcastDto(
    val chartValues: ArrayList<Double>,
    val timestamp: Long,
    val timeZone: String,
    val precipUnit: String,
    val temperature: String?,
) : ForecastItem {
    companion object {
        @JvmField
        val resourceHelper = MapResourceHelper(7.toByte())

        @JvmField
        val oneMinute: Long = Clocks.toLongValue(
            DurationConversion.toDuration(1, TimeUnit2.MINUTES)
        )
    }

    /**
     * Only the chartValues, timestamp and precipUnit are compared. Two items with a different
     * timeZone or temperature are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison rather than an is check; a null other also fails here, because
        // its javaClass is null.
        if (other?.javaClass != DropcastDto::class.java) return false

        other as DropcastDto

        if (chartValues != other.chartValues) return false
        if (timestamp != other.timestamp) return false
        if (precipUnit != other.precipUnit) return false

        return true
    }

    /**
     * Hashes the same three fields that equals compares, so equal items always get equal hash
     * codes whatever their timeZone or temperature.
     */
    override fun hashCode(): Int {
        var result = chartValues.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + precipUnit.hashCode()
        return result
    }

    override fun toString(): String {
        return "DropcastDto(" +
                "chartValues=$chartValues, " +
                "timestamp=$timestamp, " +
                "timeZone=$timeZone, " +
                "precipUnit=$precipUnit, " +
                "temperature=$temperature" +
                ")"
    }

}
