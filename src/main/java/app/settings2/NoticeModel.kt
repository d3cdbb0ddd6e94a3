package app.settings2

/**
 * The notice that showDismissableDialog draws: the phone confirmation's (DismissCallback restarts
 * the dialog and dismisses it over a PhoneConfirmStore).
 */
typealias NoticeModel = PhoneConfirmStore
