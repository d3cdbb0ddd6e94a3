/*
 * Holds the suspended state of MemberSessionManager.setupEncryption. label records where that call
 * resumes, and the I$, L$ and Z$ fields carry its two ints, its Encryption, two AccountSession
 * values, two strings and a flag across a suspension.
 */
package app.agenda;

import app.matrix.AccountSession;
import org.gallarel.rustcomponents.sdk.Encryption;

public final class EncryptionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int I$0;
    public int I$1;
    public Encryption L$0;
    public AccountSession L$1;
    public AccountSession L$2;
    public String L$3;
    public String L$4;
    public boolean Z$0;
    public int label;
    public Object result;
    public final MemberSessionManager this$0;

    public EncryptionContinuation(MemberSessionManager memberSessionManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = memberSessionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the call as a resumption of this continuation
        this.label |= Integer.MIN_VALUE;
        // Re-enters setupEncryption with this object as the last argument, and result carries the
        // value the awaited step completed with.
        return this.this$0.setupEncryption(null, null, null, false, this);
    }
}
