/*
 * Layout pass that advances a Placement's current group to an anchor given by the node, then
 * stores a count in the node's IntValue. The count starts at the nearest enclosing node group and
 * is reset on entering any node group. Groups skipped along the way add to it.
 */
package unnamed;

public final class ViewTextLayout extends LayoutPass {
    public static final ViewTextLayout INSTANCE = new ViewTextLayout(0, 2, 1);

    @Override // unnamed.LayoutPass
    public final void apply(Node node, Measure measure, Placement wrapperMeasurable, Constraints constraints, Context3 context) {
        IntValue totalBaseline = (IntValue) node.getArgument(0);
        int measuredBaseline = wrapperMeasurable.anchorIndex((Child) node.getArgument(1));
        // The anchor must lie ahead of the current group; otherwise Checks.fail is called.
        if (!(wrapperMeasurable.currentGroup < measuredBaseline)) {
            Checks.fail("Check failed");
        }
        CrossAxisAlignment.measureAndPlace(wrapperMeasurable, measure, measuredBaseline);
        int childCount = wrapperMeasurable.currentGroup;
        int firstIndex = wrapperMeasurable.parent;
        // Walks up from parent until an index where isNode holds, or until it drops below 0, to
        // find where the counting scan starts.
        while (firstIndex >= 0 && !wrapperMeasurable.isNode(firstIndex)) {
            firstIndex = wrapperMeasurable.parentOf(wrapperMeasurable.groups, firstIndex);
        }
        int sum = firstIndex + 1;
        int max = 0;
        while (sum < childCount) {
            // When indexInGroup(childCount, sum) holds, the scan steps one index inward. Otherwise
            // the group adds 1 if it is a node, or else the masked value from its second slot, and
            // is skipped whole.
            if (wrapperMeasurable.indexInGroup(childCount, sum)) {
                if (wrapperMeasurable.isNode(sum)) {
                    max = 0;
                }
                sum++;
            } else {
                max += wrapperMeasurable.isNode(sum) ? 1 : wrapperMeasurable.groups[(wrapperMeasurable.toAddress(sum) * 5) + 1] & 67108863;
                sum += wrapperMeasurable.groupSize(sum);
            }
        }
        while (wrapperMeasurable.currentGroup < measuredBaseline) {
            if (wrapperMeasurable.indexInGroup(measuredBaseline, wrapperMeasurable.currentGroup)) {
                // Entering a group with bit 1073741824 set in that slot calls measure.down on its
                // node and restarts the count.
                if (wrapperMeasurable.currentGroup < wrapperMeasurable.currentGroupEnd && (wrapperMeasurable.groups[(wrapperMeasurable.toAddress(wrapperMeasurable.currentGroup) * 5) + 1] & 1073741824) != 0) {
                    measure.down(wrapperMeasurable.nodeAt(wrapperMeasurable.currentGroup));
                    max = 0;
                }
                wrapperMeasurable.startGroup();
            } else {
                max += wrapperMeasurable.skipGroup();
            }
        }
        if (!(wrapperMeasurable.currentGroup == measuredBaseline)) {
            Checks.fail("Check failed");
        }
        totalBaseline.value = max;
    }

    public ViewTextLayout(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
