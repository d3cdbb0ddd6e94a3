package app.chat

/** The sign-up's screens as app.actions.ActionDispatcher names them: the PIN, its confirmation and the e-mail step. */
typealias PinScreen = app.ui.OnboardingStep
