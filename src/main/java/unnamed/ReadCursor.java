/*
 * Mutable holder for an offset, a size and a length.
 */
package unnamed;

public final class ReadCursor {

    public long                    offset;
    public int                     size;
    public int                     length;
}
