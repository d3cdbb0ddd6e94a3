package app.dalbera.ui

/** The groups on the settings root, in the order they are listed. */
enum class SettingsGroup {
    ACCOUNT,
    PRIVACY,
    CHATS,
    NOTIFICATIONS,
    DEVICES,
    HELP,
    ;

    companion object {
        val all: List<SettingsGroup> = entries
    }
}
