/*
 * Holds an optional name, start delay, duration and interpolator with value equality over all four
 * fields, where a null field equals only null.
 */
package unnamed

import android.animation.TimeInterpolator

class AnimationConfig(
    val name: String?,
    val startDelay: Long?,
    val duration: Long?,
    val interpolator: TimeInterpolator?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AnimationConfig
        if (name != other.name) return false
        if (startDelay != other.startDelay) return false
        if (duration != other.duration) return false
        if (interpolator != other.interpolator) return false
        return true
    }

    /**
     * Folds the four field hashes with multiplier 31 in declaration order, a null field counting
     * as 0, so configs equal under equals get equal hashes.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (startDelay?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (interpolator?.hashCode() ?: 0)
        return result
    }
}
