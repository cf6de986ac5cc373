/*
 * Captures a progress state, an enabled flag, colors, four float measurements and a label. Each
 * invocation with a Composer replays them as a single ContextUtils.drawProgressBar call, passing
 * ComposeFlags.update(1) last.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProgressBarRenderer implements Function2 {
    public final ProgressColors colors;
    public final boolean enabled;
    public final float height;
    public final String label;
    public final float paddingX;
    public final float paddingY;
    public final ProgressState state;
    public final float width;

    public ProgressBarRenderer(ProgressState progressState, boolean z, ProgressColors progressColors, float f, float f2, float f3, float f4, String str, int i) {
        this.state = progressState;
        this.enabled = z;
        this.colors = progressColors;
        this.width = f;
        this.height = f2;
        this.paddingX = f3;
        this.paddingY = f4;
        this.label = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        ContextUtils.drawProgressBar(this.state, this.enabled, this.colors, this.width, this.height, this.paddingX, this.paddingY, this.label, composer, ComposeFlags.update(1));
        return Unit.INSTANCE;
    }
}
