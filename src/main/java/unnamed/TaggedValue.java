/*
 * Holds a one-byte tag, a name and a RemoteConfigContainer payload; the constructor keeps only the
 * low eight bits of the int tag.
 */
package unnamed;

public final class TaggedValue {
    public final byte tag;
    public final RemoteConfigContainer payload;
    public final String name;

    public TaggedValue(int i, RemoteConfigContainer payload, String str) {
        this.tag = (byte) i;
        this.payload = payload;
        this.name = str;
    }
}
