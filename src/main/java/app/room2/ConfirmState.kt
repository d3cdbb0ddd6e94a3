package app.room2

/** Phase of leaving a group: asking to confirm, or leaving. */
enum class ConfirmState { CONFIRMING, LEAVING }
