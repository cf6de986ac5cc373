/*
 * Node with a mutable enabled flag, where every instance reports the same static KEY.
 */
package unnamed;

public final class StateHolder2 extends BaseNode implements KeyedNode {
    public static final KeyToken KEY = new KeyToken((byte) 17);
    public boolean enabled;

    @Override
    public final Object getKey() {
        return KEY;
    }
}
