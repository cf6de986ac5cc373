/*
 * Couples a numeric id with a transport context and an event as a value object. equals requires
 * all three to match, hashCode mixes all three, and toString prints them in that order.
 */
package unnamed;

public final class PersistedEvent {
    public final long id;
    public final TransportEvent event;
    public final TransportContext transportContext;

    public PersistedEvent(long id, TransportContext transportContext, TransportEvent event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PersistedEvent) {
            PersistedEvent persistedEvent = (PersistedEvent) obj;
            // The context and event are compared by calling equals on this object's fields, so an
            // instance built with a null one throws NullPointerException here.
            if (this.id == persistedEvent.id && this.transportContext.equals(persistedEvent.transportContext) && this.event.equals(persistedEvent.event)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        long id = this.id;
        // The cast folds the id's high and low halves together. For id 1 that gives 1, then 1 ^
        // 1000003 = 1000002, which is multiplied by 1000003 before the context hash is XORed in.
        return ((((((int) ((id >>> 32) ^ id)) ^ 1000003) * 1000003) ^ this.transportContext.hashCode()) * 1000003) ^ this.event.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        long id = this.id;
        StringBuilder sb = new StringBuilder("PersistedEvent{id=");
        sb.append(id);
        sb.append(", transportContext=");
        sb.append(this.transportContext);
        sb.append(", event=");
        sb.append(this.event);
        sb.append("}");
        return sb.toString();
    }
}
