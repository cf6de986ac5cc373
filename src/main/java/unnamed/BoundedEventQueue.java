/*
 * Collects queued events in an ArrayBlockingQueue capped at 512 entries, with enqueue serialized
 * on a private lock.
 */
package unnamed;

import java.util.concurrent.ArrayBlockingQueue;

public final class BoundedEventQueue {
    public final Object lock;
    public final ArrayBlockingQueue queue;

    public BoundedEventQueue(EventDispatcher eventDispatcher) {
        this.lock = new Object();
        this.queue = new ArrayBlockingQueue(512);
    }

    public final void enqueue(QueuedEvent queuedEvent) {
        synchronized (this.lock) {
            // offer returns false and drops the event once the queue already holds 512 entries.
            this.queue.offer(queuedEvent);
        }
    }
}
