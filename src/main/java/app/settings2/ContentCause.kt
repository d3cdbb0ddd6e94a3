package app.settings2

/** The problem report's state, which SaveOrSendAction's send sets before it launches: the built ReportStatus. */
typealias ContentCause = ReportStatus
