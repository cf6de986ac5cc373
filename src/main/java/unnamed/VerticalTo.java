/*
 * A path command that carries only a y coordinate and passes type 3 to PathCommand. Equality uses
 * Float.compare, so NaN equals NaN while 0.0 and -0.0 differ; this matches the floatToIntBits
 * hash. toString renders VerticalTo(y=value).
 */
package unnamed;

public final class VerticalTo extends PathCommand {
    public final float y;

    public VerticalTo(float y) {
        super(3);
        this.y = y;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof VerticalTo) {
                if (Float.compare(this.y, ((VerticalTo) other).y) != 0) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.y);
    }

    @Override
    public final String toString() {
        return AnalyticsTracker.appendAndClose(new StringBuilder("VerticalTo(y="), this.y, ')');

    }
}
