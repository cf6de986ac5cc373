/*
 * Represents a deadline on the System.nanoTime clock with a latched expired flag. Deadlines are
 * compared by subtraction, and equality and hashing use only the deadline.
 */
package unnamed;

import java.util.Arrays;
import java.util.Locale;

public final class ExpiryTime implements Comparable {
    public static final long MAX_DELAY;
    public static final DropcastNotifier TOKEN;
    public volatile boolean expired;
    public final long deadline;

    public ExpiryTime(final long n) {
        // The delay is clamped to plus or minus 3153600000000000000 ns before it is added to the
        // current time.
        this.deadline = System.nanoTime() + Math.min(3153600000000000000L, Math.max(MAX_DELAY, n));
        // A non-positive delay counts as expired at once, without reading the clock again.
        this.expired = (n <= 0L);
    }

    public final boolean hasExpired() {
        if (!this.expired) {
            if (this.deadline - System.nanoTime() <= 0L) {
                // Once set, the flag stays true and later calls skip the clock.
                this.expired = true;
                return true;
            }
            return false;
        }
        return true;
    }

    public final long remainingNanos() {
        final long nanoTime = System.nanoTime();
        if (!this.expired && this.deadline - nanoTime <= 0L) {
            // Also latches the flag, so asking for the remaining time can mark the deadline
            // expired.
            this.expired = true;
        }
        return this.deadline - nanoTime;
    }

    @Override
    public final int compareTo(final Object o) {
        ((ExpiryTime)o).getClass();
        final long l = this.deadline - ((ExpiryTime)o).deadline;
        if (l < 0L) {
            return -1;
        }
        return (l > 0L) ? 1 : 0;
    }

    @Override
    public final boolean equals(final Object o) {
        return o == this || (o instanceof ExpiryTime && this.deadline == ((ExpiryTime)o).deadline);
    }

    @Override
    public final int hashCode() {
        return Arrays.asList(ExpiryTime.TOKEN, this.deadline).hashCode();
    }

    @Override
    public final String toString() {
        // Example: -1500000000 ns gives -1.500000000s from now, and 2000000000 ns gives 2s from
        // now.
        final long b = this.remainingNanos();
        final long n = Math.abs(b) / 1000000000L;
        final long n2 = Math.abs(b) % 1000000000L;
        final StringBuilder sb = new StringBuilder();
        if (b < 0L) {
            sb.append('-');
        }
        sb.append(n);
        if (n2 > 0L) {
            sb.append(String.format(Locale.US, ".%09d", n2));
        }
        sb.append("s from now");
        return sb.toString();
    }

    static {
        MAX_DELAY = -3153600000000000000L;
        TOKEN = new DropcastNotifier((byte)2);
    }
}
