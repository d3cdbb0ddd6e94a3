package app.linkdevice

/** Phase of approving a device that asked to sign in. */
enum class ApprovePhase { LOADING }
