package app.verification

/** Progress of turning on key backup and recovery, as the SDK reports it. */
enum class RecoverySetupProgress { STARTING, CREATING_BACKUP, CREATING_RECOVERY_KEY, BACKING_UP, ROOM_KEY_UPLOAD_ERROR, DONE }
