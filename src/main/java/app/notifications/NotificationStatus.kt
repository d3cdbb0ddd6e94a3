package app.notifications

/** Whether the app may post notifications, as the chat list's checkup reads it. */
typealias NotificationStatus = InviteTrustLevel
