/*
 * Walks either a slice of an Object array or one lone object as a two-way list cursor; the
 * constructor fixes kind at 0 for an array or 1 for a single value, and next and previous branch
 * on it while moving the inherited index.
 */
package unnamed;

public final class ArrayOrSingleIterator extends ListIteratorBase
{
    public final Object value;

    public ArrayOrSingleIterator(int start, int size, Object[] array) {
        super((byte) 0, start, size);
        kind = 0;
        this.value = array;
    }

    public ArrayOrSingleIterator(int start, Object obj) {
        super((byte) 0, start, 1);
        kind = 1;
        this.value = obj;
    }

    public final byte kind;

    @Override
    public final Object next() {
        switch (kind) {
            case 0:
                if (hasNext()) {
                    // Reads at index, then advances, so an immediate previous call returns the
                    // same element.
                    return ((Object[])value)[index++];
                }
                ProtoErrors.throwNoSuchElement();
                return null;
            default:
                if (hasNext()) {
                    index++;
                    return value;
                }
                ProtoErrors.throwNoSuchElement();
                return null;
        }
    }

    @Override
    public final Object previous() {
        switch (kind) {
            case 0:
                if (hasPrevious()) {
                    // Decrements before reading, the mirror of next.
                    return ((Object[])value)[--index];
                }
                ProtoErrors.throwNoSuchElement();
                return null;
            default:
                if (hasPrevious()) {
                    index--;
                    return value;
                }
                ProtoErrors.throwNoSuchElement();
                return null;
        }
    }
}
