/*
 * Continuation for AppUtils.joinGroupLink: on resume it stores the incoming value, sets the sign
 * bit of resumeFlags and calls joinGroupLink again with itself.
 */
package app.api.model;

import app.intent.AppUtils;

public final class ChatListScreenKt extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int resumeFlags;

    public ChatListScreenKt(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return AppUtils.joinGroupLink(null, null, null, this);
    }
}
