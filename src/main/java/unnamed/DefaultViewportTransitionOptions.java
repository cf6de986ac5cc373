/*
 * Stateless value type: every instance equals every other, so the constant hash code 3500 stays
 * consistent with equals, and toString reports maxDurationMs=3500.
 */
package unnamed;

public final class DefaultViewportTransitionOptions {
    @Override
    public final boolean equals(Object other) {
        if (other instanceof DefaultViewportTransitionOptions) {
            return true;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return 3500;
    }

    @Override
    public final String toString() {
        return "DefaultViewportTransitionOptions(maxDurationMs=3500)";
    }
}
