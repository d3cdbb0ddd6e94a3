/*
 * Continuation for ProfileRepository.fetchAvatarUrl. Resuming stores the result, sets label's sign
 * bit to mark the resume, and calls fetchAvatarUrl again with itself.
 */
package app.appearance;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationUnit extends ContinuationImpl {
    public Object result;
    public int label;
    public final ProfileRepository repository;

    public ContinuationUnit(ProfileRepository profileRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = profileRepository;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchAvatarUrl(null, this);
    }
}
