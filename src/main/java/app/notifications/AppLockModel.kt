package app.notifications

/** Whether the account follows the news room: not known yet, not following, or following. */
enum class AppLockModel { UNKNOWN, OFF, ON }
