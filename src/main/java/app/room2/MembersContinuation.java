/*
 * Carries the suspended state of loadProfiles on a UserProfileLoader: two iterators, maps,
 * collections and counters kept between suspension points. On resume it saves the result, sets the
 * sign bit of flags and calls loadProfiles again with this object.
 */
package app.room2;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MembersContinuation extends ContinuationImpl {
    public Iterator iterator;
    public Iterator iterator2;
    public LinkedHashMap membersById;
    public Set members;
    public String userId;
    public Map map;
    public Map map2;
    public Collection collection;
    public Collection values;
    public String name;
    public Object result;
    public int index;
    public int size;
    public int position;
    public int count;
    /**
     * Takes the role that state has in the sibling continuations; invokeSuspend ORs
     * Integer.MIN_VALUE into it.
     */
    public int flags;
    public final UserProfileLoader owner;

    public MembersContinuation(UserProfileLoader owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.loadProfiles(null, this);
    }
}
