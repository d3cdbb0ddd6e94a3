/*
 * Keeps an iterator, a map, a key and an ArrayList for a suspended loadProfiles call. When
 * resumed, it re-enters that call through the captured view model.
 */
package app.settings2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation holding the locals of `SessionsViewModel.loadProfiles` across suspension points.
public final class MapContinuation extends ContinuationImpl {
    public Iterator cursor;
    public final SessionsViewModel viewModel;
    public Map entries;
    public String key;
    public Object result;
    public ArrayList pending;
    public int flags;

    public MapContinuation(SessionsViewModel sessionsViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = sessionsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit of flags is added. loadProfiles then gets null and this object, and
        // its return value is passed back unchanged.
        this.flags |= Integer.MIN_VALUE;
        SessionsViewModel sessionsViewModel = this.viewModel;
        return sessionsViewModel.loadProfiles(null, this);
    }
}
