/*
 * Pairs a Function2 content callback with a byte of flags, both fixed at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ContentWithFlag {
    public final Function2 content;
    public final byte flags;

    public ContentWithFlag(Function2 content, byte flags) {
        this.flags = flags;
        this.content = content;
    }
}
