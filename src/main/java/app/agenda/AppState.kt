package app.agenda

/** The state of an account's app that [loadAppState] sets; [Failed] holds the index of the account that failed. */
interface AppState
