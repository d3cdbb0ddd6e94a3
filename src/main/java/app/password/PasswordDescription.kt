package app.password

/** Why a new PIN was refused, as the recovery's e-mail confirm (app.recovery.LoginSubmitCoroutine) names it. */
typealias PasswordDescription = app.account2.AccountKeyKind
