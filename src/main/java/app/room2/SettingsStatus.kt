package app.room2

/** Phase of the group invite link screen. */
enum class SettingsStatus { LOADING, NONE, ACTIVE, WORKING, FAILED }
