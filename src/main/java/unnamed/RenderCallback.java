/*
 * Wraps a key, a TextStyleMerger and a ComposableSlot2 as a Function2. Given a Composer, it calls
 * RenderContent.render with them and ComposeFlags.update(385), then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RenderCallback implements Function2 {
    public final ComposableSlot2 callbacks;
    public final long key;
    public final TextStyleMerger state;

    public RenderCallback(long key, TextStyleMerger textStyleMerger, ComposableSlot2 composableSlot2, int i) {
        this.key = key;
        this.state = textStyleMerger;
        this.callbacks = composableSlot2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changed = ComposeFlags.update(385);
        RenderContent.render(this.key, this.state, this.callbacks, composer, changed);
        return Unit.INSTANCE;
    }
}
