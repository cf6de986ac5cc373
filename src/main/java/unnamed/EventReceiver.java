/*
 * LocationEvent subtype that also accepts an EventPayload through one method.
 */
package unnamed;

public interface EventReceiver extends LocationEvent {

    void accept(EventPayload event);
}
