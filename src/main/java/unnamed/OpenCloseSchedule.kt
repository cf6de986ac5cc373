/*
 * Holds one opening and one closing weekday-hour-minute, filled in from JSON by Gson using the
 * serialized names. It converts them to an OpenPeriod.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class OpenCloseSchedule(
    @SerializedName("openWeekDay") private val openWeekDay: WeekDayDto?,
    @SerializedName("openHour") private val openHour: Int?,
    @SerializedName("openMinute") private val openMinute: Int?,
    @SerializedName("closedWeekDay") private val closedWeekDay: WeekDayDto?,
    @SerializedName("closedHour") private val closedHour: Int?,
    @SerializedName("closedMinute") private val closedMinute: Int?
) : Convertible {

    /**
     * Leaves every field null, so isValid returns false for such an instance.
     */
    constructor() : this(null, null, null, null, null, null)

    /**
     * Callers must check isValid first, because any null field makes the !! throw a
     * NullPointerException.
     */
    override fun toSchedule(): OpenPeriod {
        val openDate = WeekTime(openWeekDay!!.toWeekDay(), openHour!!, openMinute!!)
        val closedDate = WeekTime(closedWeekDay!!.toWeekDay(), closedHour!!, closedMinute!!)
        return OpenPeriod(openDate, closedDate)
    }

    override fun isValid(): Boolean = openWeekDay != null && openHour != null && openMinute != null
            && closedWeekDay != null && closedHour != null && closedMinute != null
}
