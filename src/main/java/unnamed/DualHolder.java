/*
 * Immutable pair of view holder references, kept in the order they were passed to the constructor.
 */
package unnamed;

public final class DualHolder {
    public final ViewHolderRef first;
    public final ViewHolderRef second;

    public DualHolder(ViewHolderRef viewHolder, ViewHolderRef viewHolder2) {
        this.first = viewHolder;
        this.second = viewHolder2;
    }
}
