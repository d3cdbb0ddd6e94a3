package app.dalbera.ui

/** The screen a full-screen layout is drawn for, which picks its background treatment. */
enum class ChatScreenType {
    CHAT_TIMELINE,
    RECOVERY_START,
    RECOVERY_WAITING,
    RECOVERY_EMAIL,
    RECOVERY_LINKED,
    RECOVERY_PIN,
    RECOVERY_ALERT,
    DELETION_ALERT,
    LINK_PHONE_APPROVE,
    LINK_COMPUTER_WARNING,
    ;

    /** The screen's test tag, such as recovery-start. */
    val tag: String get() = name.lowercase().replace('_', '-')
}
