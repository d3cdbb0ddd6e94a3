package app.timeline;

import app.state.ProgressState;
import uniffi.matrix_sdk_crypto.UtdCause;

public abstract class UtdCauseMapping {
    public static final int[] $SwitchMap$uniffi$matrix_sdk_crypto$UtdCause;

    static {
        int[] progressStates = new int[ProgressState.values().length];
        try {
            progressStates[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ProgressState ongoing = ProgressState.ONGOING;
            progressStates[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ProgressState ongoing = ProgressState.ONGOING;
            progressStates[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ProgressState ongoing = ProgressState.ONGOING;
            progressStates[3] = 4;
        } catch (NoSuchFieldError e) {}
        // Sized from the enum as loaded at run time, so any ordinal of UtdCause has a slot.
        int[] utdCauses = new int[UtdCause.values().length];
        // Each entry sits in its own try block, so a constant missing from the loaded enum skips
        // only that entry instead of failing class initialization with NoSuchFieldError.
        try {
            utdCauses[UtdCause.SENT_BEFORE_WE_JOINED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            utdCauses[UtdCause.HISTORICAL_MESSAGE_AND_BACKUP_IS_DISABLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            utdCauses[UtdCause.HISTORICAL_MESSAGE_AND_DEVICE_IS_UNVERIFIED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            utdCauses[UtdCause.WITHHELD_BY_SENDER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            utdCauses[UtdCause.WITHHELD_FOR_UNVERIFIED_OR_INSECURE_DEVICE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            utdCauses[UtdCause.VERIFICATION_VIOLATION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            utdCauses[UtdCause.UNSIGNED_DEVICE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after every entry has been tried.
        $SwitchMap$uniffi$matrix_sdk_crypto$UtdCause = utdCauses;
    }
}
