/*
 * Match kinds with fixed integer numbers 0 to 6, stored in number; toString prints the class name,
 * the identity hash in hex, the number and the name.
 */
package unnamed;

public enum MatchType implements EnumLite {
    UNKNOWN_MATCH_TYPE(0),
    REGEXP(1),
    BEGINS_WITH(2),
    ENDS_WITH(3),
    PARTIAL(4),
    EXACT(5),
    IN_LIST(6);

    private static final Converter CONVERTER = new EnumConverter((byte) 7);
    private final int number;

    private MatchType(int i) {
        this.number = i;
    }

    @Override
    public final String toString() {
        return "<" + MatchType.class.getName() + '@' + Integer.toHexString(System.identityHashCode(this)) + " number=" + this.number + " name=" + name() + '>';
    }
}
