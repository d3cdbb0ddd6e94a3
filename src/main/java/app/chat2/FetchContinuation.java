/*
 * Holds the suspended state of SelfChatRepository.isSelfChatRoom: an apiKey string, the last
 * result and the label word in rowsAffected. Each resume stores the result, marks the label and
 * re-enters isSelfChatRoom with itself as the continuation.
 */
package app.chat2;

public final class FetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String apiKey;
    public final SelfChatRepository MM_OK;
    public Object result;
    public int rowsAffected;

    public FetchContinuation(SelfChatRepository selfChatRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.MM_OK = selfChatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call for the state machine.
        this.rowsAffected |= 1 << 31;
        return this.MM_OK.isSelfChatRoom(null, this);
    }
}
