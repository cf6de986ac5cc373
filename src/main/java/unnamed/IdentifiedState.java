/*
 * Passes a UUID, a StateSpec and a LinkedHashSet straight to IdentifiedStateBase, adding no logic.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.UUID;

public final class IdentifiedState extends IdentifiedStateBase
{
    public IdentifiedState(final UUID uuid, final StateSpec stateSpec, final LinkedHashSet set) {
        super(uuid, stateSpec, set);
    }
}
