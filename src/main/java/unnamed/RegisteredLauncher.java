/*
 * A launcher tied to a key in a ResultRegistry. launch looks up the request code stored for the
 * key, records the key in launchedKeys, and passes the request code, contract and input to the
 * registry's onLaunch. If onLaunch throws, the key is removed again before the exception
 * propagates, so a failed launch leaves no entry behind. unregister delegates to the registry by
 * key.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class RegisteredLauncher extends ResultLauncher {
    public final ResultContract contract;
    public final String key;
    /**
     * Only chooses a branch in launch, and both branches do the same work.
     */
    public final byte mode;
    public final ResultRegistry registry;

    public RegisteredLauncher(ResultRegistry registry, String str, ResultContract contract, byte i) {
        super();
        this.mode = i;
        this.registry = registry;
        this.key = str;
        this.contract = contract;
    }

    @Override
    public final void launch(Object obj) {
        byte mode = this.mode;
        ResultContract contract = this.contract;
        String str = this.key;
        ResultRegistry registry = this.registry;
        switch (mode) {
            case 0: {
                LinkedHashMap linkedHashMap = registry.keyToRequestCode;
                ArrayList arrayList = registry.launchedKeys;
                Object requestCode = linkedHashMap.get(str);
                // A key with no request code was never registered or has been unregistered, and
                // the error helper is called instead of launching. Example: with the key mapped to
                // 65537, onLaunch receives 65537.
                if (requestCode != null) {
                    int intValue = ((Number) requestCode).intValue();
                    // The key is added before onLaunch and removed only on an exception, so after
                    // a successful launch it stays in launchedKeys.
                    arrayList.add(str);
                    try {
                        registry.onLaunch(intValue, contract, obj);
                    } catch (Exception e) {
                        // Rolls back the entry added above so that a launch that failed is not
                        // recorded as launched.
                        arrayList.remove(str);
                        throw e;
                    }
                } else {
                    ErrorHelper.throwIllegalState("Attempting to launch an unregistered ActivityResultLauncher with contract ", contract,
                            " and input ", obj,
                            ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                }
                return;
            }
            default: {
                ArrayList arrayList = registry.launchedKeys;
                Object requestCode = registry.keyToRequestCode.get(str);
                if (requestCode != null) {
                    int intValue = ((Number) requestCode).intValue();
                    arrayList.add(str);
                    try {
                        registry.onLaunch(intValue, contract, obj);
                    } catch (Exception e) {
                        arrayList.remove(str);
                        throw e;
                    }
                } else {
                    ErrorHelper.throwIllegalState("Attempting to launch an unregistered ActivityResultLauncher with contract ", contract,
                            " and input ", obj,
                            ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                }
                return;
            }
        }
    }

    public void unregister() {
        this.registry.unregister(this.key);
    }
}
