/*
 * Resumes MemberSessionManager.recoverKeys when woken: invokeSuspend stores the incoming result,
 * marks label, and calls recoverKeys again with four null arguments and this object as its
 * continuation.
 */
package app.agenda;

import app.matrix.AccountSession;
import org.gallarel.rustcomponents.sdk.Encryption;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.api.model.ServerFailure;

public final class EncryptionContinuation2 extends ContinuationImpl {
    public Encryption encryption;
    public AccountSession account;
    public AccountSession otherAccount;
    public String secret;
    public String recoveryKey;
    public int phase;
    public int step;
    public int attempts;
    public int retries;
    public Object result;
    public int label;
    public final MemberSessionManager manager;

    public EncryptionContinuation2(MemberSessionManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws ServerFailure {
        this.result = obj;
        // Under the Kotlin continuation convention, the sign bit of label tells the re-entered
        // call that it is resuming; OR leaves the lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.manager.recoverKeys(null, null, null, null, this);
    }
}
