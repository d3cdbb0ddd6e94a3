/*
 * Continuation for ProfileRepository.isVerifiedUser. Resuming records the result, sets the top bit
 * of label to flag a resume, and calls isVerifiedUser again with this object.
 */
package app.appearance;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationString extends ContinuationImpl {
    public String id;
    public Object result;
    public int label;
    public final ProfileRepository repository;

    public ContinuationString(ProfileRepository profileRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = profileRepository;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.repository.isVerifiedUser(null, this);
    }
}
