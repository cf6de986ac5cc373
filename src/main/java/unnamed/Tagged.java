/*
 * Pairs a TagKey with a value; toString shows only the tag, never the value.
 */
package unnamed;

public final class Tagged<T> {
    public final TagKey tag;
    public final Object value;

    public Tagged(TagKey tagKey, Object obj) {
        this.tag = tagKey;
        this.value = obj;
    }

    @Override
    public final String toString() {
        return tag.toString();
    }
}
