/*
 * Wraps the timeline held in b and changes one lookup, chosen by the constructor. The one-argument
 * form adjusts each period according to a check on its window, made with a scratch window. The
 * two-argument form writes the stored item into every window it returns. The remaining lookup in
 * each mode goes straight to the parent.
 */
package unnamed;

public final class WrappedTimeline extends mt2 {
    // 0: checks each period against a scratch window, 1: attaches the stored item to every window
    public final byte mode;
    public final Object extra;

    public WrappedTimeline(b28 timeline) {
        super(timeline);
        this.mode = 0;
        this.extra = new v18();
    }

    @Override
    public u18 f(int periodIndex, u18 period, boolean flag) {
        switch (this.mode) {
            case 0:
                u18 result = this.b.f(periodIndex, period, flag);
                b28 timeline = this.b;
                v18 window = (v18)this.extra;
                int windowIndex = result.c;
                // The same scratch window object is reused on every call, so each lookup
                // overwrites what the previous one left in it.
                if (timeline.m(windowIndex, window, 0L).a()) {
                    Object id = period.a;
                    Object uid = period.b;
                    int index = period.c;
                    long durationValue = period.d;
                    long positionValue = period.e;
                    g8 defaultState = g8.c;
                    // When the window check passes, the period is refilled from the incoming
                    // period's fields with the final flag true.
                    result.h(id, uid, index, durationValue, positionValue, true);
                    return result;
                } else {
                    // When the check fails, only field f is set, and the other period fields stay
                    // as the parent filled them.
                    result.f = true;
                    return result;
                }
            default:
                return super.f(periodIndex, period, flag);
        }
    }

    @Override
    public v18 m(int windowIndex, v18 window, long offset) {
        switch (this.mode) {
            case 1:
                super.m(windowIndex, window, offset);
                // Runs after the parent has filled the window, so the stored item replaces
                // whatever the parent put in window.b.
                nu4 config = (window.b = (qu4)this.extra).b;
                return window;
            default:
                return super.m(windowIndex, window, offset);
        }
    }


    public  WrappedTimeline(b28 timeline, qu4 item)  {
        super(timeline);
        this.mode = 1;
        this.extra = item;
    }
}
