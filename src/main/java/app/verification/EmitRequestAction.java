/*
 * Zero-argument callback that asks EncryptionSetupViewModel to maybe start recovery. It wraps the
 * content callback in a PassedCheckContinuation whose last argument depends on kind, and it always
 * returns Unit.
 */
package app.verification;

import app.account2.PassedCheckContinuation;

public final class EmitRequestAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final EncryptionSetupViewModel owner;
    public final kotlin.jvm.functions.Function1 content;

    public EmitRequestAction(EncryptionSetupViewModel encryptionSetupViewModel, kotlin.jvm.functions.Function1 content, int kind) {
        this.kind = kind;
        this.owner = encryptionSetupViewModel;
        this.content = content;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Kind 0 passes 1 and every other kind, negatives included, passes 2; content goes along
        // unchanged in both cases.
        if (kind == 0) {
            this.owner.maybeStartRecovery(new PassedCheckContinuation(this.content, null, 1));
        } else {
            this.owner.maybeStartRecovery(new PassedCheckContinuation(this.content, null, 2));
        }
        return kotlin.Unit.INSTANCE;
    }
}
