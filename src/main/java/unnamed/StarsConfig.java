/*
 * Holds a size and two vertical positions as a value type with equality, hashing and a readable
 * form.
 */
package unnamed;

public final class StarsConfig
{
    public final long size;
    public final float sunriseY;
    public final float sunsetY;
    
    /**
     * Arguments come in the order sunsetY, sunriseY, size, not in field order.
     */
    public StarsConfig(final float sunsetY, final float sunriseY, final long size) {
        this.size = size;
        this.sunsetY = sunsetY;
        this.sunriseY = sunriseY;
    }
    
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StarsConfig)) {
            return false;
        }
        final StarsConfig starsConfig = (StarsConfig)o;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike ==.
        return ValueUtils.longsEqual(this.size, starsConfig.size) && Float.compare(this.sunsetY, starsConfig.sunsetY) == 0 && Float.compare(this.sunriseY, starsConfig.sunriseY) == 0;
    }
    
    public final int hashCode() {
        final long size = this.size;
        // Folds the long size to an int as Long.hashCode does, multiplies by 31, mixes in sunsetY,
        // then adds sunriseY's bits.
        return Float.floatToIntBits(this.sunriseY) + AnalyticsTracker.combineHash(this.sunsetY, ((int)(size ^ size >>> 32) * 31), 31);
    }
    
    @Override
    public final String toString() {
        final String formatSize = ValueUtils.formatSize(this.size);
        final float sunsetY = this.sunsetY;
        final float sunriseY = this.sunriseY;
        final StringBuilder sb = new StringBuilder("StarsConfig(size=");
        sb.append(formatSize);
        sb.append(", sunsetY=");
        sb.append(sunsetY);
        sb.append(", sunriseY=");
        sb.append(sunriseY);
        sb.append(")");
        return sb.toString();
    }
}
