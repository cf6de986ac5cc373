/*
 * Rebuilds the response models from a Parcel by numeric id: createFromParcel calls the private
 * read, which picks a constructor by id and fills each argument in order through flagged. Nested
 * models are read by calling read again with the child's id. A ForecastResp (29) therefore reads
 * hourly data (9, then 8 per hour and 2 for its air quality), daily data (19, then 21 per day),
 * current weather (18) and coverage (17), while the minutely part uses the Parcelize creator.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * One creator for the response models, chosen by id; each branch reads the layout that the
 * model's writeToParcel writes (an int flag per nullable field, 1 then the value or 0 alone).
 */
class ResponseParcelCreator<T>(private val id: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = parcel.read(id) as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = arrayOfNulls<Any?>(size) as Array<T?>
}

/**
 * A field written as 0 yields null and consumes one int; one written as 1 followed by 3.5f yields
 * 3.5f.
 */
private inline fun <V> Parcel.flagged(read: Parcel.() -> V): V? = if (readInt() == 0) null else read()

/**
 * Arguments must follow each constructor's parameter order and the order the writer used; an
 * unknown id throws IllegalStateException through error.
 */
private fun Parcel.read(id: Int): Any = when (id) {
    2 -> AirQuality(
        flagged { readInt() }, flagged { readFloat() }, flagged { readFloat() }, flagged { readFloat() },
        flagged { readFloat() }, flagged { readFloat() }, flagged { readFloat() },
    )
    8 -> HourForecast(
        flagged { readLong() }, flagged { readLong() }, flagged { readFloat() }, flagged { readFloat() },
        flagged { read(2) as AirQuality }, flagged { readInt() }, flagged { readFloat() }, flagged { readFloat() },
        flagged { readFloat() }, flagged { readFloat() }, flagged { Condition.valueOf(readString()!!) },
        flagged { readFloat() }, flagged { readFloat() },
    )
    // The list length is read inside the flag, so an empty list (count 0) stays distinct from a
    // null list.
    9 -> HourlyForecast(flagged { List(readInt()) { read(8) as HourForecast } })
    17 -> Coverage(flagged { readInt() == 1 })
    18 -> CurrentWeather(
        flagged { readLong() }, flagged { Condition.valueOf(readString()!!) }, flagged { readInt() },
        flagged { readFloat() }, flagged { readFloat() }, flagged { read(2) as AirQuality },
        flagged { readInt() == 1 }, flagged { readFloat() }, flagged { readFloat() }, flagged { readFloat() },
        flagged { readFloat() },
    )
    19 -> DailyForecast(flagged { List(readInt()) { read(21) as DayForecast } })
    21 -> DayForecast(
        flagged { readLong() }, flagged { readLong() }, flagged { readFloat() }, flagged { readFloat() },
        flagged { Condition.valueOf(readString()!!) }, flagged { readInt() }, flagged { readLong() },
        flagged { readLong() }, flagged { readLong() }, flagged { readLong() }, flagged { readLong() },
        flagged { readLong() }, flagged { MoonPhase.valueOf(readString()!!) },
    )
    // The final string has no int flag; readString reads its own null marker.
    29 -> ForecastResp(
        flagged { parcelableCreator<MinutelyForecast>().createFromParcel(this) }, flagged { read(9) as HourlyForecast },
        flagged { read(19) as DailyForecast }, flagged { read(18) as CurrentWeather },
        flagged { read(17) as Coverage }, readString(),
    )
    else -> error("unknown parcel id=$id")
}
