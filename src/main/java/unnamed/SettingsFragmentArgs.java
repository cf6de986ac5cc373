/*
 * Navigation arguments holding one flag, askLocationPermission. fromBundle reads it from a Bundle,
 * and equality, hashing and printing use that flag alone.
 */
package unnamed;

import android.os.Bundle;

public final class SettingsFragmentArgs implements NavigationArgs {

    public final boolean askLocationPermission;

    public SettingsFragmentArgs(boolean askLocationPermission) {
        this.askLocationPermission = askLocationPermission;
    }

    public static final SettingsFragmentArgs fromBundle(Bundle bundle) {
        // Sets the class loader before reading; a null bundle throws NullPointerException here.
        bundle.setClassLoader(SettingsFragmentArgs.class.getClassLoader());
        // A missing "ask_location_permission" key yields false; a present key yields its stored
        // boolean.
        boolean askLocationPermission = bundle.containsKey("ask_location_permission") ? bundle.getBoolean("ask_location_permission") : false;
        return new SettingsFragmentArgs(askLocationPermission);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any non-SettingsFragmentArgs object, including null, is unequal.
        return other instanceof SettingsFragmentArgs && (this.askLocationPermission == ((SettingsFragmentArgs) other).askLocationPermission);
    }

    public final int hashCode() {
        return Boolean.hashCode(this.askLocationPermission);
    }

    public final String toString() {
        boolean z = this.askLocationPermission;
        StringBuilder sb = new StringBuilder();
        // Example output: SettingsFragmentArgs(askLocationPermission=true).
        sb.append("SettingsFragmentArgs(askLocationPermission=");
        sb.append(z);
        sb.append(")");
        return sb.toString();
    }
}
