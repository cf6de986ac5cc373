/*
 * Forwards a new state value to the wrapped state holder, but only after the ensureMutable check
 * passes.
 */
package unnamed;

public final class StateUpdater extends StateUpdaterBase {

    public final void dispatchState(StateValue newValue) {
        ensureMutable();
        StateHolder.applyState((StateHolder) this.instance, newValue);
    }

    public StateUpdater(StateMessage message) {
        super(message);
    }

}
