/*
 * Mutable box holding one ComponentRegistry reference, which is null until assigned.
 */
package unnamed;

public final class ValueHolder {
    public ComponentRegistry value;
}
