/*
 * A list operation that measures the first child of the context and places it through the spec,
 * ignoring its other arguments; DEFAULT is a shared instance built with base arguments 0, 1 and 1.
 */
package unnamed;

public final class IdentityTransform extends ListOperationBase
{
    public static final IdentityTransform DEFAULT;
    
    static {
        DEFAULT = new IdentityTransform(0, 1, 1);
    }
    
    @Override
    public final void process(final ListOperationContext context, final Measure measure, final ListOperationSpec spec, final ListOperationArgs args, final ListOperationResult result) {
        final Child child = (Child)context.get(0);
        spec.place(spec.measure(child));
    }
    
    public IdentityTransform(final int first, final int second, final int third) {
        super(first, second, third);
    }
}
