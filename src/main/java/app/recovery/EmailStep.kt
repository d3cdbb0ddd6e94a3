package app.recovery

/** The steps of setting the recovery e-mail: the e-mail screens name SendStatus so. */
typealias EmailStep = SendStatus
