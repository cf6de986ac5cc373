/*
 * Mutable record of four public fields with no behaviour of its own.
 */
package unnamed;

public final class SlotState {
    public ExecuteCondition request;
    public ObjectDescriber response;
    public CacheEntry cache;
    public short code;
}
