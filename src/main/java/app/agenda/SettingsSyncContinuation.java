/*
 * Resume frame for CallColors.fetchChatList that holds a MutableState. invokeSuspend stores the
 * resumed value, sets the sign bit of label, and calls the static fetchChatList with three nulls
 * and this continuation.
 */
package app.agenda;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation de CallColors.fetchChatList. */
public final class SettingsSyncContinuation extends ContinuationImpl {
    public int label;

    public Object result;

    public MutableState state;

    public SettingsSyncContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return CallColors.fetchChatList(null, null, null, this);
    }
}
