/*
 * Single-method filter: test returns whether a FilterableItem is accepted.
 */
package unnamed;

public interface ItemPredicate {
    boolean test(FilterableItem item);
}
