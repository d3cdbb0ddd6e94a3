package app.timeline

/** The report sheet's names (people.ScreenLambda kind 7) for the report's switch and its sending state. */
val MessageReport.blockSender: Boolean get() = alsoBlock

val MessageReport.submitting: Boolean get() = isSending

val MessageReport.failed: Boolean get() = error
