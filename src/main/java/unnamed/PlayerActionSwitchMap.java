/*
 * Maps each PlayerAction ordinal to a case number from 1 to 5, and any constant not listed keeps
 * 0. The array is sized from values(), so every ordinal has a slot.
 */
package unnamed;

public abstract class PlayerActionSwitchMap {
    public static final int[] $SwitchMap$unnamed$PlayerAction;

    static {
        int[] map = new int[PlayerAction.values().length];
        // A listed constant absent at run time raises NoSuchFieldError, which is caught so its
        // slot stays 0.
        try {
            map[PlayerAction.PLAY_BUTTON_CLICK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PlayerAction.PAUSE_BUTTON_CLICK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[PlayerAction.PREMIUM_BUTTON_CLICK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[PlayerAction.PROGRESS_MOVING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[PlayerAction.NO_ACTION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$PlayerAction = map;
    }
}
