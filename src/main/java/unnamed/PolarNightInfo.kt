package unnamed

/**
 * 极夜
 * @param curTime 当前时间
 * @param solarNoon 正午时间
 */
data class PolarNightInfo(
    override val curTime: Long,
    val solarNoon: Long?
) : SolarTimeBase() {
    /**
     * A null solarNoon prints as null; the type is shown as PolarNight.
     */
    override fun toString(): String = "PolarNight(curTime=$curTime, solarNoon=$solarNoon)"
}
