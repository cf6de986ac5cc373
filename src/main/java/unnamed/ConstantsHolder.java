/*
 * Holds one zero constant; its static block only requests the class loader.
 */
package unnamed;

public abstract class ConstantsHolder {

    public static final int DEFAULT_VALUE = 0;

    static {
        ConstantsHolder.class.getClassLoader();
    }
}
