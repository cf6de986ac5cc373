/*
 * Layout pass that gives node argument 0 and the Function2 in argument 1 to measure.apply,
 * ignoring every other parameter.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class WithBlockOp extends LayoutPass {
    public static final WithBlockOp INSTANCE = new WithBlockOp(0, 2, 1);

    @Override
    public final void apply(Node node, Measure measure, Placement wrapperMeasurable, Constraints constraints, Context3 context) {
        measure.apply(node.getArgument(0), (Function2) node.getArgument(1));
    }

    public WithBlockOp(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
