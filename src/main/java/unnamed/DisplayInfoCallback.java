/*
 * Listens for telephony display info changes and forwards to the monitor one of two network type
 * values, chosen from the override network type.
 */
package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final NetworkTypeMonitor monitor;

    public DisplayInfoCallback(NetworkTypeMonitor networkTypeMonitor) {
        this.monitor = networkTypeMonitor;
    }

    /**
     * The monitor receives a value on every call, even when it equals the previous one.
     */
    public final void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
        boolean z = true;
        // override types 3, 4 and 5 are reported as 10, everything else as 5
        if (overrideNetworkType != 3 && overrideNetworkType != 4 && overrideNetworkType != 5) {
            z = false;
        }
        this.monitor.updateNetworkType(z ? 10 : 5);
    }
}
