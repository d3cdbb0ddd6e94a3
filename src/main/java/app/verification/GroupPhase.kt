package app.verification

/** The sheet that EncryptionStatusModel has open: verifying with a device, the history choices, or the recovery key. */
enum class GroupPhase { VERIFICATION, HISTORY, RECOVERY_KEY }
