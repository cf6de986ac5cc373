/*
 * Implements Function0 with one invoke that returns one of many unrelated values, selected by the
 * index byte fixed at construction. The values include a boolean default, placeholders that throw
 * when no real provider was supplied, serializers for data-model classes and enums, a light color
 * scheme, extended colors and date formats. Cases that use new build a fresh object on every call,
 * so a caller that needs one shared instance must cache the result itself.
 */
package unnamed;

import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Condition;
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.CurrentWeather;
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.DailyForecast;
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.DayForecast;
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType;

import java.lang.annotation.Annotation;
import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.functions.Function0;

public final class ProviderFactory implements Function0 {
    /**
     * Any value outside 0 to 28, negative bytes included, falls to the default case and yields the
     * ForecastEntry serializer.
     */
    public final byte index;

    public ProviderFactory(byte b) {
        this.index = b;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return Boolean.FALSE;
            case 1:
                // A placeholder for a value that must be supplied by a caller, so invoking it
                // fails at once instead of returning a default.
                throw new IllegalStateException("No LocalAnalyticsManager provided");
            case 2:
                return DefaultValues.create();
            case 3:
                return new AppDefaults();
            case 4:
                return new AppTypography2();
            case 5:
                // Each list-style serializer wraps an element serializer with mode byte 0; cases 5
                // and 11 build equivalent serializers from the same element serializer.
                return new WrappingSerializer(CommonElementSerializer.INSTANCE, (byte) 0);
            case 6:
                return new WrappingSerializer(ListItemSerializer.INSTANCE, (byte) 0);
            case 7:
                return new WrappingSerializer(EntrySerializer.INSTANCE, (byte) 0);
            case 8:
                // The enum serializer is identified by the fully qualified serial name and covers
                // every AssistIntentCategory constant.
                return new NamedEnumSerializer("com.cysalix.weather.rainbow.ai.data.dataStore.model.AssistIntentCategory",
                        AssistIntentCategory.values());
            case 9:
                return new WrappingSerializer(IntentSerializer.INSTANCE, (byte) 0);
            case 10:
                return new WrappingSerializer(IntentEntrySerializer.INSTANCE, (byte) 0);
            case 11:
                return new WrappingSerializer(CommonElementSerializer.INSTANCE, (byte) 0);
            case 12:
                return new LocationPermissionHandler();
            case 13:
                return null;
            case 14:
                // The names give the serialized form of each Basin constant in declaration order,
                // so both arrays must match Basin.values() in length and order, with one null
                // annotation entry per constant.
                return EnumSerializerFactory.create("com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Basin",
                        Basin.values(),
                        new String[]{"australia", "east_pacific", "north_atlantic", "north_indian", "south_atlantic",
                        "south_indian", "south_pacific", "west_pacific"},
                        new Annotation[][]{null, null, null, null, null, null, null, null});
            case 15:
                // The arguments are positional, so their order must match the ThemeColorScheme
                // constructor parameter by parameter.
                return new ThemeColorScheme(
                        LightColorTokens.primary,
                        LightColorTokens.onPrimary,
                        LightColorTokens.primaryContainer,
                        LightColorTokens.onPrimaryContainer,
                        LightColorTokens.inversePrimary,
                        LightColorTokens.secondary,
                        LightColorTokens.onSecondary,
                        LightColorTokens.secondaryContainer,
                        LightColorTokens.onSecondaryContainer,
                        LightColorTokens.tertiary,
                        LightColorTokens.onTertiary,
                        LightColorTokens.tertiaryContainer,
                        LightColorTokens.onTertiaryContainer,
                        LightColorTokens.background,
                        LightColorTokens.onBackground,
                        LightColorTokens.surface,
                        LightColorTokens.onSurface,
                        LightColorTokens.surfaceVariant,
                        LightColorTokens.onSurfaceVariant,
                        LightColorTokens.primary,
                        LightColorTokens.inverseSurface,
                        LightColorTokens.inverseOnSurface,
                        LightColorTokens.error,
                        LightColorTokens.onError,
                        LightColorTokens.errorContainer,
                        LightColorTokens.onErrorContainer,
                        LightColorTokens.outline,
                        LightColorTokens.outlineVariant,
                        LightColorTokens.scrim,
                        LightColorTokens.surfaceBright,
                        LightColorTokens.surfaceDim,
                        LightColorTokens.surfaceContainer,
                        LightColorTokens.surfaceContainerHigh,
                        LightColorTokens.surfaceContainerHighest,
                        LightColorTokens.surfaceContainerLow,
                        LightColorTokens.surfaceContainerLowest,
                        LightColorTokens.primaryFixed,
                        LightColorTokens.primaryFixedDim,
                        LightColorTokens.onPrimaryFixed,
                        LightColorTokens.onPrimaryFixedVariant,
                        LightColorTokens.secondaryFixed,
                        LightColorTokens.secondaryFixedDim,
                        LightColorTokens.onSecondaryFixed,
                        LightColorTokens.onSecondaryFixedVariant,
                        LightColorTokens.tertiaryFixed,
                        LightColorTokens.tertiaryFixedDim,
                        LightColorTokens.onTertiaryFixed,
                        LightColorTokens.onTertiaryFixedVariant);
            case 16:
                // Colors are built either from packed ARGB longs or from the shared base and
                // contrast colors, followed by a final boolean flag, all in constructor order.
                return new ExtendedColors(
                        ColorUtils.fromArgb(4284612846L),
                        ColorUtils.fromArgb(4281794739L),
                        ColorUtils.fromArgb(4278442694L),
                        ColorUtils.fromArgb(4278290310L),
                        BasicColors.baseColor,
                        BasicColors.baseColor,
                        ColorUtils.fromArgb(4289724448L),
                        BasicColors.baseColor,
                        BasicColors.contrastColor,
                        BasicColors.contrastColor,
                        BasicColors.contrastColor,
                        BasicColors.baseColor,
                        true);
            case 17:
                return null;
            case 18:
                // The explicit throw keeps this branch from returning a value if fail ever returns
                // normally.
                RuntimeErrors.fail("Unexpected call to default provider");
                throw new KotlinNothingValueException();
            case 19:
                // Serialized condition names, which must line up one-to-one and in order with
                // Condition.values(), with one null annotation entry per constant.
                return EnumSerializerFactory.create("com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Condition",
                        Condition.values(),
                        new String[]{"Clear", "Haze", "MostlyClear", "PartlyCloudy", "SunFlurries", "SunShowers",
                        "Cloudy", "MostlyCloudy", "Rain", "HeavyRain", "Drizzle", "Flurries", "Windy", "Breezy",
                        "Blizzard", "BlowingSnow", "BlowingDust", "HeavySnow", "Snow", "Sleet", "FreezingDrizzle",
                        "FreezingRain", "Hail", "WintryMix", "IsolatedThunderstorms", "ScatteredThunderstorms",
                        "Thunderstorms", "StrongStorms", "Foggy", "Smoky", "Frigid", "Hot", "Hurricane",
                        "TropicalStorm", "RainbowDrizzle", "RainbowLightRain", "RainbowModerateRain",
                        "RainbowHeavyRain", "RainbowIntenseRain", "RainbowExtremeRain", "RainbowLightSnow",
                        "RainbowModerateSnow", "RainbowHeavySnow", "RainbowLightMixed", "RainbowModerateMixed",
                        "RainbowHeavyMixed"},
                        new Annotation[][]{null, null, null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        null});
            case 20:
                // Returned as a boxed Float, because invoke returns Object.
                return 1.0F;
            case 21:
                return Condition.Companion.serializer();
            case 22:
                return PrecipType.Companion.serializer();
            case 23: {
                // Reading CurrentWeather.Companion makes the JVM initialize CurrentWeather before
                // the shared Condition serializer is returned; cases 24 to 26 do the same for
                // their own classes.
                CurrentWeatherCompanion currentWeatherCompanion = CurrentWeather.Companion;
                return Condition.Companion.serializer();
            }
            case 24: {
                DailyForecastCompanion dailyForecastCompanion = DailyForecast.Companion;
                return new WrappingSerializer(DayForecastSerializer.INSTANCE, (byte) 0);
            }
            case 25: {
                DayForecastCompanion dayForecastCompanion = DayForecast.Companion;
                return Condition.Companion.serializer();
            }
            case 26: {
                DayForecastCompanion dayForecastCompanion = DayForecast.Companion;
                return DayPeriod.Companion.serializer();
            }
            case 27:
                // A new SimpleDateFormat is built on each call, so instances are not shared across
                // threads, and the default locale is read at call time. In an English locale this
                // pattern gives "Monday, 5", and case 28 drops the weekday to give ", 5".
                return new SimpleDateFormat("EEEE, d", Locale.getDefault());
            case 28:
                return new SimpleDateFormat(", d", Locale.getDefault());
            default:
                return ForecastEntry.Companion.serializer();
        }
    }
}
