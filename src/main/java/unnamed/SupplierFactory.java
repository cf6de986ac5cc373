/*
 * Hands out a preset value, picked by a single byte code, each time the object is invoked as a
 * no-argument Kotlin function. The constructor fixes the code once, and invoke() switches on it.
 * Depending on the code it returns a fresh object, a shared instance, Unit, null, an immutable
 * list of drawable resource ids, or an enum serializer. The field is final, so one instance yields
 * the same branch on every call. Codes 0 through 28 have their own cases, and every other value
 * falls to the default.
 */
package unnamed;

import com.cysalix.weather.rainbow.ai.R;
import com.cysalix.weather.rainbow.ai.domain.model.SubscriptionSpot;

import java.lang.annotation.Annotation;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implements the raw Function0 interface, so invoke() returns Object and callers must cast the
 * result to the type their code expects for the code they chose.
 */
public final class SupplierFactory implements Function0 {
    /**
     * Chooses the branch in invoke() and is never reassigned. Since a byte ranges from -128 to
     * 127, any value outside 0 to 28, negatives included, reaches the default branch.
     */
    public final byte kind;

    /**
     * Stores the byte as given with no range check. An unknown code is not rejected here; it
     * quietly produces the SubscriptionSpot serializer when invoke() runs.
     */
    public SupplierFactory(byte b) {
        this.kind = b;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new RippleConfiguration();
            case 1:
                CompositionKey compositionKey = LocalKeys.key;
                return NoOpValue.INSTANCE;
            case 2:
                // Wraps a new, empty LinkedHashMap, which keeps insertion order for any entries
                // added to it later.
                return new StringMapHolder(new LinkedHashMap());
            case 3:
                // Codes 3, 8, 18 and 19 all return null, so a caller using any of them must handle
                // a null result instead of assuming an object.
                return null;
            case 4:
                // Codes 4 and 5 both return the Kotlin Unit singleton, the value a Kotlin function
                // yields when it has nothing meaningful to return.
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            case 6:
                // Puts two different objects into the pair, whereas codes 27 and 28 put the same
                // JsonSerializersModule reference in both positions.
                return new SerializerPair(JsonSerializersModule.INSTANCE, ElementSerializers.INSTANCE);
            case 7:
                // Builds a new IntValue with 0 on each call, so callers never share one between
                // invocations.
                return new IntValue(0);
            case 8:
                return null;
            case 9:
                return new LocationPermissionHandler();
            case 10:
                // Sixty drawable ids, frames 00000 through 00059, listed in ascending order; the
                // list keeps the order of the array literal.
                return ListFactory.listOf(new Integer[]{R.drawable.rain_loop_00000, R.drawable.rain_loop_00001, R.drawable.rain_loop_00002, R.drawable.rain_loop_00003, R.drawable.rain_loop_00004, R.drawable.rain_loop_00005, R.drawable.rain_loop_00006, R.drawable.rain_loop_00007, R.drawable.rain_loop_00008, R.drawable.rain_loop_00009, R.drawable.rain_loop_00010, R.drawable.rain_loop_00011, R.drawable.rain_loop_00012, R.drawable.rain_loop_00013, R.drawable.rain_loop_00014, R.drawable.rain_loop_00015, R.drawable.rain_loop_00016, R.drawable.rain_loop_00017, R.drawable.rain_loop_00018, R.drawable.rain_loop_00019, R.drawable.rain_loop_00020, R.drawable.rain_loop_00021, R.drawable.rain_loop_00022, R.drawable.rain_loop_00023, R.drawable.rain_loop_00024, R.drawable.rain_loop_00025, R.drawable.rain_loop_00026, R.drawable.rain_loop_00027, R.drawable.rain_loop_00028, R.drawable.rain_loop_00029, R.drawable.rain_loop_00030, R.drawable.rain_loop_00031, R.drawable.rain_loop_00032, R.drawable.rain_loop_00033, R.drawable.rain_loop_00034, R.drawable.rain_loop_00035, R.drawable.rain_loop_00036, R.drawable.rain_loop_00037, R.drawable.rain_loop_00038, R.drawable.rain_loop_00039, R.drawable.rain_loop_00040, R.drawable.rain_loop_00041, R.drawable.rain_loop_00042, R.drawable.rain_loop_00043, R.drawable.rain_loop_00044, R.drawable.rain_loop_00045, R.drawable.rain_loop_00046, R.drawable.rain_loop_00047, R.drawable.rain_loop_00048, R.drawable.rain_loop_00049, R.drawable.rain_loop_00050, R.drawable.rain_loop_00051, R.drawable.rain_loop_00052, R.drawable.rain_loop_00053, R.drawable.rain_loop_00054, R.drawable.rain_loop_00055, R.drawable.rain_loop_00056, R.drawable.rain_loop_00057, R.drawable.rain_loop_00058, R.drawable.rain_loop_00059});
            case 11:
                // The snow list is twice as long as the rain one: 120 ids, frames 00000 through
                // 00119, again in ascending order.
                return ListFactory.listOf(new Integer[]{R.drawable.snow_loop_00000, R.drawable.snow_loop_00001, R.drawable.snow_loop_00002, R.drawable.snow_loop_00003, R.drawable.snow_loop_00004, R.drawable.snow_loop_00005, R.drawable.snow_loop_00006, R.drawable.snow_loop_00007, R.drawable.snow_loop_00008, R.drawable.snow_loop_00009, R.drawable.snow_loop_00010, R.drawable.snow_loop_00011, R.drawable.snow_loop_00012, R.drawable.snow_loop_00013, R.drawable.snow_loop_00014, R.drawable.snow_loop_00015, R.drawable.snow_loop_00016, R.drawable.snow_loop_00017, R.drawable.snow_loop_00018, R.drawable.snow_loop_00019, R.drawable.snow_loop_00020, R.drawable.snow_loop_00021, R.drawable.snow_loop_00022, R.drawable.snow_loop_00023, R.drawable.snow_loop_00024, R.drawable.snow_loop_00025, R.drawable.snow_loop_00026, R.drawable.snow_loop_00027, R.drawable.snow_loop_00028, R.drawable.snow_loop_00029, R.drawable.snow_loop_00030, R.drawable.snow_loop_00031, R.drawable.snow_loop_00032, R.drawable.snow_loop_00033, R.drawable.snow_loop_00034, R.drawable.snow_loop_00035, R.drawable.snow_loop_00036, R.drawable.snow_loop_00037, R.drawable.snow_loop_00038, R.drawable.snow_loop_00039, R.drawable.snow_loop_00040, R.drawable.snow_loop_00041, R.drawable.snow_loop_00042, R.drawable.snow_loop_00043, R.drawable.snow_loop_00044, R.drawable.snow_loop_00045, R.drawable.snow_loop_00046, R.drawable.snow_loop_00047, R.drawable.snow_loop_00048, R.drawable.snow_loop_00049, R.drawable.snow_loop_00050, R.drawable.snow_loop_00051, R.drawable.snow_loop_00052, R.drawable.snow_loop_00053, R.drawable.snow_loop_00054, R.drawable.snow_loop_00055, R.drawable.snow_loop_00056, R.drawable.snow_loop_00057, R.drawable.snow_loop_00058, R.drawable.snow_loop_00059, R.drawable.snow_loop_00060, R.drawable.snow_loop_00061, R.drawable.snow_loop_00062, R.drawable.snow_loop_00063, R.drawable.snow_loop_00064, R.drawable.snow_loop_00065, R.drawable.snow_loop_00066, R.drawable.snow_loop_00067, R.drawable.snow_loop_00068, R.drawable.snow_loop_00069, R.drawable.snow_loop_00070, R.drawable.snow_loop_00071, R.drawable.snow_loop_00072, R.drawable.snow_loop_00073, R.drawable.snow_loop_00074, R.drawable.snow_loop_00075, R.drawable.snow_loop_00076, R.drawable.snow_loop_00077, R.drawable.snow_loop_00078, R.drawable.snow_loop_00079, R.drawable.snow_loop_00080, R.drawable.snow_loop_00081, R.drawable.snow_loop_00082, R.drawable.snow_loop_00083, R.drawable.snow_loop_00084, R.drawable.snow_loop_00085, R.drawable.snow_loop_00086, R.drawable.snow_loop_00087, R.drawable.snow_loop_00088, R.drawable.snow_loop_00089, R.drawable.snow_loop_00090, R.drawable.snow_loop_00091, R.drawable.snow_loop_00092, R.drawable.snow_loop_00093, R.drawable.snow_loop_00094, R.drawable.snow_loop_00095, R.drawable.snow_loop_00096, R.drawable.snow_loop_00097, R.drawable.snow_loop_00098, R.drawable.snow_loop_00099, R.drawable.snow_loop_00100, R.drawable.snow_loop_00101, R.drawable.snow_loop_00102, R.drawable.snow_loop_00103, R.drawable.snow_loop_00104, R.drawable.snow_loop_00105, R.drawable.snow_loop_00106, R.drawable.snow_loop_00107, R.drawable.snow_loop_00108, R.drawable.snow_loop_00109, R.drawable.snow_loop_00110, R.drawable.snow_loop_00111, R.drawable.snow_loop_00112, R.drawable.snow_loop_00113, R.drawable.snow_loop_00114, R.drawable.snow_loop_00115, R.drawable.snow_loop_00116, R.drawable.snow_loop_00117, R.drawable.snow_loop_00118, R.drawable.snow_loop_00119});
            case 12:
                // Sixty ids, frames 00000 through 00059, the same length as the rain list.
                return ListFactory.listOf(new Integer[]{R.drawable.lightning_loop_00000, R.drawable.lightning_loop_00001, R.drawable.lightning_loop_00002, R.drawable.lightning_loop_00003, R.drawable.lightning_loop_00004, R.drawable.lightning_loop_00005, R.drawable.lightning_loop_00006, R.drawable.lightning_loop_00007, R.drawable.lightning_loop_00008, R.drawable.lightning_loop_00009, R.drawable.lightning_loop_00010, R.drawable.lightning_loop_00011, R.drawable.lightning_loop_00012, R.drawable.lightning_loop_00013, R.drawable.lightning_loop_00014, R.drawable.lightning_loop_00015, R.drawable.lightning_loop_00016, R.drawable.lightning_loop_00017, R.drawable.lightning_loop_00018, R.drawable.lightning_loop_00019, R.drawable.lightning_loop_00020, R.drawable.lightning_loop_00021, R.drawable.lightning_loop_00022, R.drawable.lightning_loop_00023, R.drawable.lightning_loop_00024, R.drawable.lightning_loop_00025, R.drawable.lightning_loop_00026, R.drawable.lightning_loop_00027, R.drawable.lightning_loop_00028, R.drawable.lightning_loop_00029, R.drawable.lightning_loop_00030, R.drawable.lightning_loop_00031, R.drawable.lightning_loop_00032, R.drawable.lightning_loop_00033, R.drawable.lightning_loop_00034, R.drawable.lightning_loop_00035, R.drawable.lightning_loop_00036, R.drawable.lightning_loop_00037, R.drawable.lightning_loop_00038, R.drawable.lightning_loop_00039, R.drawable.lightning_loop_00040, R.drawable.lightning_loop_00041, R.drawable.lightning_loop_00042, R.drawable.lightning_loop_00043, R.drawable.lightning_loop_00044, R.drawable.lightning_loop_00045, R.drawable.lightning_loop_00046, R.drawable.lightning_loop_00047, R.drawable.lightning_loop_00048, R.drawable.lightning_loop_00049, R.drawable.lightning_loop_00050, R.drawable.lightning_loop_00051, R.drawable.lightning_loop_00052, R.drawable.lightning_loop_00053, R.drawable.lightning_loop_00054, R.drawable.lightning_loop_00055, R.drawable.lightning_loop_00056, R.drawable.lightning_loop_00057, R.drawable.lightning_loop_00058, R.drawable.lightning_loop_00059});
            case 13:
                return new EmptyStateFactory();
            case 14:
                return new RetryStateFactory();
            case 15:
                // Codes 15, 16 and 17 differ only in the argument passed to the same call: 18, 16
                // and 14 respectively.
                return ColorUtils.ofSize(18);
            case 16:
                return ColorUtils.ofSize(16);
            case 17:
                return ColorUtils.ofSize(14);
            case 18:
                return null;
            case 19:
                return null;
            case 20:
                // Returns the shared Defaults.INSTANCE, so every caller of code 20 gets the same
                // reference.
                return Defaults.INSTANCE;
            case 21:
                // Passes the qualified StormBasin name, the StormBasin constants, eight serial
                // names and eight null annotation slots. The names and the annotation slots line
                // up one to one by position.
                return CrossAxisAlignment.createEnumSerializer("com.cysalix.weather.rainbow.ai.presentation.notification.StormBasin", StormBasin.values(), new String[]{"australia", "east_pacific", "north_atlantic", "north_indian", "south_atlantic", "south_indian", "south_pacific", "west_pacific"}, new Annotation[][]{null, null, null, null, null, null, null, null});
            case 22:
                // Codes 22 and 23 make the identical companion serializer call, so either code can
                // be used for the same result.
                return HurricaneCategory.Companion.serializer();
            case 23:
                return HurricaneCategory.Companion.serializer();
            case 24:
                return StormBasin.Companion.serializer();
            case 25:
                return SeverityLevel.Companion.serializer();
            case 26:
                // Pairs the StormType qualified name with HurricaneCategory.values(), plus four
                // serial names, each with its own null annotation slot.
                return CrossAxisAlignment.createEnumSerializer("com.cysalix.weather.rainbow.ai.presentation.notification.StormType", HurricaneCategory.values(), new String[]{"I", "TD", "TS", "HU"}, new Annotation[][]{null, null, null, null});
            case 27:
                // Reads the module into a local once so that both slots of the pair receive the
                // identical reference; code 28 does the same under another local name.
                JsonSerializersModule Default = JsonSerializersModule.INSTANCE;
                return new SerializerPair(Default, Default);
            case 28:
                JsonSerializersModule defaultModule = JsonSerializersModule.INSTANCE;
                return new SerializerPair(defaultModule, defaultModule);
            default:
                // Reached for every code not listed above, negative bytes included. Builds the
                // SubscriptionSpot enum serializer with five serial names and five matching null
                // annotation slots.
                return CrossAxisAlignment.createEnumSerializer("com.cysalix.weather.rainbow.ai.domain.model.SubscriptionSpot", SubscriptionSpot.values(), new String[]{"SPECIAL_OFFER", "ONBOARDING", "PLAYER_PROMO_BUTTON", "HURRICANE_MAP_BUTTON", "DEFAULT"}, new Annotation[][]{null, null, null, null, null});
        }
    }
}
