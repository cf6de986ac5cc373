/*
 * Maps paywall UI listener callbacks onto event objects sent to one Function1 callback: a close
 * action, paywall shown and closed, purchase failure and completion, and restore success and
 * failure each produce their own event. Other actions go to the default listener handling, and a
 * purchase ending in user cancellation produces nothing. Null arguments are rejected by the
 * getClass calls before any event is sent.
 */
package unnamed;

import android.content.Context;

import com.selnodex.errors.SelnodexError;
import com.selnodex.models.SelnodexPaywallProduct;
import com.selnodex.models.SelnodexProfile;
import com.selnodex.models.SelnodexPurchaseResult;
import com.selnodex.ui.SelnodexUI;
import com.selnodex.ui.listeners.SelnodexUiDefaultEventListener;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class SelnodexEventForwarder extends SelnodexUiDefaultEventListener {
    public final Function1 callback;

    public SelnodexEventForwarder(Function1 callback) {
        super();
        // getClass throws NullPointerException on a null callback, so construction fails instead
        // of each later event.
        callback.getClass();
        this.callback = callback;
    }

    @Override
    public final void onActionPerformed(SelnodexUI.Action action, Context context) {
        action.getClass();
        context.getClass();
        // Only Close is intercepted; every other action keeps the base class behaviour.
        if (action instanceof SelnodexUI.Action.Close) {
            callback.invoke(CloseActionEvent.INSTANCE);
            return;
        }
        super.onActionPerformed(action, context);
    }

    @Override
    public final void onPaywallClosed() {
        callback.invoke(PaywallClosedEvent.INSTANCE);
    }

    @Override
    public final void onPaywallShown(Context context) {
        context.getClass();
        callback.invoke(PaywallShownEvent.INSTANCE);
    }

    @Override
    public final void onPurchaseFailure(SelnodexError error, SelnodexPaywallProduct paywallProduct, Context context) {
        error.getClass();
        paywallProduct.getClass();
        context.getClass();
        // Only the error's message text is carried into the event.
        PurchaseFailedEvent event = new PurchaseFailedEvent(error.getMessage());
        callback.invoke(event);
    }

    @Override
    public final void onPurchaseFinished(SelnodexPurchaseResult purchaseResult, SelnodexPaywallProduct paywallProduct, Context context) {
        SelnodexPurchaseResult result = purchaseResult;
        SelnodexPaywallProduct product = paywallProduct;
        Context ctx = context;
        result.getClass();
        product.getClass();
        ctx.getClass();
        // Any result other than UserCanceled counts as completed; the event carries the product
        // id, and a null id makes requireNonNull throw NullPointerException.
        if (!(result instanceof SelnodexPurchaseResult.UserCanceled)) {
            String productId = Objects.requireNonNull(product.getProductDetails().getProductId());
            PurchaseCompletedEvent event = new PurchaseCompletedEvent(productId);
            callback.invoke(event);
        }
    }

    @Override
    public final void onRestoreFailure(SelnodexError error, Context context) {
        error.getClass();
        context.getClass();
        callback.invoke(RestoreFailedEvent.INSTANCE);
    }

    @Override
    public final void onRestoreSuccess(SelnodexProfile profile, Context context) {
        profile.getClass();
        context.getClass();
        callback.invoke(RestoreSuccessEvent.INSTANCE);
    }
}
