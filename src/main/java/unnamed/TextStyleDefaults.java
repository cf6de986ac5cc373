/*
 * Holds one shared ComposableSlot2 built once with fixed arguments.
 */
package unnamed;

public abstract class TextStyleDefaults {
    public static final ComposableSlot2 DEFAULT_STYLE = new ComposableSlot2(-1759434350, false, NodeSetter.CONTENT);
}
