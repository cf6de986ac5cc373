/*
 * Exposes a constant zero; its static initializer also asks for this class's class loader.
 */
package unnamed;

public abstract class LoaderInit {
    public static final int DEFAULT_VALUE;
    
    static {
        DEFAULT_VALUE = 0;
        LoaderInit.class.getClassLoader();
    }
}
