package app.recovery

/** Phase of claiming an account by scanning the old phone's code. */
enum class ClaimPhase { SCANNING, CAMERA_DENIED, CONNECTING, FAILED }
