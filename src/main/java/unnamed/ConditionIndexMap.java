/*
 * Builds a lookup table from Condition ordinal to the numbers 1 to 46, in the order listed here,
 * so code can turn a Condition into a small fixed number. Callers index the array with ordinal()
 * and read 0 for any constant not listed.
 */
package unnamed;

import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Condition;

public abstract class ConditionIndexMap {
   /**
    * This array is filled once in the static block below and shared by every lookup; each number
    * is tied to a constant by name, so the numbers stay fixed even if Condition is reordered.
    */
   public static final int[] $SwitchMap$com$cysalix$weather$rainbow$ai$data$network$rest$model$response$Condition;

   static {
      // Sizing by values().length keeps every ordinal of the enum in range, including constants
      // not listed here, which keep 0.
      int[] ids = new int[Condition.values().length];
      // Each assignment sits in its own try, so a constant absent from Condition at run time
      // (NoSuchFieldError) leaves only its own slot at 0 and the rest still fill.
      try {
         // For example, if CLEAR is the third constant, ids[2] becomes 1 and a lookup of CLEAR
         // yields 1.
         ids[Condition.CLEAR.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.HAZE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.MOSTLY_CLEAR.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.PARTLY_CLOUDY.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.SUN_FLURRIES.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.SUN_SHOWERS.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         // CLOUDY maps to 7 whatever its ordinal; a reordered enum changes which slot holds 7, not
         // the value a lookup returns.
         ids[Condition.CLOUDY.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.MOSTLY_CLOUDY.ordinal()] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.RAIN.ordinal()] = 9;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.HEAVY_RAIN.ordinal()] = 10;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.DRIZZLE.ordinal()] = 11;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.FLURRIES.ordinal()] = 12;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.WINDY.ordinal()] = 13;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.BREEZY.ordinal()] = 14;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.BLIZZARD.ordinal()] = 15;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.BLOWING_SNOW.ordinal()] = 16;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.BLOWING_DUST.ordinal()] = 17;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.HEAVY_SNOW.ordinal()] = 18;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.SNOW.ordinal()] = 19;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.SLEET.ordinal()] = 20;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.FREEZING_DRIZZLE.ordinal()] = 21;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.FREEZING_RAIN.ordinal()] = 22;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.HAIL.ordinal()] = 23;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.WINTRY_MIX.ordinal()] = 24;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.ISOLATED_THUNDERSTORMS.ordinal()] = 25;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.SCATTERED_THUNDERSTORMS.ordinal()] = 26;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.THUNDERSTORMS.ordinal()] = 27;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.STRONG_STORMS.ordinal()] = 28;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.FOGGY.ordinal()] = 29;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.SMOKY.ordinal()] = 30;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.FRIGID.ordinal()] = 31;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.HOT.ordinal()] = 32;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.HURRICANE.ordinal()] = 33;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.TROPICAL_STORM.ordinal()] = 34;
      } catch (NoSuchFieldError e) {}
      // Numbers 35 to 46 continue the same scheme for the remaining constants; each number is the
      // position in this list, not an ordinal.
      try {
         ids[Condition.RAINBOW_DRIZZLE.ordinal()] = 35;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.RAINBOW_LIGHT_RAIN.ordinal()] = 36;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.RAINBOW_MODERATE_RAIN.ordinal()] = 37;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.RAINBOW_HEAVY_RAIN.ordinal()] = 38;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.RAINBOW_INTENSE_RAIN.ordinal()] = 39;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.RAINBOW_EXTREME_RAIN.ordinal()] = 40;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.RAINBOW_LIGHT_SNOW.ordinal()] = 41;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.RAINBOW_MODERATE_SNOW.ordinal()] = 42;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.RAINBOW_HEAVY_SNOW.ordinal()] = 43;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.RAINBOW_LIGHT_MIXED.ordinal()] = 44;
      } catch (NoSuchFieldError e) {}
      try {
         ids[Condition.RAINBOW_MODERATE_MIXED.ordinal()] = 45;
      } catch (NoSuchFieldError e) {}
      try {
         // 46 is the last number, and each value from 1 to 46 is used once, so no two listed
         // constants share a lookup result.
         ids[Condition.RAINBOW_HEAVY_MIXED.ordinal()] = 46;
      } catch (NoSuchFieldError e) {}
      // The field is assigned only after all slots are set, so readers never see a partly filled
      // table.
      $SwitchMap$com$cysalix$weather$rainbow$ai$data$network$rest$model$response$Condition = ids;
   }
}
