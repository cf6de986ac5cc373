/*
 * invoke returns a different object for each id: state holders, serialization helpers, fixed
 * default values, a registry, or the onboarding step list. The list and map serializers wrap
 * element or value serializers. The enum serializers map each constant to a serial name by
 * position. Most ids build a fresh object on every call, while ids 5, 6 and 21 return shared or
 * companion-supplied instances. Any id outside 0 to 28 yields a new FallbackHolder.
 */
package unnamed;

import android.os.Build;

import com.mapbox.geojson.Point;
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.MinuteForecast;
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.MinutelyForecast;
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType;

import java.lang.annotation.Annotation;
import java.util.UUID;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class ObjectFactory implements Function0 {
    public final byte id;

    public ObjectFactory(byte b) {
        this.id = b;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return new DefaultStateHolder();
            case 1:
                return new DefaultStateHolder();
            case 2:
                byte b = 1;
                // The same byte 1 is passed to both the map serializer and the collection wrapped
                // around it.
                return new ElementCollectionSerializer(new LinkedMapSerializer(JsonSerializersModule.INSTANCE, FloatValueSerializer.INSTANCE, b), b);
            case 3:
                // fromLngLat takes longitude first, so this point has longitude 12 and latitude
                // 23.
                return Point.fromLngLat(12.0d, 23.0d);
            case 4:
                return Boolean.FALSE;
            case 5:
                return SharedDefault.INSTANCE;
            case 6:
                MinuteForecastCompanion companion = MinuteForecast.Companion;
                return PrecipType.Companion.serializer();
            case 7:
                MinutelyForecastCompanion minutelyCompanion = MinutelyForecast.Companion;
                return new ElementCollectionSerializer(MinuteForecastSerializer.INSTANCE, (byte) 0);
            case 8:
                // Each call draws a new random UUID, so repeated invocations never share a value.
                return UUID.randomUUID();
            case 9:
                // The serial names pair with MoonPhase.values() by position, so both arrays must
                // keep the enum's length and order. Here that is eight names with one null
                // annotation slot each.
                return EnumSerializers.createEnumSerializer("com.cysalix.weather.rainbow.ai.data.network.rest.model.response.MoonPhase", MoonPhase.values(), new String[]{"New", "WaxingCrescent", "FirstQuarter", "WaxingGibbous", "Full", "WaningGibbous", "ThirdQuarter", "WaningCrescent"}, new Annotation[][]{null, null, null, null, null, null, null, null});
            case 10:
                return new LazyHolder();
            case 11:
                RegistryBuilder builder = new RegistryBuilder((byte) 0);
                SelectorFunction selector = new SelectorFunction((byte) 26);
                // The selector is registered under the Kotlin class of RegisteredBase, and build
                // freezes the registry returned to the caller.
                builder.register(Reflection.getOrCreateKotlinClass(RegisteredBase.class), selector);
                return builder.build();
            case 12:
                return EnumSerializers.createEnumSerializer("com.cysalix.weather.rainbow.ai.presentation.notification.NotifType", NotifType.values(), new String[]{"invest", "type_change", "category_change", "expired", "observation"}, new Annotation[][]{null, null, null, null, null});
            case 13:
                // Same Region element serializer as id 27, but with variant byte 0 instead of 1.
                return new ElementCollectionSerializer(Region.Companion.serializer(), (byte) 0);
            case 14:
                return new DefaultStateHolder();
            case 15:
                ListBackingStore listFactory = CollectionUtils.createDefault();
                // Step keys in display order. On API 33 and later the two notification-permission
                // steps go between the assist-intents activity step and the hobby step, giving 10
                // steps instead of 8.
                listFactory.add("onboarding_value_proposition");
                listFactory.add("onboarding_location_permission");
                listFactory.add("onboarding_system_location_permission");
                listFactory.add("onboarding_assist_intents_activity");
                if (Build.VERSION.SDK_INT >= 33) {
                    listFactory.add("onboarding_notif_permission");
                    listFactory.add("onboarding_system_notif_permission");
                }
                listFactory.add("onboarding_assist_intents_hobby");
                listFactory.add("onboarding_assist_intents_sensitivity");
                listFactory.add("onboarding_comments");
                listFactory.add("onboarding_paywall");
                ListBackingStore steps = CollectionUtils.markActive(listFactory);
                return new OnboardingSteps(steps);
            case 16:
                return new LazyController();
            case 17:
                return new ElementCollectionSerializer(PlaceEntryType.Companion.serializer(), (byte) 0);
            case 18:
                return EnumSerializers.createEnumSerializer("com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Place.Type", PlaceEntryType.values(), new String[]{"address", "region", "place", "country"}, new Annotation[][]{null, null, null, null});
            case 19:
                return EnumSerializers.createEnumSerializer("com.cysalix.weather.rainbow.ai.data.network.rest.model.response.PlaceType", LocationFieldType.values(), new String[]{"address", "district", "region", "country", "place"}, new Annotation[][]{null, null, null, null, null});
            case 20:
                return new ElementCollectionSerializer(PlaceSerializer.INSTANCE, (byte) 0);
            case 21:
                return ObservationKind.Companion.serializer();
            case 22:
                // Two serial names map by position onto ObservationKind.values(), so the enum must
                // list its constants in this same order.
                return EnumSerializers.createEnumSerializer("com.cysalix.weather.rainbow.ai.presentation.notification.PrecipStatus", ObservationKind.values(), new String[]{"start", "observation"}, new Annotation[][]{null, null});
            case 23:
                return EnumSerializers.createEnumSerializer("com.cysalix.weather.rainbow.ai.domain.model.PrecipType", PrecipType.values(), new String[]{"Rain", "Snow", "Mixed"}, new Annotation[][]{null, null, null});
            case 24:
                return new PairMapSerializer(JsonSerializersModule.INSTANCE, IntValueSerializer.INSTANCE);
            case 25:
                byte b2 = 0;
                return new ElementCollectionSerializer(RecordSerializer.INSTANCE, b2);
            case 26:
                return EnumSerializers.createEnumSerializer("com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Region", Region.values(), new String[]{"africa", "america", "asia", "australia", "india"}, new Annotation[][]{null, null, null, null, null});
            case 27:
                return new ElementCollectionSerializer(Region.Companion.serializer(), (byte) 1);
            case 28:
                return new ElementCollectionSerializer(CategoryOption.Companion.serializer(), (byte) 1);
            default:
                // Every unlisted id, including negative bytes, lands here.
                return new FallbackHolder();
        }
    }
}
