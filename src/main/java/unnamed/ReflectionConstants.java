/*
 * Holds a one-element array containing Bundle.class and a Pool created with 0.
 */
package unnamed;

import android.os.Bundle;

public abstract class ReflectionConstants {
    public static final Class[] BUNDLE_CLASSES = {Bundle.class};
    public static final Pool NO_OP_HOLDER = new Pool(0);
}
