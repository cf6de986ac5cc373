/*
 * Scoped holder exposing one WeatherDataRepository as data.
 */
package unnamed

class DataHolder(
    val data: WeatherDataRepository
) : ScopedBase()
