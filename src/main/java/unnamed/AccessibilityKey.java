/*
 * Holds a named key with a two-argument callback and an enabled flag. Constructors given no
 * callback fill in a fixed one, fy6.v.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class AccessibilityKey {
    public final String name;
    public final Function2 callback;
    public boolean enabled;


    @Override
    public final String toString() {
        return "AccessibilityKey: " + this.name;
    }

    public AccessibilityKey(String name, Function2 callback) {
        this.name = name;
        this.callback = callback;
    }

    public AccessibilityKey(String name)  {
        this(name, fy6.v);
    }

    /**
     * The mode argument is never read. This overload only switches the key on.
     */
    public AccessibilityKey(String name, int mode)  {
        this(name);
        this.enabled = true;
    }

    public AccessibilityKey(String name, boolean enabled, Function2 callback)  {
        this(name, callback);
        this.enabled = enabled;
    }
}
