/*
 * Continuation frame for UserRepository.getUser: on resume it stores the result, marks label and
 * calls getUser again with two nulls and itself.
 */
package app.people;

import org.gallarel.rustcomponents.sdk.UserProfile;

public final class UserProfileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final UserRepository owner;

    public UserProfileContinuation(UserRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call for the state machine
        this.label |= 0x80000000;
        return owner.getUser(null, null, this);
    }

    public int label;
    public Object result;
    /**
     * Public slots for two strings and a UserProfile, all reachable by getUser through this frame.
     */
    public String userId;
    public String displayName;
    public UserProfile profile;
}
