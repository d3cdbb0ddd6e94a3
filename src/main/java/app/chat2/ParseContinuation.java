/*
 * Holds the suspended state of SelfChatRepository.fetchSelfChatRoomId. On resume it stores the
 * result, marks the label in rowsAffected and re-enters that method with itself as the
 * continuation.
 */
package app.chat2;

import org.json.JSONException;

public final class ParseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SelfChatRepository MM_OK;
    public Object result;
    public int rowsAffected;

    public ParseContinuation(SelfChatRepository selfChatRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.MM_OK = selfChatRepository;
    }

    /**
     * Declares JSONException so a checked failure from the re-entered call passes up to the
     * caller.
     */
    @Override
    public final Object invokeSuspend(Object obj) throws JSONException {
        this.result = obj;
        // The sign bit marks a resumed call for the state machine.
        this.rowsAffected |= 1 << 31;
        return this.MM_OK.fetchSelfChatRoomId(this);
    }
}
