/*
 * Holds current weather readings as strings plus a condition, with value-based equality, hashing
 * and a readable string form.
 */
package unnamed

class CurrentWeather2(
    val temp: String, val maxTemp: String, val minTemp: String, val condition: WeatherCondition
) {
    override fun toString(): String {
        return "CurrentWeather(temp=" + temp + ", maxTemp=" + maxTemp + ", minTemp=" + minTemp + ", condition=" + condition + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CurrentWeather2) {
            return false
        }
        return this.temp == other.temp && this.maxTemp == other.maxTemp && this.minTemp == other.minTemp && this.condition == other.condition
    }

    override fun hashCode(): Int {
        // Combines the fields with the 31-multiplier scheme, in the same order equals compares
        // them, so equal instances hash alike.
        return (((((temp.hashCode() * 31) + maxTemp.hashCode()) * 31) + minTemp.hashCode()) * 31) + condition.hashCode()
    }
}
