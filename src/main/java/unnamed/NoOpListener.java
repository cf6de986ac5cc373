/*
 * CallbackListener whose onEvent does nothing with the event it receives.
 */
package unnamed;

public final class NoOpListener implements CallbackListener {

    @Override
    public final void onEvent(CallbackEvent event) {

    }
}
