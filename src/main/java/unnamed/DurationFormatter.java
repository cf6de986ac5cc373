/*
 * Appends a millisecond count to a StringBuilder as day, hour, minute, second and millisecond
 * parts, skipping any unit whose amount is zero. Each unit takes the whole quotient of what
 * remains and passes the remainder down, so 90061001 becomes "1d1h1m1s1ms" and -1500 becomes
 * "-1s500ms". Zero alone prints "0s".
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class DurationFormatter {
    public static final StringBuilder BUILDER;

    static {
        Locale locale = Locale.ROOT;
        new SimpleDateFormat("MM-dd HH:mm:ss.SSS", locale);
        new SimpleDateFormat("MM-dd HH:mm:ss", locale);
        BUILDER = new StringBuilder(33);
    }

    public static void appendDuration(long duration, StringBuilder sb) {
        long remaining;
        if (duration == 0) {
            sb.append("0s");
            return;
        }
        sb.ensureCapacity(sb.length() + 27);
        boolean wasMinValue = false;
        if (duration < 0) {
            sb.append("-");
            // Negating Long.MIN_VALUE overflows back to itself, so Long.MAX_VALUE is used for the
            // day count and wasMinValue marks the remainder for replacement below.
            if (duration != Long.MIN_VALUE) {
                remaining = -duration;
            } else {
                remaining = Long.MAX_VALUE;
                wasMinValue = true;
            }
        } else {
            remaining = duration;
        }
        if (remaining >= 86400000) {
            long days = remaining / 86400000;
            remaining %= 86400000;
            sb.append(days);
            sb.append("d");
        }
        if (wasMinValue) {
            // remainder of |Long.MIN_VALUE| after whole days
            remaining = 25975808;
        }
        if (remaining >= 3600000) {
            long hours = remaining / 3600000;
            remaining %= 3600000;
            sb.append(hours);
            sb.append("h");
        }
        if (remaining >= 60000) {
            long minutes = remaining / 60000;
            remaining %= 60000;
            sb.append(minutes);
            sb.append("m");
        }
        if (remaining >= 1000) {
            long seconds = remaining / 1000;
            remaining %= 1000;
            sb.append(seconds);
            sb.append("s");
        }
        // Only a positive leftover below 1000 is printed, so 60000 prints just "1m" with no
        // trailing zero parts.
        if (remaining > 0) {
            sb.append(remaining);
            sb.append("ms");
        }
    }
}
