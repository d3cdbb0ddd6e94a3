package app.room2

/** Who may join a group: by invite only, or by asking to join. */
enum class PrivacyLevel { INVITE, KNOCK }
