/*
 * Builds first-run user settings from the device: the 24-hour clock follows the system setting,
 * units switch to imperial when WidgetUtils.isUserInUs is true, and a serializer accessor is
 * provided.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.format.DateFormat;

public final class SettingsDefaults {

    public static UserSettings createSettings(Context context) {
        // isUserInUs is queried separately for each unit; the theme is light below SDK 29 and
        // system from 29 on.
        return new UserSettings(
                DateFormat.is24HourFormat(context),
                WidgetUtils.isUserInUs(context),
                "m/s",
                WidgetUtils.isUserInUs(context) ? "inches" : "mm",
                Build.VERSION.SDK_INT < 29 ? "light" : "system",
                false,
                WidgetUtils.isUserInUs(context) ? "fahrenheit" : "celsius",
                WidgetUtils.isUserInUs(context) ? "inches" : "mm",
                "rainbow",
                false,
                false,
                false,
                false,
                false,
                false,
                true,
                false,
                null,
                true);
    }

    public final KSerializerType serializer() {
        return UserSettingsDataStoreSerializer.INSTANCE;
    }
}
