/*
 * Declares one type that combines BaseScope and dt4 and adds no members.
 */
package unnamed;

public interface BidirectionalStream extends BaseScope, dt4 {
}
