/*
 * Routes store operations to a delegate that is either a Source or a DeferredProvider. open works
 * in both states: it forwards directly, or it returns an empty handle and queues the request with
 * the provider. store and dispatch are forwarded only once the delegate is a Source and are
 * dropped before that. The query methods always return empty or zero results whatever the delegate
 * is.
 */
package unnamed;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class DelegatingStore implements Source {
    /**
     * Each method reads this once into a local, so a single call acts on one consistent value even
     * if another thread replaces it.
     */
    public volatile Object delegate;

    @Override
    public final StoreHandle open(String str, StoreListener listener) {
        Object obj = this.delegate;
        if (obj instanceof Source) {
            return ((Source) obj).open(str, listener);
        }
        // Anything that is not a Source is treated as a DeferredProvider; a null delegate passes
        // the cast and then throws NullPointerException at whenAvailable.
        DeferredProvider provider = (DeferredProvider) obj;
        DeferredStoreHandle handle = new DeferredStoreHandle();
        handle.listeners = new HashSet<>();
        // The handle is returned at once, and the action given to the provider keeps it together
        // with the name and listener.
        provider.whenAvailable(new DeferredAction(handle, str, listener, (byte) 8));
        return handle;
    }

    @Override
    public final Map getAll(boolean z) {
        return Collections.emptyMap();
    }

    @Override
    public final void store(Object obj, String str) {
        Object current = this.delegate;
        Source source = current instanceof Source ? (Source) current : null;
        if (source != null) {
            source.store(obj, str);
        }
    }

    @Override
    public final void addListener(ListenerEntry listener) {
    }

    @Override
    public final void dispatch(String str, String str2, Bundle bundle) {
        Object current = this.delegate;
        Source source = current instanceof Source ? (Source) current : null;
        if (source != null) {
            source.dispatch(str, str2, bundle);
        }
    }

    @Override
    public final int getStatus(String str) {
        return 0;
    }

    @Override
    public final void discard(String str) {
    }

    @Override
    public final List getItems(String str) {
        return Collections.emptyList();
    }
}
