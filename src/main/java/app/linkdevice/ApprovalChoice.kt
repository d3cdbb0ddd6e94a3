package app.linkdevice

/** The user's answer to a device asking to sign in. */
enum class ApprovalChoice { APPROVE }
