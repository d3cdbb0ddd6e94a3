package app.recovery

/**
 * Phase of claiming an account by scanning the old phone's code. The old-phone screen picks its
 * content by ordinal: CHECK_CODE shows the code to compare, WAITING the approval on the old phone,
 * SYNCING the hand-over.
 */
enum class ClaimPhase { SCANNING, CAMERA_DENIED, CONNECTING, CHECK_CODE, WAITING, SYNCING, FAILED }
