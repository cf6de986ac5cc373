/*
 * Holds the suspended state of owner.convertImage; invokeSuspend stores the resumed result, sets
 * the top bit of label while keeping its lower bits, and calls convertImage again with this
 * continuation.
 */
package unnamed;

import android.media.ImageReader;

public final class ImageReaderContinuation extends ContinuationImpl {
    public ImageReader reader;
    public Object result;
    public int label;
    public final TypedConverter owner;

    public ImageReaderContinuation(TypedConverter owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.convertImage(null, this);
    }
}
