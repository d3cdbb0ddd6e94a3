package app.chat3

/** Trust of a chat request's inviter: an unverified person, or someone from outside. */
enum class InviteTrustLevel { UNVERIFIED, EXTERNAL }
