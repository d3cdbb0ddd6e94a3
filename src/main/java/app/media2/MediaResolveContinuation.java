package app.media2;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.appearance.ProfileRepository;

/**
 * Suspension frame for MediaCacheKt.resolveMedia. The repository, context, source key, media URL,
 * file name, lock and attempt counter all persist across its suspension points.
 */
public final class MediaResolveContinuation extends ContinuationImpl {
    public ProfileRepository repository;
    public Context context;
    public MediaSourceKey source;
    public String mediaUrl;
    public String fileName;
    public rf.a_2 lock;
    public int attempt;
    public Object result;
    public int label;

    public MediaResolveContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the frame as resumed, then re-enters resolveMedia with null arguments and this
        // frame.
        this.label |= Integer.MIN_VALUE;
        return MediaCacheKt.resolveMedia(null, null, null, null, null, this);
    }
}
