/*
 * Builds a stream that continues the current stream with the source's output, opened with the
 * current stream options and mapped with HolderCallback tag 0; the combined stream is then mapped
 * again with HolderCallback tag 1 in the other argument position.
 */
package unnamed;

public final class ObservableHolder {
    public static final StreamOptions defaultOptions = StreamOptions.defaults();
    public EventStream current = EmptyStreams.EMPTY;
    public final StreamProvider source;

    public ObservableHolder(StreamProvider source) {
        this.source = source;
    }

    public final EventStream buildStream() {
        EventStream stream = this.current;
        EventStream chained = stream.append(new MappedStream(this.source.open(StreamOptions.current()), new HolderCallback(this, (byte) 0), ColorMath.DEFAULT_MAPPER));
        return new MappedStream(chained, ColorMath.DEFAULT_MAPPER, new HolderCallback(this, (byte) 1));
    }
}
