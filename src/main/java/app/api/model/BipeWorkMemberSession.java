/*
 * Session record holding userId, password and an optional recoveryKey; the serializer constructor
 * demands the first two fields via bits 0 and 1 of seen and leaves recoveryKey null unless bit 2
 * is set. There is no equals override, so instances compare by identity.
 */
package app.api.model;


public final class BipeWorkMemberSession {
    public static final BipeWorkMemberSessionCompanion Companion = new BipeWorkMemberSessionCompanion();
    public final String userId;
    public final String password;
    public final String recoveryKey;

    public BipeWorkMemberSession(String userId, String password, int seen, String recoveryKey) {
        // For example, seen = 2 gives 2 & 3 = 2, so the missing userId throws.
        if (3 != (seen & 3)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 3, BipeWorkMemberSessionSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.userId = userId;
        this.password = password;
        // The third value is optional and stays null when absent.
        if ((seen & 4) == 0) {
            this.recoveryKey = null;
        } else {
            this.recoveryKey = recoveryKey;
        }
    }

    @Override
    public final java.lang.String toString() {
        // Only userId is printed, keeping password and recoveryKey out of this string.
        return "BipeWorkMemberSession(" + userId + ")";
    }
}
