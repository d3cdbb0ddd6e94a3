/*
 * Holds the suspended state of SelfChatRepository.reconcileSelfChat: the label word in mBatchSize,
 * the last result, and further string, int, object and rf.a_2 fields. Each resume stores the
 * result, marks the label and re-enters reconcileSelfChat with itself as the continuation.
 */
package app.chat2;

public final class SaveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String applicationContext;
    public Object clickLabel;
    public String displayText;
    public final SelfChatRepository MM_OK;
    public int mBatchSize;
    public int readTimeout;
    public int savedIndex;
    public Object result;
    public rf.a_2 tapActions;

    public SaveContinuation(SelfChatRepository selfChatRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.MM_OK = selfChatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call for the state machine.
        this.mBatchSize |= 1 << 31;
        return this.MM_OK.reconcileSelfChat(null, this);
    }
}
