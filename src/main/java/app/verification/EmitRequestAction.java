package app.verification;

import app.account2.PassedCheckContinuation;

/**
 * Starts recovery when invoked. Kind 0 passes 1 to PassedCheckContinuation, and every other kind
 * passes 2.
 */
public final class EmitRequestAction implements xe.a_2 {
    public final int kind;
    public final EncryptionSetupViewModel owner;
    public final xe.c_2 content;

    public EmitRequestAction(EncryptionSetupViewModel encryptionSetupViewModel, xe.c_2 content, int kind) {
        this.kind = kind;
        this.owner = encryptionSetupViewModel;
        this.content = content;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Unknown kinds are not rejected; they take the same path as kind 1.
        if (kind == 0) {
            this.owner.maybeStartRecovery(new PassedCheckContinuation(this.content, null, 1));
        } else {
            this.owner.maybeStartRecovery(new PassedCheckContinuation(this.content, null, 2));
        }
        return je.a0_2.a;
    }
}
