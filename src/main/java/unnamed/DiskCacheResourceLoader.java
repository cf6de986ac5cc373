/*
 * Searches the disk cache for an already decoded resource and starts a fetch from it. startNext
 * walks each pair of cache key and candidate resource class, builds a DataKey and asks the disk
 * cache for a file; on a hit it tries that file's model loaders until one yields load data with a
 * load path, and starts that fetcher. The indexes and loader list live in fields, so each call
 * resumes where the last stopped. Results come back through i and h, which forward them to the
 * CacheCallback tagged RESOURCE_DISK_CACHE.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class DiskCacheResourceLoader implements DataGenerator, bj1
{
    public final CacheCallback callback;
    public File cacheFile;
    public DataKey dataKey;
    public final DataHelper helper;
    public volatile r15 loadData;
    public int modelLoaderIndex;
    public List modelLoaders;
    public int resourceClassIndex;
    public int sourceIndex;
    public xt3 sourceKey;
    
    public DiskCacheResourceLoader(final DataHelper helper, final CacheCallback callback) {
        // Starts at -1 so the first increment in startNext selects class 0.
        this.resourceClassIndex = -1;
        this.helper = helper;
        this.callback = callback;
    }
    
    @Override
    public final void cancel() {
        // The volatile field is read once into a local, so a concurrent change cannot slip between
        // the null check and the cancel.
        final r15 loadData = this.loadData;
        if (loadData != null) {
            loadData.c.cancel();
        }
    }
    
    @Override
    public final void i(final Object o) {
        this.callback.onDataFetcherReady(this.sourceKey, o, this.loadData.c, uj1.RESOURCE_DISK_CACHE, this.dataKey);
    }
    
    @Override
    public final void h(final Exception ex) {
        this.callback.onDataFetcherFailed(this.dataKey, ex, this.loadData.c, uj1.RESOURCE_DISK_CACHE);
    }
    
    @Override
    public final boolean startNext() {
        final ArrayList cacheKeys = this.helper.getCacheKeys();
        boolean started = false;
        if (cacheKeys.isEmpty()) {
            return false;
        }
        final DataHelper helper = this.helper;
        final hg6 registry = helper.registry.registry;
        final Class<?> dataClass = helper.dataClass.getClass();
        final Class resourceClass = helper.resourceClass;
        final Class transcodeClass = helper.transcodeClass;
        final Cache cache = registry.h;
        // Taking the shared lookup key with getAndSet(null) means two concurrent callers never
        // mutate the same key object; the one that finds null builds a fresh key.
        CacheKey key = (CacheKey)((AtomicReference)cache.lookupKeyRef).getAndSet(null);
        if (key == null) {
            key = new CacheKey(dataClass, resourceClass, transcodeClass);
        }
        else {
            key.dataClass = dataClass;
            key.resourceClass = resourceClass;
            key.transcodeClass = transcodeClass;
        }
        List resourceClasses;
        synchronized ((et)cache.pool) {
            resourceClasses = (List)((et)cache.pool).get(key);
        }
        ((AtomicReference)cache.lookupKeyRef).set(key);
        if (resourceClasses == null) {
            final ArrayList found = new ArrayList();
            resourceClasses = found;
            // Candidates are resource classes reachable from some model class of the data that
            // also have a non-empty transcode path, each kept once.
            for (final Class modelClass : (ArrayList<Class>)registry.a.t(dataClass)) {
                for (final Class candidate : (ArrayList<Class>)registry.c.c(modelClass, resourceClass)) {
                    if (!registry.f.j(candidate, transcodeClass).isEmpty() && !found.contains(candidate)) {
                        found.add(candidate);
                    }
                }
            }
            // Cached as an unmodifiable list so later callers cannot change it.
            registry.h.put(dataClass, resourceClass, transcodeClass, Collections.unmodifiableList(resourceClasses));
        }
        if (resourceClasses.isEmpty()) {
            // An empty list ends quietly when transcoding to File and throws for any other target.
            if (File.class.equals(this.helper.transcodeClass)) {
                return false;
            }
            final StringBuilder sb = new StringBuilder("Failed to find any load path from ");
            sb.append(this.helper.dataClass.getClass());
            sb.append(" to ");
            sb.append(this.helper.transcodeClass);
            throw new IllegalStateException(sb.toString());
        }
        while (true) {
            final List modelLoaders = this.modelLoaders;
            if (modelLoaders != null && this.modelLoaderIndex < modelLoaders.size()) {
                this.loadData = null;
                // If every loader for this file is tried without success, the call returns false
                // rather than going on to the next cache entry.
                while (!started && this.modelLoaderIndex < this.modelLoaders.size()) {
                    final s15 modelLoader = (s15)this.modelLoaders.get(this.modelLoaderIndex++);
                    this.loadData = modelLoader.a(this.cacheFile, this.helper.width, this.helper.height, this.helper.options);
                    if (this.loadData != null && this.helper.hasLoadPath(this.loadData.c.a()) != null) {
                        this.loadData.c.d(this.helper.priority, this);
                        started = true;
                    }
                }
                return started;
            }
            ++this.resourceClassIndex;
            // With 2 keys and 3 classes, pairs go (0,0), (0,1), (0,2), (1,0) through (1,2); the
            // next step makes sourceIndex 2 and returns false.
            if (this.resourceClassIndex >= resourceClasses.size()) {
                ++this.sourceIndex;
                if (this.sourceIndex >= cacheKeys.size()) {
                    return false;
                }
                this.resourceClassIndex = 0;
            }
            final xt3 key2 = (xt3)cacheKeys.get(this.sourceIndex);
            final Class candidateClass = (Class)resourceClasses.get(this.resourceClassIndex);
            final Transform transform = this.helper.getTransformation(candidateClass);
            final DataHelper helper2 = this.helper;
            this.dataKey = new DataKey(helper2.registry.arrayPool, key2, helper2.signature, helper2.width, helper2.height, transform, candidateClass, helper2.options);
            final File file = helper2.diskCache.getCache().get(this.dataKey);
            this.cacheFile = file;
            // A null file is a miss, and the loop moves to the next pair.
            if (file != null) {
                this.sourceKey = key2;
                this.modelLoaders = this.helper.registry.registry.g(file);
                this.modelLoaderIndex = 0;
            }
        }
    }
}
