/*
 * List operation that inserts every element of a source list into a writer at consecutive
 * positions, starting from a given index.
 */
package unnamed;

import java.util.List;

public final class ListAppendOperation extends ListOperationBase {
    public static final ListAppendOperation DEFAULT;

    static {
        DEFAULT = new ListAppendOperation(0, 2, 1);
    }

    public ListAppendOperation(int offset, int startIndex, int insertIndex) {
        super(offset, startIndex, insertIndex);
    }

    @Override
    public final void apply(ListOperationContext write, ListWriter contextParam, ListOperationSpec insert, ListOperationArgs contentParam, ListOperationResult result) {
        int begin;
        // Slot 0 holds the start index and slot 1 the elements; for example, start 3 with [a, b]
        // places a at 3 and b at 4.
        begin = ((IntValue) write.getObject(0)).value;
        int text = 0;
        for (Object to : ((List) write.getObject(1))) {
            // insert and commitInsert both get the same position for each element.
            contextParam.insert((begin + text), to);
            contextParam.commitInsert((begin + text), to);
            text++;
        }
    }

}
