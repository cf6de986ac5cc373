/*
 * Lists client platforms, each tied to a fixed integer code that a() returns.
 */
package unnamed;

public enum PlatformType implements j66 {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    private final int number;

    private PlatformType(int number) {
        this.number = number;
    }

    @Override
    public final int a() {
        return this.number;
    }

}
