/*
 * Continuation frame for UserRepository.loadProfiles: resuming it saves the result, marks label
 * and re-enters loadProfiles with null and this frame.
 */
package app.people;

import java.util.Collection;
import java.util.Iterator;

import org.gallarel.rustcomponents.sdk.UserProfile;

public final class UserProfilesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final UserRepository owner;

    public UserProfilesContinuation(UserRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call for the state machine
        this.label |= 0x80000000;
        return owner.loadProfiles(null, this);
    }

    public int label;
    public Object result;
    /**
     * Public slots for an iterator, two collections, a UserProfile, a string and three ints, all
     * open to loadProfiles through this frame.
     */
    public Iterator iterator;
    public Collection collectionA;
    public Collection collectionB;
    public UserProfile profile;
    public String userId;
    public int intA;
    public int intB;
    public int intC;
}
