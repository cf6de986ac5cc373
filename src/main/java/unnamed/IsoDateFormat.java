/*
 * Date format subclass built with base argument 0, plus a hyphen check for date strings.
 */
package unnamed;

public class IsoDateFormat extends DateFormatBase {
    public IsoDateFormat() {
        super(0);
    }

    /**
     * An index past the string's end throws from charAt before any message is built.
     */
    public static final void requireHyphen(int i, String dateString) {
        if (dateString.charAt(i) != '-') {
            String message = MessageBuilder.start(i, "Expected '-' (hyphen) at index ", ", but was '").append(dateString.charAt(i)).append('\'')
                    .toString();
            throw new IllegalArgumentException(message);
        }
    }
}
