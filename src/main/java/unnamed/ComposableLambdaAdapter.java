/*
 * Two-argument function that renders one of three composables from a stored content object,
 * weight, callback, modifier and flags. The mode byte set at construction picks which one. invoke
 * casts its first argument to ComposeContext, ignores the changed value, and passes (flags | 1)
 * through ChangedFlags.update. Mode 0 draws WeatherCard, mode 1 draws LocationItemCard, and any
 * other mode draws ForecastPanel.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaAdapter implements Function2 {

    /**
     * Selects the branch in invoke; content must be of the type that branch casts to, or invoke
     * throws ClassCastException.
     */
    public final byte      mode;
    public final Object    content;
    public final float     weight;
    public final Function1 onChanged;
    public final int       flags;
    public final Modifier  modifier;

    /**
     * Always sets mode 2, so objects built here take the ForecastPanel branch.
     */
    public ComposableLambdaAdapter(Modifier modifier, ForecastState content, float weight, Function1 onChanged, int flags) {
        this.mode = 2;
        this.modifier = modifier;
        this.content  = content;
        this.weight = weight;
        this.onChanged = onChanged;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (mode) {
            case 0: {
                WeatherCardState content = (WeatherCardState) this.content;
                ((Integer) changed).intValue();
                // Example: flags 4 gives 4 | 1 = 5 as the argument to ChangedFlags.update.
                int changed2 = ChangedFlags.update(this.flags | 1);
                Function1 onChanged2 = onChanged;
                WidgetComponentsKt.WeatherCard(content, onChanged2, weight, this.modifier, (ComposeContext) composer, changed2);
                return Unit.INSTANCE;
            }
            case 1: {
                MapScreenState info = (MapScreenState) this.content;
                ((Integer) changed).intValue();
                int changed2 = ChangedFlags.update(this.flags | 1);
                Function1 onChanged2 = onChanged;
                LocationListScreenKt.LocationItemCard(info, onChanged2, weight,modifier, (ComposeContext) composer, changed2);
                return Unit.INSTANCE;
            }
            default: {
                ForecastState state = (ForecastState) this.content;
                ((Integer) changed).getClass();
                int changed2 = ChangedFlags.update(this.flags | 1);
                Function1 onChanged2 = onChanged;
                ForecastComposables.ForecastPanel(modifier, state, weight, onChanged2, (ComposeContext) composer, changed2);
                return Unit.INSTANCE;
            }
        }
    }
    /**
     * Takes the mode explicitly; with 0 or 1 the content must be a WeatherCardState or
     * MapScreenState, with any other value a ForecastState.
     */
    public ComposableLambdaAdapter(ScreenState screenStateInfo, Function1 onChanged,float weight, Modifier modifier, int flags, byte mode) {
        this.mode = mode;
        this.content = screenStateInfo;
        this.onChanged = onChanged;
        this.weight = weight;
        this.modifier = modifier;
        this.flags = flags;
    }
}
