/*
 * Keeps the suspended state of ProfileRepository.fetchProfile. invokeSuspend saves the resumed
 * value in result, marks the resume by setting the sign bit of label, and re-enters fetchProfile
 * passing itself.
 */
package app.appearance;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationLoad extends ContinuationImpl {
    public String id;
    public Object result;
    public int label;
    public final ProfileRepository repository;

    public ContinuationLoad(ProfileRepository profileRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = profileRepository;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchProfile(null, this);
    }
}
