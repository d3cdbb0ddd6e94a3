package app.actions

/** ScreenLambda's name (kind 2, the recovery's beta sign-in) for the merged references to a model's actions. */
typealias ActionRef = ActionLambda
