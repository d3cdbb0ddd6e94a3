/*
 * Keeps the suspended state of ProfileRepository.fetchThumbnail. On resume it stores the incoming
 * result, sets the sign bit of label and calls fetchThumbnail again with itself as the
 * continuation.
 */
package app.appearance;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationIndex extends ContinuationImpl {
    public String id;
    public int height;
    public Object result;
    public int label;
    public final ProfileRepository repository;

    public ContinuationIndex(ProfileRepository profileRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = profileRepository;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchThumbnail(0, null, this);
    }
}
