/*
 * Lookup tables from enum ordinals to 1-based case numbers for HurricaneCategory and StormType,
 * filled once when the class loads.
 */
package unnamed;

public abstract class StormMappings {
    public static final int[] $SwitchMap$unnamed$HurricaneCategory;
    public static final int[] $SwitchMap$unnamed$StormType;

    static {
        // Sized by the enum's constant count, so any constant not listed keeps 0.
        int[] categoryMap = new int[HurricaneCategory.values().length];
        try {
            // If a constant is missing at runtime, the NoSuchFieldError is swallowed and only that
            // slot stays 0, so class loading still succeeds.
            categoryMap[HurricaneCategory.CATEGORY_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            categoryMap[HurricaneCategory.CATEGORY_2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            categoryMap[HurricaneCategory.CATEGORY_3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            categoryMap[HurricaneCategory.CATEGORY_4.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            categoryMap[HurricaneCategory.CATEGORY_5.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$HurricaneCategory = categoryMap;
        // StormType maps INVEST, HURRICANE, TROPICAL_STORM and TROPICAL_DEPRESSION to 1 through 4,
        // in that order.
        int[] typeMap = new int[StormType.values().length];
        try {
            typeMap[StormType.INVEST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[StormType.HURRICANE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[StormType.TROPICAL_STORM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[StormType.TROPICAL_DEPRESSION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$StormType = typeMap;
    }
}
