/*
 * Supplies one lazily built default value, chosen by the mode byte fixed at construction.
 * Depending on mode, invoke returns a serializer, a Dp value, true, null, or a preference key with
 * a fixed name. Most branches build a new object on each call rather than caching it.
 */
package unnamed;

import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Condition;
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.HourForecast;
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.HourlyForecast;
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

public final class DefaultValueSupplier implements Function0 {
   /**
    * Selects the branch in invoke; any value outside 0 to 28 falls to the default preference key.
    */
   public final byte mode;

   public DefaultValueSupplier(byte mode) {
      this.mode = mode;
   }

   @Override
   public final Object invoke() {
      switch(this.mode) {
      case 0:
         // The serial names "select" and "slider" are paired by position with
         // DonationConfigType.values(), so the array order must follow the enum's declaration
         // order.
         return EnumSerializers.createEnumSerializer("com.cysalix.weather.rainbow.ai.data.config.model.DonationConfig.Type", DonationConfigType.values(), new String[]{"select", "slider"}, new Annotation[][]{null, null});
      case 1:
         // Serializes a list of maps whose keys use MapKeySerializer and whose values use the
         // PrecipType serializer.
         return new ListOfSerializer(new MapLikeSerializer(MapKeySerializer.INSTANCE, PrecipType.Companion.serializer(), (byte)1), (byte)0);
      case 2:
         CompositionKey key = CompositionLocals.LOCAL;
         return DefaultEntry.INSTANCE;
      case 3:
         return new DpValue(0.0F);
      case 4:
         // Lists are serialized element by element with the companion serializer of
         // LocationFieldType.
         return new ListOfSerializer(LocationFieldType.Companion.serializer(), (byte)0);
      case 5:
         return new ListOfSerializer(ElementSerializer.INSTANCE, (byte)0);
      case 6:
         HourForecastCompanion hourCompanion = HourForecast.Companion;
         return Condition.Companion.serializer();
      case 7:
         HourlyForecastCompanion hourlyCompanion = HourlyForecast.Companion;
         return new ListOfSerializer(HourForecastSerializer.INSTANCE, (byte)0);
      case 8:
         CompositionKey foundationKey = androidx.compose.foundation.e.a;
         return FoundationDefault.INSTANCE;
      case 9:
         // Mode 9 has no default value and yields null.
         return null;
      case 10:
         return new DpValue(48.0F);
      case 11:
         return Boolean.valueOf(true);
      case 12:
         // Modes 12 through 28 and the default each return a new PrefKey named by the literal, so
         // two calls give equal-named but separate key objects.
         return new PrefKey("onboarding_state");
      case 13:
         return new PrefKey("user_communication_flows_closed");
      case 14:
         return new PrefKey("current_location");
      case 15:
         return new PrefKey("soft_update_version");
      case 16:
         return new PrefKey("assist_intents");
      case 17:
         return new PrefKey("assist_user_intents");
      case 18:
         return new PrefKey("assist_insights");
      case 19:
         return new PrefKey("new_design_rating");
      case 20:
         return new PrefKey("session_start_at");
      case 21:
         return new PrefKey("session_end_at");
      case 22:
         return new PrefKey("debug_connection_delay");
      case 23:
         return new PrefKey("whats_new_feature_shown");
      case 24:
         return new PrefKey("debug_is_update_events_disabled");
      case 25:
         return new PrefKey("debug_disable_update_tiles");
      case 26:
         return new PrefKey("forecast");
      case 27:
         return new PrefKey("debug_notification_segment");
      case 28:
         return new PrefKey("debug_assist_segment");
      default:
         return new PrefKey("debug_is_show_widget_refresh_date");
      }
   }
}
