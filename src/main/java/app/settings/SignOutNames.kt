package app.settings

// The sign-out sheet's (ScreenContents' SignOutSheetContent) names for the settings' model and state.

/** The settings' model, which signs the account out. */
typealias SessionManager = app.settings2.AccountSettingsModel

/** The settings' state, which tells whether the account's messages are backed up (its recovery key). */
typealias BackupState = app.settings2.AccountSettingsState
