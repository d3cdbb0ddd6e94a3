package app.linkdevice

/**
 * Phase of approving a device that asked to sign in, in the order the approve screen switches on:
 * the account PIN confirms the owner, loading, the device's details to consent to, finishing, done,
 * failed.
 */
enum class ApprovePhase { CONFIRM_IDENTITY, LOADING, CONSENT, FINISHING, DONE, FAILED }
