/*
 * A chromaticity pair x, y for a white point, with value equality. toXyz scales the pair to XYZ
 * with Y fixed at 1. equals compares both coordinates with Float.compare, and hashCode combines
 * their bit patterns as 31 times x plus y, so equal points always hash alike.
 */
package unnamed;

public final class WhitePoint {
    public final float x;
    public final float y;

    public WhitePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * X is x/y and Z is (1-x-y)/y. For example, x 0.3127 and y 0.329 give about 0.9505, 1 and
     * 1.0891. A y of 0 yields infinite or NaN entries.
     */
    public final float[] toXyz() {
        return new float[]{
                this.x / this.y,
                1.0f,
                (1.0f - this.x - this.y) / this.y
        };
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof WhitePoint)) {
                return false;
            }

            WhitePoint otherPoint = (WhitePoint) other;

            if (Float.compare(this.x, otherPoint.x) != 0) {
                return false;
            }

            if (Float.compare(this.y, otherPoint.y) != 0) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int xBits = Float.floatToIntBits(this.x);
        // Example: bits of x times 31 plus bits of y. Because the bits of y are added unweighted,
        // swapping x and y usually changes the hash.
        return Float.floatToIntBits(this.y) + xBits * 31;
    }

    @Override
    public final String toString() {
        return AnalyticsTracker.appendAndClose(new StringBuilder("WhitePoint(x=").append(this.x).append(", y="), this.y, ')');
    }
}
