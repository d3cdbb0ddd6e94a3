package app.settings2

/** The problem report form: being written, being sent, sent, or failed. */
enum class ReportStatus { EDITING, SENDING, SENT, FAILED }
