/*
 * Lookup table from each LinkDefinitionState ordinal to a case number from 1 to 6, so code can
 * switch on that enum by plain int. The array is sized from values() at class load. Each entry is
 * set in its own try block, so a constant missing at run time raises a NoSuchFieldError that is
 * swallowed. That slot stays 0, which matches no case.
 */
package unnamed;

public abstract class BlockTypeSwitchMap {

    public static final int[] $SwitchMap$unnamed$LinkDefinitionState = new int[LinkDefinitionState.values().length];

    static {
        try {
            $SwitchMap$unnamed$LinkDefinitionState[LinkDefinitionState.PARAGRAPH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LinkDefinitionState[LinkDefinitionState.START_DEFINITION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LinkDefinitionState[LinkDefinitionState.LABEL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LinkDefinitionState[LinkDefinitionState.DESTINATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LinkDefinitionState[LinkDefinitionState.START_TITLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LinkDefinitionState[LinkDefinitionState.TITLE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
