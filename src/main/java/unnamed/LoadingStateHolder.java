/*
 * Tracks whether loading is under way and runs refreshes through a LoadingSource. isBusy is true
 * while either the active or the pending flag in BusyFlags holds true, and reset clears only
 * pending. refresh chains a ToggleSuspendLambda into a RefreshBlock, wraps that with the request
 * and source in a SourceBlock, and hands it to ContextUtils.runScoped under the caller's
 * continuation.
 */
package unnamed;

import kotlin.Unit;

public final class LoadingStateHolder {
    public ContinuationWrapper pendingJob;
    public final LoadingSource source;
    public final BusyFlags flags;

    public LoadingStateHolder(LoadingSource source) {
        this.source = source;
        this.flags = new BusyFlags(Boolean.FALSE);
    }

    public final void reset() {
        this.flags.pending.setValue(Boolean.FALSE);
    }

    public final boolean isBusy() {
        BusyFlags busyFlags = this.flags;
        return ((Boolean) busyFlags.active.getValue()).booleanValue() || ((Boolean) busyFlags.pending.getValue()).booleanValue();
    }

    public final Object refresh(RefreshRequest request, TaskContinuation continuation) {
        ToggleSuspendLambda toggle = new ToggleSuspendLambda(this, null, (byte) 1);
        RefreshBlock block = new RefreshBlock(this, toggle, request, null);
        LoadingSource loadingSource = this.source;
        loadingSource.getClass();
        Object result = ContextUtils.runScoped(new SourceBlock(request, loadingSource, block, null, (byte) 2), continuation);
        // COROUTINE_SUSPENDED means the work will finish later, so the marker goes back to the
        // caller; any other result ends the call at once with Unit.
        if (result == SuspendMarker.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
