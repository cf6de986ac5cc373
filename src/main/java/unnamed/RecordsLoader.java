/*
 * Loads one records layer per id, at most once at a time, and shares the result. load runs under
 * the instance lock: a loaded holder goes straight to the callback, and a load already in flight
 * gains the callback. Otherwise a new holder from layerFactory is loaded on the key's own
 * executor, with the shared single-thread executor passed in for callbacks.
 */
package unnamed;

import com.mapbox.search.internal.bindgen.UserRecordsLayer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.functions.Function2;

public final class RecordsLoader
{
    public static final Lock2 Companion = new Lock2();
    public static final ExecutorService executor;
    public final Executor callbackExecutor;
    public final Function2 layerFactory;
    public final LinkedHashMap inFlight;
    public final LinkedHashMap loadedRecords;

    public RecordsLoader() {
        final BoundReferenceFunction factory = new BoundReferenceFunction();
        final Executor callbackExecutor = RecordsLoader.executor;
        this.callbackExecutor = callbackExecutor;
        this.layerFactory = factory;
        this.inFlight = new LinkedHashMap();
        this.loadedRecords = new LinkedHashMap();
    }

    public final Deferred2 load(final RecordKey recordKey, final RecordsCallback callback) {

        synchronized (this) {
            final RecordsHolder holder = (RecordsHolder)this.loadedRecords.get(recordKey.id);
            if (holder == null) {
                final LoadEntry entry = (LoadEntry)this.inFlight.get(recordKey.id);
                if (entry != null) {
                    Deferred2 deferred = new Deferred2(null);
                    // Each caller gets its own Deferred2, whose cancel runs a CancelRunnable for
                    // this key, callback and entry.
                    deferred.onCancel(new CancelRunnable(this, recordKey, callback, entry));
                    final Map callbacks = entry.callbacks;
                    // A callback already registered keeps the Deferred2 it got first.
                    if (!callbacks.containsKey(callback)) {
                        callbacks.put(callback, deferred);
                    }
                    return deferred;
                }
                // The layer is built under the lock, from the id and the index narrowed to int.
                RecordsHolder newHolder = new RecordsHolder((UserRecordsLayer) this.layerFactory.invoke(recordKey.id, (int)recordKey.index));
                Executor callbackExecutor = this.callbackExecutor;
                LoadRunnable loadRunnable = new LoadRunnable(this, recordKey, newHolder, (byte) 0);
                Deferred2 loading = new Deferred2(null);
                Future future = recordKey.executor.submit(new LoadTask(recordKey, newHolder, loading, callbackExecutor, loadRunnable, (byte) 4));
                // Ties the submitted future to the shared loading Deferred2.
                AppUtilities.attachFuture(loading, future);
                LoadEntry newEntry = new LoadEntry(loading);
                Deferred2 result = new Deferred2(null);
                result.onCancel(new CancelRunnable(this, recordKey, callback, newEntry));
                Map callbacks2 = newEntry.callbacks;
                if (!callbacks2.containsKey(callback)) {
                    callbacks2.put(callback, result);
                }
                // Registered before the lock is released, so the next caller for this id joins
                // this load.
                this.inFlight.put(recordKey.id, newEntry);
                return result;
            }
            else {
                // The callback runs on the calling thread while the lock is still held.
                callback.onLoaded(holder);
                return Deferred2.EMPTY;
            }
        }
    }

    static {
        // One dispatch thread shared by all instances.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor(new DispatchThreadFactory((byte)1));
        executor = newSingleThreadExecutor;
    }
}
