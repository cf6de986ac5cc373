/*
 * Receives state specs and a label, and reports whether it is active.
 */
package unnamed;

public interface ActionSink {
    void addItems(StateSpec ... items);

    void setLabel(String label);

    boolean isActive();
}
