package app.account

/** A line of the sign-out sheet (ScreenContents' SignOutSheetContent): a way back to the account that stays after signing out. */
typealias SignOutWarning = app.settings.VerificationMethod
