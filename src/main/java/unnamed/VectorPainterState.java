/*
 * Draws a vector image through an inner wh8 painter with the alpha and optional brush last set on
 * it. Intrinsic size comes from observable state, and the drawing is mirrored in right-to-left
 * layouts when autoMirror is on.
 */
package unnamed;

public final class VectorPainterState extends zn5
{
    public vy0 brush;
    public final Counter frameCounter;
    public final ParcelableMutableState intrinsicSize;
    public final wh8 vectorPainter;
    public final ParcelableMutableState autoMirror;
    public float alpha;
    public int lastFrameCount;
    
    public VectorPainterState(final Context2 context2) {
        this.intrinsicSize = AppHelpers2.createMutableState(new Size2(0L));
        this.autoMirror = AppHelpers2.createMutableState(Boolean.FALSE);
        final wh8 vectorPainter = new wh8(context2);
        vectorPainter.f = new Invalidate(this, (byte)21);
        this.vectorPainter = vectorPainter;
        this.frameCounter = new Counter(0);
        this.alpha = 1.0f;
        // Holds -1 until f first records a frame count.
        this.lastFrameCount = -1;
    }
    
    @Override
    public final void a(final float alpha) {
        this.alpha = alpha;
    }
    
    @Override
    public final void b(final vy0 brush) {
        this.brush = brush;
    }
    
    @Override
    public final long e() {
        return ((Size2)this.intrinsicSize.getValue()).packedValue;
    }
    
    @Override
    public final void f(final k12 drawScope) {
        vy0 brush;
        if (this.brush != null) {
            brush = this.brush;
        }
        else {
            // With no brush set, or after b(null), the painter's own g state supplies the brush.
            brush = (vy0)this.vectorPainter.g.getValue();
        }
        // Right-to-left layouts draw the vector mirrored horizontally.
        if ((Boolean)this.autoMirror.getValue() && drawScope.getLayoutDirection() == iw3.Rtl) {
            final long center = drawScope.f0();
            final tu8 context = drawScope.W();
            // The canvas state is saved and restored in finally, so the mirror never reaches later
            // drawing, even if drawing throws.
            final long saved = context.w();
            context.k().f();
            try {
                ((CanvasTransform)context.d).scale(-1.0f, 1.0f, center);
                this.vectorPainter.e(drawScope, this.alpha, brush);
            }
            finally {
                DrawStateUtils.restore(context, saved);
            }
        }
        else {
            this.vectorPainter.e(drawScope, this.alpha, brush);
        }
        this.lastFrameCount = this.frameCounter.increment();
    }
}
