/*
 * Value derived from a source value through a mapper function. It registers as a child of the
 * source when built and unregisters when detached.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class TransformedValue extends ObservedValue {
    public final Function1 mapper;
    public final ObservedValue source;

    public TransformedValue(long value, OwnerSet owner, Function1 mapper, ObservedValue source) {
        super(value, owner);
        this.mapper = mapper;
        this.source = source;
        source.attachChild();
    }

    @Override
    public final void detach() {
        // Only the first detach has any effect. Resources are released only when this value
        // differs from the source's current value, so a value equal to the source's is never
        // closed here.
        if (!this.detached) {
            if (this.value != this.source.currentValue()) {
                closeAndRelease();
            }
            this.source.detachChild();
            super.detach();
        }
    }

    @Override
    public final Function1 getMapper() {
        return this.mapper;
    }

    @Override
    public final boolean isSticky() {
        return true;
    }

    @Override
    public final ObservedValue withMapper(Function1 function) {
        // The new function is merged with the existing mapper. The copy keeps the same value,
        // owner and source, and attaches to the source again.
        return new TransformedValue(this.value, this.owner, StateOps.mergeMappers(function, this.mapper, true), this.source);
    }
}
