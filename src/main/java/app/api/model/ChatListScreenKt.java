package app.api.model;

import app.intent.AppUtils;
import ne.c_2;

public final class ChatListScreenKt extends pe.c_2 {
    public Object result;
    public int resumeFlags;

    public ChatListScreenKt(c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only bit 31 changes, so flags 0 become Integer.MIN_VALUE before joinGroupLink runs.
        this.resumeFlags |= Integer.MIN_VALUE;
        return AppUtils.joinGroupLink(null, null, null, this);
    }
}
