/*
 * Builds a TextSegmenter from two objects, passing both to its constructor unchanged.
 */
package unnamed;

public final class ReceiverRegistration extends TextSegmenter {
    public ReceiverRegistration(Object obj, Object obj2) {
        super(obj, obj2);
    }
}
