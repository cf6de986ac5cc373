/*
 * Abstract drawing base. Subclasses implement applyTo_Pq9zytI, and the intrinsic size is a fixed
 * constant unless getIntrinsicSize_NH_jbRc is overridden.
 */
package unnamed;

public abstract class Painter {
    public static final PainterCompanion Companion = new PainterCompanion();
    private final long intrinsicSize;

    public abstract void applyTo_Pq9zytI(long j, DrawScope drawScope, float f);

    public long getIntrinsicSize_NH_jbRc() {
        return this.intrinsicSize;
    }

    public Painter() {
        this.intrinsicSize = 9205357640488583168L;
    }
}
