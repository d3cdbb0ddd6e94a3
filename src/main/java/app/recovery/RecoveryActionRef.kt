package app.recovery

/** ScreenLambda's name (kind 1, the recovery's status) for the merged references to a model's actions (app.actions.ActionLambda). */
typealias RecoveryActionRef = app.actions.ActionLambda
