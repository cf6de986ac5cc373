/*
 * Applies a captured schedule change to a Presenter when run: it prepares the current schedule,
 * sets the offset, applies the update with the stored deadline and records the run in Stats, in
 * that order.
 */
package unnamed;

public final class DeferredUpdate implements Runnable
{
    public final Schedule current;
    public final long deadline;
    public final long offset;
    public final Presenter owner;
    public final boolean retainOffset;
    public final Schedule update;
    
    public DeferredUpdate(final Presenter owner, final Schedule current, final long offset, final long deadline, final boolean retainOffset, final Schedule update) {
        this.owner = owner;
        this.current = current;
        this.offset = offset;
        this.deadline = deadline;
        this.retainOffset = retainOffset;
        this.update = update;
    }
    
    @Override
    public final void run() {
        final Presenter owner = this.owner;
        final Schedule current = this.current;
        owner.prepare(current);
        owner.setOffset(this.offset, false);
        Presenter.applyUpdate(owner, current, this.deadline, true, this.retainOffset);
        Stats.recordRun();
        // The second schedule, update, is used only when DEFER_UPDATES is on, to apply a fallback
        // after the main update.
        if (((Flags)owner.context).settings.isEnabled(null, Flag.DEFER_UPDATES)) {
            Presenter.applyFallback(owner, current, this.update);
        }
    }
}
