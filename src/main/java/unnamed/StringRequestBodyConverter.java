package unnamed;

import java.util.regex.Pattern;

/** A converter which uses {@code toString()} to convert a type to a text/plain request body. */
public final class StringRequestBodyConverter implements BodyConverter {
    /**
     * String.valueOf turns null into the text "null" rather than failing. For example, 42 becomes
     * the body "42".
     */
    public static final StringRequestBodyConverter instance = new StringRequestBodyConverter();
    public static final MediaType MEDIA_TYPE;

    static {
        Pattern pattern = MediaType.PATTERN;
        MEDIA_TYPE = MediaTypeParser.parse("text/plain; charset=UTF-8");
    }

    @Override
    public final Object convert(Object value) {
        return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
    }
}
