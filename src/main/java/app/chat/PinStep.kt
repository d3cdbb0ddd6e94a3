package app.chat

/** The PIN step's stage as app.actions.ActionDispatcher names it: the first entry, then its confirmation. */
typealias PinStep = CoroutineTask
