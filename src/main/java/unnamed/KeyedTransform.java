/*
 * A Keyed implementation that stores count, size, map and transform for its getters and, in apply,
 * passes a scope taken from source to callback. kind decides only which casts apply uses; the
 * getters return the same fields for any kind.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class KeyedTransform implements Keyed {
    /**
     * 0 selects the TransitionLambda and ScopeHolder2 path in apply; any other value selects the
     * generic path.
     */
    public final byte kind;

    public final int count;
    public final int size;
    public final Map map;

    public final Function1 transform;

    public final Function1 callback;
    public final ScopeOwner source;

    public KeyedTransform(int count, int size,
                          Map map, Function1 transform,
                          Function1 callback, ScopeOwner source,
                          byte kind) {
        this.kind = kind;
        this.callback = callback;
        this.source = source;
        this.count = count;
        this.size = size;
        this.map = map;
        this.transform = transform;
    }

    @Override
    public final void apply() {
        switch (this.kind) {
            // Kind 0: callback must be a TransitionLambda and source a ScopeHolder2, or the casts
            // throw ClassCastException. The scope is read from the holder's nested source.
            case 0: {
                Function1 callback = this.callback;
                ScopeOwner source = this.source;
                ((TransitionLambda) callback).invoke(((ScopeHolder2) source).source.scope);
                return;
            }

            // Other kinds: source must be a ScopeSource, and its scope goes to callback.invoke,
            // whose result is discarded.
            default: {
                Function1 callback = this.callback;
                ScopeOwner source = this.source;
                callback.invoke(((ScopeSource) source).scope);
                return;
            }
        }
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0: {
                return this.size;
            }

            default: {
                return size;
            }
        }
    }

    @Override
    public final Map getMap() {
        switch (this.kind) {
            case 0: {
                return this.map;
            }
            default: {
                return map;
            }
        }
    }

    @Override
    public final int getCount() {
        switch (this.kind) {
            case 0: {
                return this.count;
            }

            default: {
                return count;
            }
        }
    }

    @Override
    public final Function1 getTransform() {
        switch (this.kind) {
            case 0: {
                return this.transform;
            }

            default: {
                return transform;
            }
        }
    }
}
