/*
 * Encodes parallel name and value lists into a form body. writeContent serves contentLength, which
 * encodes into a scratch buffer and returns its size, and writeTo, which writes into the sink's
 * buffer.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** A {@link RequestBody} that sends key-value tuples encoded as content type {@code application/x-www-form-urlencoded}. */
public final class FormBody extends RequestBody {
    public static final MediaType CONTENT_TYPE;
    @NonNull
    public final List<String> names, values;

    static {
        Pattern pattern = MediaType.PATTERN;
        CONTENT_TYPE = MediaTypeParser.parse("application/x-www-form-urlencoded");
    }

    public FormBody(@NonNull ArrayList<String> encodedNames, @NonNull ArrayList<String> encodedValues) {
        names = ListUtils.toImmutableList(encodedNames);
        values = ListUtils.toImmutableList(encodedValues);
    }

    /**
     * Strings are written as stored, with no escaping here; values must have at least as many
     * entries as names. Example: names [a, b] and values [1, 2] give a=1&b=2, a count of 7.
     * bufferedSink may be null only when countBytes is true.
     */
    public final long writeContent(@Nullable BufferedSink bufferedSink, boolean countBytes) {
        @NonNull BufferSink sink = countBytes ?
                new BufferSink() : bufferedSink.getBuffer();

        List<String> name = names;

        for (int i = 0, size = name.size(); i < size; ++i) {
            // 38 is '&', 61 is '='
            if (i > 0) sink.writeByte(38);
            sink.writeUtf8(name.get(i));
            sink.writeByte(61);
            sink.writeUtf8(values.get(i));
        }

        if (countBytes) {
            long byteCount = sink.size;
            sink.clear();
            return byteCount;
        } else
            return 0;
    }

    @Override
    public final long contentLength() {
        return writeContent(null, true);
    }

    @Override
    public final void writeTo(@NonNull BufferedSink bufferedSink) {
        writeContent(bufferedSink, false);
    }
}
