package app.agenda

/** The outcome of loading an account's app: an [AppState], such as [Failed]. */
interface LoadOutcome : AppState
