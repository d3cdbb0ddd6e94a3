package app.media2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension frame for ByteImage.loadDrawable, keeping the image so the load resumes on the same
 * instance.
 */
public final class StoreContinuation extends ContinuationImpl {
    public final ByteImage image;
    public Object result;
    public int label;

    public StoreContinuation(ByteImage state, ContinuationImpl continuation) {
        super(continuation);
        this.image = state;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks a resumption and re-enters loadDrawable with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.image.loadDrawable(this);
    }
}
