package app.dalbera.ui

/**
 * The prompts and banners that take turns at the top of the chat list. The id, the name in
 * camelCase, is what the core's prompt rotation works with.
 */
enum class PromptKind {
    REMOTE,
    DOWNLOAD,
    GOOGLE,
    KEY_BACKUP,
    SMS,
    CAMERA,
    NETWORK,
    HANDLE,
    X,
    PHOTO,
    PIN_REMINDER,
    BRING_PEOPLE,
    BRING_PEOPLE_REMINDER,
    // The chat area's prompts (app.chat3.PromptsContent, as app.prompts.PromptType).
    APPROVE_PHONE,
    RECOVERY,
    NOTIFICATIONS,
    OS_THEFT_PROTECTION,
    ;

    /** BRING_PEOPLE gives "bringPeople". */
    val id: String
        get() {
            val parts = name.lowercase().split('_')
            return parts.first() + parts.drop(1).joinToString("") { part -> part.replaceFirstChar { it.uppercaseChar() } }
        }
}

/** The name the chat list and the prompt slots use. */
typealias PromptItem = PromptKind

/** The name the PIN reminder's throttle uses (PinReminderController). */
typealias MediaKind = PromptKind
