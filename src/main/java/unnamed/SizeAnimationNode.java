/*
 * Layout node that animates its measured size. A lookahead pass records the constraints and the
 * measured size. The main pass measures with the recorded constraints and drives an Animatable
 * from the current size toward the target, then reports the animated size, clamped to the
 * constraints, as the layout size. animationState$delegate holds the AnimatedSizeState and is
 * cleared on detach, while onReset clears the recorded size and the constraints flag.
 */
package unnamed;

public final class SizeAnimationNode extends LayoutModifierNode {
    public long animatedSize;
    public final ParcelableMutableState animationState$delegate;
    public SizeAnimationSpec spec;
    public long targetSize;
    public boolean targetSizeSet;

    public SizeAnimationNode(SizeAnimationSpec sizeAnimationSpec) {
        super((byte) 1);
        this.spec = sizeAnimationSpec;
        // marker value for a size that has not been measured yet
        this.animatedSize = -9223372034707292160L;
        this.targetSize = ConstraintsFactory.create(0, 0, 15);
        this.animationState$delegate = AppHelpers2.createMutableState(null);
    }

    @Override
    public final Keyed measure(Density density, MeasureScope measureScope, long j) {
        boolean zS = density.isLookingAhead();
        Placeable placeableU;
        if (zS) {
            this.targetSize = j;
            this.targetSizeSet = true;
            placeableU = measureScope.measure(j);
        } else {
            // Outside lookahead, the child is measured with the lookahead constraints once any
            // have been recorded, and otherwise with the incoming ones.
            placeableU = measureScope.measure(this.targetSizeSet ? this.targetSize : j);
        }
        int width = placeableU.width;
        // pack width and height into one long
        long jB = placeableU.height & 0xffffffffL | (long) width << 32;
        long j2;
        if (density.isLookingAhead()) {
            this.animatedSize = jB;
            j2 = jB;
        } else {
            long j3;
            // The target is animatedSize when androidx.compose.animation.a.e accepts it, and
            // otherwise the size just measured.
            if (androidx.compose.animation.a.e(this.animatedSize)) {
                j3 = this.animatedSize;
            } else {
                j3 = jB;
            }
            ParcelableMutableState parcelableMutableState = this.animationState$delegate;
            AnimatedSizeState animatedSizeState = (AnimatedSizeState) parcelableMutableState.getValue();
            if (animatedSizeState != null) {
                Animatable animatable = animatedSizeState.animatable;
                Util current = (Util) animatable.getValue();
                j2 = jB;
                // restart is 1 when the target differs from the current animated value and no
                // animation is running. A new coroutine is launched in that case, or whenever the
                // target differs from the animatable's own target, and it records the current
                // value as startSize.
                int restart = Util.equalsPacked(j3, current.packedValue) || ((Boolean) animatable.isRunning.getValue()).booleanValue() ? 0 : 1;
                if (!Util.equalsPacked(j3, ((Util) animatable.targetValue.getValue()).packedValue) || restart != 0) {
                    animatedSizeState.startSize = ((Util) animatable.getValue()).packedValue;
                    CoroutineLauncher.launch(getCoroutineScope(), null, null, new SizeAnimationCoroutine(animatedSizeState, j3, this, null, (byte) 2), 3);
                }
            } else {
                j2 = jB;
                // On the first main pass after attach or detach, the animatable starts at the
                // target itself.
                animatedSizeState = new AnimatedSizeState(new Animatable(new Util(j3), CoroutinesKt.sizeConverter, new Util(4294967297L), 8), j3);
            }
            parcelableMutableState.setValue(animatedSizeState);
            // The reported size is the animated value clamped to constraints j.
            jB = ConstraintsFactory.constrain(j, ((Util) animatedSizeState.animatable.getValue()).packedValue);
        }
        // Unpacking mirrors the packing above: width 100 and height 50 pack to (100 << 32) | 50,
        // giving i3 = 100 and i4 = 50.
        int i3 = (int) (jB >> 32);
        int i4 = (int) (jB & 0xffffffffL);
        // The placement block receives the measured size j2 as well as the reported width and
        // height.
        return LayoutFactory.layout(density, i3, i4, new SizePlacementBlock(this, j2, i3, i4, density, placeableU));
    }

    @Override
    public final void onReset() {
        // Clearing targetSizeSet makes the next main pass use the incoming constraints until a
        // lookahead pass records new ones.
        this.animatedSize = -9223372034707292160L;
        this.targetSizeSet = false;
    }

    @Override
    public final void onDetach() {
        // A null state makes the next main pass build a new AnimatedSizeState instead of
        // continuing the old one.
        this.animationState$delegate.setValue(null);
    }
}
