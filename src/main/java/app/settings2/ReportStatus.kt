package app.settings2

/** The problem report form: being written, or sent. */
enum class ReportStatus { EDITING, SENT }
