/*
 * Lists four install sources, each with a fixed number that toString returns as decimal text.
 */
package unnamed;

import androidx.annotation.NonNull;

public enum InstallSource {
    DEVELOPER(1),
    USER_SIDELOAD(2),
    TEST_DISTRIBUTION(3),
    APP_STORE(4);

    private final int id;

    InstallSource(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }

    @NonNull
    @Override
    public final String toString() {
        return Integer.toString(id);
    }
}
