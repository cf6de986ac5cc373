/*
 * Window of length elements over a parent Tasks3, starting offset elements into it. get checks i
 * against length and then reads parent index offset + i: with offset 3 and length 4, get(0) reads
 * parent 3 and get(4) fails the check. subList asks the parent directly with shifted bounds rather
 * than wrapping this view. The start and end indices add onto the parent's start, and the backing
 * array is the parent's.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class SubList2 extends Tasks3 {
    public final Tasks3 parent;
    public final transient int offset;
    public final transient int length;

    public SubList2(Tasks3 parent, int offset, int length) {
        super();
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int getEndIndex() {
        return this.parent.getStartIndex() + this.offset + this.length;
    }

    @Override
    public final int getStartIndex() {
        return this.parent.getStartIndex() + this.offset;
    }

    @Override
    public final Object get(int index) {
        Preconditions.checkElementIndex(index, this.length);
        return this.parent.get(this.offset + index);
    }

    @Override
    public final Iterator iterator() {
        return (Iterator)this.listIterator(0);
    }

    @Override
    public final ListIterator listIterator() {
        return this.listIterator(0);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Tasks3 subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, this.length);
        Tasks3 parent = this.parent;
        int offset = this.offset;
        return parent.subList(offset + fromIndex, offset + toIndex);
    }

    @Override
    public final Object[] internalArray() {
        return this.parent.internalArray();
    }
}
