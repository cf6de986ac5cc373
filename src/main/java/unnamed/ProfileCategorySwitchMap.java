/*
 * Maps ProfileCategory ordinals to case numbers 1 to 3 (ACTIVITY, HOBBY, SENSITIVITY); other
 * constants stay 0, and a constant missing at run time is skipped through the caught
 * NoSuchFieldError.
 */
package unnamed;

public abstract class ProfileCategorySwitchMap {
    public static final int[] $SwitchMap$unnamed$ProfileCategory;

    static {
        int[] map = new int[ProfileCategory.values().length];
        try {
            map[ProfileCategory.ACTIVITY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ProfileCategory.HOBBY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ProfileCategory.SENSITIVITY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ProfileCategory = map;
    }
}
