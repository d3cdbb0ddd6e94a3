/*
 * Zero-argument callback that changes the sheet value of EncryptionStatusModel according to kind.
 * Kinds 1 and 2 both clear it to null. Any kind other than 0, 1 or 2 sets it to HISTORY without a
 * check, replacing whatever was shown. Every call returns Unit.
 */
package app.verification;

public final class VerificationStateAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final EncryptionStatusModel owner;

    public VerificationStateAction(EncryptionStatusModel encryptionStatusModel, int kind) {
        this.kind = kind;
        this.owner = encryptionStatusModel;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // compareAndSet makes kind 0 a no-op while a sheet is set, whereas the other kinds
        // overwrite it.
        if (kind == 0) {
            // Opens the verification sheet only when no sheet is shown.
            this.owner.getSheet().compareAndSet(null, GroupPhase.VERIFICATION);
        } else if (kind == 1) {
            this.owner.getSheet().setValue(null);
        } else if (kind == 2) {
            this.owner.getSheet().setValue(null);
        } else {
            this.owner.getSheet().setValue(GroupPhase.HISTORY);
        }
        return kotlin.Unit.INSTANCE;
    }
}
