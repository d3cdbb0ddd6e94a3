package settings

/** The settings screen's model, as the account deletion's action names it. */
typealias SettingsViewModel = app.settings2.AssistantSettingsStore

/** The deletion dialog closes: the deletion was asked for before. */
data object ClosedState

/** The deletion was refused with [message]. */
data class ErrorState(val message: String)
