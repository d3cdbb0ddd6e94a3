package app.notifications

/** Whether the app may post notifications: allowed, refused, or not asked for yet (API 33 and up). */
enum class InviteTrustLevel { ALLOWED, DENIED, NOT_ASKED }
