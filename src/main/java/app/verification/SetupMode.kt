package app.verification

/** Which side of a device verification this device is on, or the recovery key step it is at. */
enum class SetupMode { NEW_PHONE, APPROVER, CREATING, SHOW_KEY }
