/*
 * Maps each PrecipType ordinal to a switch label: 1 for Rain, 2 for Snow and 3 for Mixed. Any
 * other constant keeps the default 0.
 */
package unnamed;

import com.cysalix.weather.rainbow.ai.domain.model.PrecipType;

public abstract class PrecipTypeSwitchMap {
   public static final int[] $SwitchMap$com$cysalix$weather$rainbow$ai$domain$model$PrecipType;

   static {
      int[] ordinals = new int[PrecipType.values().length];
      // Each assignment is guarded on its own, so a constant absent at run time leaves its slot at
      // 0 instead of failing class initialisation.
      try {
         ordinals[PrecipType.Rain.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         ordinals[PrecipType.Snow.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         ordinals[PrecipType.Mixed.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$cysalix$weather$rainbow$ai$domain$model$PrecipType = ordinals;
   }
}
