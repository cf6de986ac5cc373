/*
 * Tracks connectivity changes by registering a broadcast receiver when tracking starts and
 * unregistering it when tracking stops. Subclasses handle each change in onConnectivityChanged and
 * may override createIntentFilter to add actions.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class ConnectivityTracker extends ConnectivityReceiverBase {
    /**
     * Created once per tracker, so stopTracking unregisters the same instance that startTracking
     * registered.
     */
    public final ConnectivityReceiver receiver = new ConnectivityReceiver(this, (byte) 2);

    public ConnectivityTracker(Context context, StateHolder4 stateHolder) {
        super(context, stateHolder);
    }

    
    /**
     * Called again on each startTracking, so a fresh filter is built for every registration.
     */
    public IntentFilter createIntentFilter() {
        IntentFilter result = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");


        return result;
    }
    
    
    public abstract void onConnectivityChanged(Intent intent);
    
            
    @Override
    public final void startTracking() {
        Logger logger = LogManager.get();
        logger.debug(ConnectivityLogTag.TAG, getClass().getSimpleName().concat(": registering receiver"));
        ((Context) context).registerReceiver(receiver, createIntentFilter());
    }

    /**
     * Android throws IllegalArgumentException if this receiver is not currently registered, so
     * call this only after startTracking.
     */
    @Override
    public final void stopTracking() {
        LogManager.get().debug(ConnectivityLogTag.TAG, getClass().getSimpleName().concat(": unregistering receiver"));

        ((Context) context).unregisterReceiver(receiver);

    }

}
